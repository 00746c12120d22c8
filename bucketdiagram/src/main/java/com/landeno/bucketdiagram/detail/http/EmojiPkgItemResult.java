/*
 * Holds a package's fields for both Gson parsing and database rows.
 */
package com.landeno.bucketdiagram.detail.http;

import java.util.List;

/**
 * An emoji package as the server sends it, and the row of a collected package (emoji is not
 * stored).
 */
public class EmojiPkgItemResult {
    public Long id;
    public String title;
    public String pkgCode;
    public String pTime;
    public String shareTitle;
    public String shareText;
    public String shareLogoUrl;
    public String shareSkinUrl;
    /**
     * The count is stored in place of the list, so a package read from the database still knows
     * its size.
     */
    public int emojiCount;
    public List<EmojiDetailItemResult> emoji;
}
