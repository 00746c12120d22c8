/*
 * Describes one section of the template list: a name, a type string, a list of templates and, for
 * ad sections, a native express ad view. The ad view is a live view object rather than parsed
 * data, so it can only be attached in code through its setter.
 */
package com.syvodor.chaojibiaoqing.model;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.syvodor.jslibrary.base.BaseModel;

import java.util.List;

/**
 * 制作页的一段：type 为 HOT、NEW（带标题的模板网格）、end（接上一段的模板）或 ad（广告）
 */
public class AllTemplate extends BaseModel {

    private String name;
    private String type;
    private List<AllTemplateObjectBean> list;
    private NativeExpressADView nativeExpressADView;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AllTemplateObjectBean> getList() {
        return list;
    }

    public void setList(List<AllTemplateObjectBean> list) {
        this.list = list;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }

    @Override
    protected boolean isCorrect() {
        // Only a null type fails; a section with a null name or empty list still passes.
        return type != null;
    }
}
