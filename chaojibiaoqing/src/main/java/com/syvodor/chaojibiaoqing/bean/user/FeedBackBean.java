package com.syvodor.chaojibiaoqing.bean.user;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 意见反馈
 */
public class FeedBackBean extends BaseBean<Object> {
}
