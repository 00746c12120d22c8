package com.syvodor.chaojibiaoqing.model;

/**
 * 排行榜里的一个表情，字段同 EmojiInfoBean
 */
public class TopEmojiBean extends EmojiInfoBean {
}
