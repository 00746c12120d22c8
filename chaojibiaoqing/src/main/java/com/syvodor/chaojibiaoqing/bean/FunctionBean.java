/*
 * Immutable entry in the personal center's function list: an int icon value and a display name,
 * both fixed at construction and exposed only through getters.
 */
package com.syvodor.chaojibiaoqing.bean;

/**
 * 个人中心常用功能：图标和名称
 */
public class FunctionBean {
    private final int functionIcon;
    private final String functionName;

    public FunctionBean(int functionIcon, String functionName) {
        this.functionIcon = functionIcon;
        this.functionName = functionName;
    }

    public int getFunctionIcon() {
        return functionIcon;
    }

    public String getFunctionName() {
        return functionName;
    }
}
