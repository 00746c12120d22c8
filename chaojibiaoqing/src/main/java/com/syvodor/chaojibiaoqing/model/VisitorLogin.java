/*
 * Adds the device brand to the common fields of CommonBaseBean for a visitor login request.
 */
package com.syvodor.chaojibiaoqing.model;

/**
 * 游客登录时上报的设备信息
 */
public class VisitorLogin extends CommonBaseBean {

    private String brand;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
