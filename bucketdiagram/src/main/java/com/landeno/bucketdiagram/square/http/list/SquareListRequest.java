/*
 * A BaseRequest that adds the paging cursor of the square feed.
 */
package com.landeno.bucketdiagram.square.http.list;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * ptime: the pTime of the last package shown; empty for the first page.
 */
public class SquareListRequest extends BaseRequest {
    public String ptime;
}
