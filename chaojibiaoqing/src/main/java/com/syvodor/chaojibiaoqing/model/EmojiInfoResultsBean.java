package com.syvodor.chaojibiaoqing.model;

/**
 * 表情包里的一个表情，字段同 EmojiInfoBean
 */
public class EmojiInfoResultsBean extends EmojiInfoBean {
}
