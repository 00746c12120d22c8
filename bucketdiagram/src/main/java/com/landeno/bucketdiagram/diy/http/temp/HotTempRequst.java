/*
 * Parameters of TemplateApi for a numbered page of hot templates.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * page: 1 for the first page; unset (0) also asks for the first.
 */
public class HotTempRequst extends BaseRequest {
    public int page;
}
