/*
 * Response wrapper with read-only accessors: a success flag plus a result whose type each
 * declaring call chooses.
 */
package com.syvodor.chaojibiaoqing.bean;

/**
 * 接口返回：{"success": 是否成功, "result": 数据}
 */
public class BaseBean<T> {
    private boolean success;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }
}
