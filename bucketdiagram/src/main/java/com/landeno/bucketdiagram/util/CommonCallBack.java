/*
 * One result or one failure, each passed as a plain Object that the receiver casts.
 */
package com.landeno.bucketdiagram.util;

public interface CommonCallBack {
    void onSucess(Object object);

    void onError(Object object);
}
