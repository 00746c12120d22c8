/*
 * Parameters of TemplateApi for the latest templates, paged by a time cursor.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * ptime: the pTime of the last template shown; empty for the first page.
 */
public class LatestTempRequest extends BaseRequest {
    public String ptime;
}
