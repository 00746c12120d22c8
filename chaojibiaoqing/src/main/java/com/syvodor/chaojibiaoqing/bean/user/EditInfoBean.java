package com.syvodor.chaojibiaoqing.bean.user;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 修改用户信息
 */
public class EditInfoBean extends BaseBean<Object> {
}
