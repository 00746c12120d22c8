/*
 * Empty marker interface that bounds the model type parameter of the MVP base screens.
 */
package com.syvodor.chaojibiaoqing.core.mvp;

public interface BaseModel {
}
