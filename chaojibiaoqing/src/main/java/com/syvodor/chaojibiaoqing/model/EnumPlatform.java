/*
 * Platform codes, each constant holding a lowercase string that getPlatform returns; the square
 * fragment sends MKHW's string as the package name of its request.
 */
package com.syvodor.chaojibiaoqing.model;

public enum   EnumPlatform {

    MKVIVO("mkvivo"),
    MKXM("mkxm"),
    MKBD("mkbd"),
    MKYYB("mkyyb"),
    MKOPPO("mkoppo"),
    MKHW("mkhw"),
    MKUC("mkuc"),
    MKSG("mksg"),
    MK360("mk360"),
    MKMZ("mkmz"),
    MKYYH("mkyyh"),
    MKAZ("mkaz"),
    MKLX("mklx");

    private String platform;

    EnumPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
