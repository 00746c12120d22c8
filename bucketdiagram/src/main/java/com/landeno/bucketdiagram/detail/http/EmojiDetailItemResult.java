/*
 * Serves both as the Gson target for an emoji and as its database entity.
 */
package com.landeno.bucketdiagram.detail.http;

/**
 * One emoji as the server sends it, and its stored row: a row of a collected package, or one
 * collected alone when isSingleEmoji is set.
 */
public class EmojiDetailItemResult {
    public Long id;
    public String imageUrl;
    /**
     * The title of the emoji's package.
     */
    public String title;
    public String pkgCode;
    public String packID;
    /**
     * This value is sent back as DiagramListRequest.pt to ask for the next page.
     */
    public String pTime;
    public boolean isSingleEmoji;
}
