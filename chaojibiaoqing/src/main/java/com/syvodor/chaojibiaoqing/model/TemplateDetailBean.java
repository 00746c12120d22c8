/*
 * Template detail model holding the output image template URL and the hint texts for its editable
 * text; valid only when the inherited id is positive.
 */
package com.syvodor.chaojibiaoqing.model;

import com.syvodor.jslibrary.base.BaseModel;

import java.util.List;

public class TemplateDetailBean extends BaseModel {

    private String outImgUrl;        // 输出图片模板
    private List<String> templateTexts; // 模板可修改文字提示

    public String getOutImgUrl() {
        return outImgUrl;
    }

    public void setOutImgUrl(String outImgUrl) {
        this.outImgUrl = outImgUrl;
    }

    public List<String> getTemplateTexts() {
        return templateTexts;
    }

    public void setTemplateTexts(List<String> templateTexts) {
        this.templateTexts = templateTexts;
    }

    @Override
    protected boolean isCorrect() {
        return id > 0;
    }
}
