/*
 * Response of HotKeywordsApi; data is a plain list of keyword strings.
 */
package com.landeno.bucketdiagram.list.http.keywords;

import com.landeno.basemodule.http.entity.BaseResult;

import java.util.ArrayList;

/**
 * The hot keywords.
 */
public class HotKeywordsResult extends BaseResult {
    public ArrayList<String> data;
}
