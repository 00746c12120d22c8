package com.syvodor.chaojibiaoqing.model;

/**
 * 表情包详情里的一个表情，字段同 EmojiInfoBean
 */
public class PackageDetailBean extends EmojiInfoBean {
}
