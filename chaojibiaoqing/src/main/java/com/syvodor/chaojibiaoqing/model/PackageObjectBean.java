/*
 * Model for one emoji package: a string package id, title, cover URL, emoji count and list of
 * emoji results, each set and read through plain accessors. Validity depends on the inherited
 * numeric id, not on packageId.
 */
package com.syvodor.chaojibiaoqing.model;

import com.syvodor.jslibrary.base.BaseModel;

import java.util.List;

public class PackageObjectBean extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String packageId;
    private String title;
    private String thirdCoverUrl;
    /**
     * Stored separately from emojiInfoResults; the setters do not keep it equal to that list's
     * size.
     */
    private int emojiCount;
    private List<EmojiInfoResultsBean> emojiInfoResults;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThirdCoverUrl() {
        return thirdCoverUrl;
    }

    public void setThirdCoverUrl(String thirdCoverUrl) {
        this.thirdCoverUrl = thirdCoverUrl;
    }

    public int getEmojiCount() {
        return emojiCount;
    }

    public void setEmojiCount(int emojiCount) {
        this.emojiCount = emojiCount;
    }

    public List<EmojiInfoResultsBean> getEmojiInfoResults() {
        return emojiInfoResults;
    }

    public void setEmojiInfoResults(List<EmojiInfoResultsBean> emojiInfoResults) {
        this.emojiInfoResults = emojiInfoResults;
    }

    @Override
    protected boolean isCorrect() {
        // Valid only when the inherited id is positive; packageId is not checked.
        return id > 0;
    }
}
