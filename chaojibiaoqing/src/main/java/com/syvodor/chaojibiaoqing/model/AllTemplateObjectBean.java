/*
 * Holds one template's id and image URL; isCorrect passes whenever templateId is non-null, so an
 * entry without outImgUrl still counts as valid.
 */
package com.syvodor.chaojibiaoqing.model;

import com.syvodor.jslibrary.base.BaseModel;

/**
 * 一个模板：id 和模板图片地址
 */
public class AllTemplateObjectBean extends BaseModel {

    private String templateId;
    private String outImgUrl;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getOutImgUrl() {
        return outImgUrl;
    }

    public void setOutImgUrl(String outImgUrl) {
        this.outImgUrl = outImgUrl;
    }

    @Override
    protected boolean isCorrect() {
        return templateId != null;
    }
}
