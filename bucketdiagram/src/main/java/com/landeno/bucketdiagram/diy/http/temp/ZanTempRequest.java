/*
 * Parameters of ZanTempApi: the base request plus the template code.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * tempcode: the liked template's code.
 */
public class ZanTempRequest extends BaseRequest {
    public String tempcode;
}
