/*
 * Carries device model, package name and version as plain Strings with getters and setters; Login
 * extends it, so every Login also carries these three fields.
 */
package com.syvodor.chaojibiaoqing.model;

/**
 * 请求基础配置时上报的设备信息
 */
public class CommonBaseBean {

    private String deviceModel;
    private String packageName;
    private String version;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
