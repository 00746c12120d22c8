/*
 * Response of RandomTempApi; data holds RandomTempItem entries, each a template with its captions.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.http.entity.BaseResult;

import java.util.List;

/**
 * A random template, with its scripts.
 */
public class RandomTemp extends BaseResult {
    public List<RandomTempItem> data;

    public List<RandomTempItem> getData() {
        return data;
    }
}
