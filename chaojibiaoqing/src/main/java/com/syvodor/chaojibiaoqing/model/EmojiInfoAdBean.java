/*
 * Model for one entry of a mixed list, able to carry a live ad view, a list of emoji packages, a
 * list of top emojis, a single package object and a title, alongside a free-form type string. Each
 * field is set and read through plain accessors, and none is required by the validity check.
 */
package com.syvodor.chaojibiaoqing.model;

import com.syvodor.jslibrary.base.BaseModel;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class EmojiInfoAdBean extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String type;
    /**
     * Holds the ad view object itself rather than data describing it.
     */
    private NativeExpressADView nativeExpressADView; // 广告
    private List<EmojiInfoBean> emojiInfoBeanList; // 表情包
    private List<TopEmojiBean> topEmojiBeanList;
    private PackageObjectBean packageObjectBean;
    private String title;

    @Override
    protected boolean isCorrect() {
        // Valid only when the inherited id is positive; an id of 0, the default for an unset int,
        // fails.
        return id > 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }

    public List<EmojiInfoBean> getEmojiInfoBeanList() {
        return emojiInfoBeanList;
    }

    public void setEmojiInfoBeanList(List<EmojiInfoBean> emojiInfoBeanList) {
        this.emojiInfoBeanList = emojiInfoBeanList;
    }

    public List<TopEmojiBean> getTopEmojiBeanList() {
        return topEmojiBeanList;
    }

    public void setTopEmojiBeanList(List<TopEmojiBean> topEmojiBeanList) {
        this.topEmojiBeanList = topEmojiBeanList;
    }

    public PackageObjectBean getPackageObjectBean() {
        return packageObjectBean;
    }

    public void setPackageObjectBean(PackageObjectBean packageObjectBean) {
        this.packageObjectBean = packageObjectBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
