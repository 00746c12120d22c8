/*
 * Response of DiyScriptApi, with the caption list in data.
 */
package com.landeno.bucketdiagram.diy.http.script;

import com.landeno.basemodule.http.entity.BaseResult;

import java.util.List;

/**
 * The suggested captions of a template.
 */
public class DiyScript extends BaseResult {
    public List<DiyScriptItem> data;
}
