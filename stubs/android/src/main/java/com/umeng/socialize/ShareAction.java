/*
 * Stand-in for the UMeng share SDK, which no registry serves. share() hands the content to
 * Android's own share sheet (ACTION_SEND in a chooser titled with the platform): an image as a
 * file stream, an image URL or a link as text.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (web != null) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", new String[]{
                    String.valueOf(web.getTitle()), String.valueOf(web.getDescription()), web.getUrl()}));
        } else if (image != null) {
            File file = null;
            try {
                file = image.asFile();
            } catch (IOException ignored) {
                // the share sheet gets the link or nothing
            }
            if (file != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, image.getUrl());
            }
        }
        activity.startActivity(Intent.createChooser(send, platform.toString()));
    }
}
