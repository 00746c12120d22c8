/*
 * Base class for serializable data models with a numeric id. Subclasses say whether their data is
 * valid.
 */
package com.syvodor.jslibrary.base;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public abstract class BaseModel implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 数据是否正确
     */
    protected abstract boolean isCorrect();
}
