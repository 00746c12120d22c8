package com.syvodor.chaojibiaoqing.bean.user;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 新账号 id
 */
public class NewAccountIdBean extends BaseBean<String> {
}
