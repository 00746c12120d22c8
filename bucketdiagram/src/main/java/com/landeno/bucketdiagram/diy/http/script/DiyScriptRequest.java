/*
 * Parameters of DiyScriptApi, on top of BaseRequest.
 */
package com.landeno.bucketdiagram.diy.http.script;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * tempcode: the template's code.
 */
public class DiyScriptRequest extends BaseRequest {
    public String tempcode;
}
