/*
 * Response of FloatADInfoApi; the floating button's settings sit one level down, in
 * data.floatButton.
 */
package com.landeno.bucketdiagram.floatview;

import com.landeno.basemodule.http.entity.BaseResult;

/**
 * The floating ad's settings.
 */
public class FloatADResult extends BaseResult {
    public Data data;

    public static class Data {
        public FloatButtonItem floatButton;

        public FloatButtonItem getFloatButton() {
            return floatButton;
        }
    }
}
