package com.syvodor.chaojibiaoqing.bean.login;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 发送验证码
 */
public class CodeBean extends BaseBean<Object> {
}
