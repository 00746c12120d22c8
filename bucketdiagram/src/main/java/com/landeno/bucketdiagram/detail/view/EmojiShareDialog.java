/*
 * Builds a dialog with no title bar that holds a vertical column of text rows, one for each
 * SHARE_MEDIA value and labelled with that value's name. The Builder keeps the four share fields,
 * and create must be called to get the dialog. When a row is tapped, it builds a web share from
 * those fields, sends it to that row's platform through ShareAction and closes the dialog.
 */
package com.landeno.bucketdiagram.detail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Share sheet of a package: one row a platform (WeChat, Moments, QQ); a row shares the package's
 * page with its title, text and logo there.
 */
public class EmojiShareDialog extends Dialog {

    public EmojiShareDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Activity activity;
        private final String shareTitle;
        private final String shareText;
        private final String shareLogoUrl;
        private final String shareSkinUrl;

        public Builder(Activity activity, String shareTitle, String shareText, String shareLogoUrl, String shareSkinUrl) {
            this.activity = activity;
            this.shareTitle = shareTitle;
            this.shareText = shareText;
            this.shareLogoUrl = shareLogoUrl;
            this.shareSkinUrl = shareSkinUrl;
        }

        public EmojiShareDialog create() {
            final EmojiShareDialog dialog = new EmojiShareDialog(activity);
            // Must come before setContentView, because Android rejects window features once the
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout rows = new LinearLayout(activity);
            rows.setOrientation(LinearLayout.VERTICAL);
            // This is 16 dp in pixels, truncated: at density 2.75 it gives 44 px.
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            for (final SHARE_MEDIA platform : SHARE_MEDIA.values()) {
                TextView row = new TextView(activity);
                row.setText(platform.toString());
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                // The share is built at tap time from the Builder's fields. Each row captures its
                // own final loop value, so each row sends to its own platform.
                row.setOnClickListener(v -> {
                    UMWeb web = new UMWeb(shareSkinUrl);
                    web.setTitle(shareTitle);
                    web.setDescription(shareText);
                    // With no logo URL the web share goes out without a thumbnail.
                    if (!TextUtils.isEmpty(shareLogoUrl)) {
                        web.setThumb(new UMImage(activity, shareLogoUrl));
                    }
                    new ShareAction(activity).setPlatform(platform).withMedia(web).share();
                    dialog.dismiss();
                });
                rows.addView(row);
            }
            dialog.setContentView(rows);
            return dialog;
        }
    }
}
