/*
 * Each public method picks the platform and the media wrapper, then one private helper starts the
 * share from the given screen.
 */
package com.landeno.bucketdiagram.custom;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;

/**
 * Sends an emoji (its URL, GIF bytes or a picture) to WeChat or QQ through the share SDK.
 */
public class ShareUtil {

    public static void share2WeChatWithEmoji(Activity activity, String url) {
        // WeChat gets a UMEmoji, which must be a UMImage subtype for share to accept it. QQ gets a
        // plain UMImage.
        share(activity, SHARE_MEDIA.WEIXIN, new UMEmoji(activity, url));
    }

    /**
     * The overloads differ only in their source: a URL, raw bytes or a Bitmap.
     */
    public static void share2WeChatWithEmoji(Activity activity, byte[] gif) {
        share(activity, SHARE_MEDIA.WEIXIN, new UMEmoji(activity, gif));
    }

    public static void share2WeChatWithEmoji(Activity activity, Bitmap bitmap) {
        share(activity, SHARE_MEDIA.WEIXIN, new UMEmoji(activity, bitmap));
    }

    public static void share2QQ(Activity activity, String url) {
        share(activity, SHARE_MEDIA.QQ, new UMImage(activity, url));
    }

    public static void share2QQ(Activity activity, byte[] gif) {
        share(activity, SHARE_MEDIA.QQ, new UMImage(activity, gif));
    }

    public static void share2QQ(Activity activity, Bitmap bitmap) {
        share(activity, SHARE_MEDIA.QQ, new UMImage(activity, bitmap));
    }

    private static void share(Activity activity, SHARE_MEDIA platform, UMImage image) {
        // The share starts without a result callback, so success, failure or cancel is not
        // reported to the caller.
        new ShareAction(activity).setPlatform(platform).withMedia(image).share();
    }
}
