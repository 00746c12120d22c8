/*
 * Response of TemplateApi, with its templates held in data.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.http.entity.BaseResult;

import java.util.List;

/**
 * A page of templates.
 */
public class DiyTemplate extends BaseResult {
    public List<TemplateDetailIteam> data;
}
