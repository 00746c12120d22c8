/*
 * Describes one emoji with its id, owning package, full and thumbnail image URLs and numeric size
 * data. Width, height and size are ints, so they read 0 when never set, while the String fields
 * read null. EmojiInfoResultsBean reuses all of this by extending it.
 */
package com.syvodor.chaojibiaoqing.model;

import com.syvodor.jslibrary.base.BaseModel;

/**
 * 一个表情：id、所属表情包、原图和缩略图地址、宽高和大小
 */
public class EmojiInfoBean extends BaseModel {

    private String emojiId;
    private String packageId;
    private String packageName;
    private String thirdImgUrl;
    private String thirdImgUrlThumbs;
    private int width;
    private int height;
    private int size;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThirdImgUrl() {
        return thirdImgUrl;
    }

    public void setThirdImgUrl(String thirdImgUrl) {
        this.thirdImgUrl = thirdImgUrl;
    }

    public String getThirdImgUrlThumbs() {
        return thirdImgUrlThumbs;
    }

    public void setThirdImgUrlThumbs(String thirdImgUrlThumbs) {
        this.thirdImgUrlThumbs = thirdImgUrlThumbs;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected boolean isCorrect() {
        // Only emojiId is checked, so an emoji with null image URLs or zero sizes still passes.
        return emojiId != null;
    }
}
