package com.syvodor.chaojibiaoqing.bean.user;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 上传图片后的地址
 */
public class HeadBean extends BaseBean<String> {
}
