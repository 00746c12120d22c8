/*
 * Builds a dialog that shows one emoji image with actions to favourite it, share it to QQ or
 * WeChat, save it to storage, open its pack, and show a banner ad. The nested Builder must be
 * constructed and then create() called, because create() inflates the layout, fills the view
 * fields and registers the Builder as the click listener. The Builder also receives download
 * callbacks and banner-ad callbacks. The favourite state lives in the database row loaded through
 * the emoji DAO, and its isSingleEmoji flag decides both the button label and what a tap on
 * collect does.
 */
package com.landeno.bucketdiagram.detail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.custom.MyConstant;
import com.landeno.bucketdiagram.custom.ShareUtil;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResultDao;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResultDao;
import com.landeno.bucketdiagram.download.DownLoadCompleteListener;
import com.landeno.bucketdiagram.download.DownloadUtil;
import com.landeno.bucketdiagram.download.ImageUtil;
import com.landeno.bucketdiagram.homepage.HomepageActivity;
import com.landeno.thirdpatrymodule.glide.GlideApp;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EmojiDetailDialog extends Dialog {

    public EmojiDetailDialog(@NonNull Context context) {
        super(context);
    }

    public EmojiDetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        // Default handling runs first so the dialog is dismissed before the home screen is asked
        // to refresh, letting it show any favourite changes made here.
        super.onBackPressed();
        if (getOwnerActivity() != null && getOwnerActivity() instanceof HomepageActivity) {
            ((HomepageActivity) getOwnerActivity()).forceUpdate();
        }
    }

    /**
     * Holds the activity, the emoji record and the views of one dialog, so one Builder should
     * drive one created dialog; the DAOs come from the application-wide session.
     */
    public static class Builder implements View.OnClickListener, DownLoadCompleteListener, UnifiedBannerADListener {
        /**
         * Shared by both share buttons, so a QQ tap followed by a WeChat tap within
         * MIN_CLICK_DELAY_TIME milliseconds ignores the second tap.
         */
        private long lastClickTime = 0L;
        private Activity context;
        private EmojiDetailItemResult result;
        private boolean showScanPkg;
        private EmojiDetailDialog dialog;
        private LinearLayout collect_layout;
        private TextView collect_tv;
        private LinearLayout send_2_qq_layout;
        private LinearLayout send_2_wechat_layout;
        private LinearLayout save_layout;
        private Button scan_emoji_pkg;
        private ImageView detail_emoji;
        private EmojiDetailItemResultDao dao;
        private EmojiPkgItemResultDao pkgDao;
        /**
         * True while a save is in flight; it blocks repeat saves and is cleared by either download
         * callback.
         */
        private boolean downLoading;

        public static final int MIN_CLICK_DELAY_TIME = 2000;

        public Builder(Activity context, EmojiDetailItemResult result, boolean showScanPkg) {
            this.context = context;
            this.result = result;
            this.showScanPkg = showScanPkg;
            dao = App.getInstances().getDaoSession().getEmojiDetailItemResultDao();
            pkgDao = App.getInstances().getDaoSession().getEmojiPkgItemResultDao();
        }

        public EmojiDetailDialog create() {
            View view = View.inflate(context, R.layout.dialog_detail_emoji, null);
            dialog = new EmojiDetailDialog(context);
            //去除标题（去除Android默认的title）
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.addContentView(view, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            collect_layout = view.findViewById(R.id.collect_layout);
            collect_layout.setOnClickListener(this);

            collect_tv = view.findViewById(R.id.collect_tv);
            send_2_qq_layout = view.findViewById(R.id.send_2_qq_layout);
            send_2_qq_layout.setOnClickListener(this);

            send_2_wechat_layout = view.findViewById(R.id.send_2_wechat_layout);
            send_2_wechat_layout.setOnClickListener(this);

            save_layout = (LinearLayout) view.findViewById(R.id.save_layout);
            save_layout.setOnClickListener(this);

            scan_emoji_pkg = view.findViewById(R.id.scan_emoji_pkg);
            // With neither a pack code nor a pack id there is nothing to browse, so the caller's
            // request to show the button is overridden.
            if (TextUtils.isEmpty(result.pkgCode) && TextUtils.isEmpty(result.packID)) {
                showScanPkg = false;
            }
            if (showScanPkg) {
                scan_emoji_pkg.setVisibility(View.VISIBLE);
                scan_emoji_pkg.setOnClickListener(this);
            } else {
                scan_emoji_pkg.setVisibility(View.GONE);
            }

            // The label reads "cancel" only when a row for this id exists and is flagged as a
            // single favourite; a row kept only because its pack is saved shows the plain collect
            // label.
            collect_tv.setText(dao.load(result.id) != null && dao.load(result.id).isSingleEmoji ? R.string.collect_emoji_cancel : R.string.collect_emoji);

            detail_emoji = view.findViewById(R.id.detail_emoji);

            try {
                // Memory caching is skipped for the large preview, and an OutOfMemoryError is
                // caught so a failed decode leaves the placeholder instead of crashing.
                GlideApp.with(context)
                        .load(result.imageUrl)
                        .placeholder(R.mipmap.launcher_loading)
                        .skipMemoryCache(true)
                        .into(detail_emoji);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // The container must be assigned before initAd, because getBanner adds the banner view
            // to it.
            bannerContainer = view.findViewById(R.id.bannerContainer);
            bannerContainer.setVisibility(View.VISIBLE);
            initAd();
            return dialog;
        }

        private void initBanner() {
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collect_layout:
                    collect();
                    break;
                case R.id.send_2_qq_layout:
                    long qqTapTime = System.currentTimeMillis();
                    // Example: with lastClickTime 10000 a tap at 11500 is ignored (1500 is not
                    // over 2000), while a tap at 12100 shares and becomes the new lastClickTime.
                    if (qqTapTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = qqTapTime;
                        Toast.makeText(context, "分享中……", Toast.LENGTH_SHORT).show();
                        ShareUtil.share2QQ(context, result.imageUrl);
                    }
                    break;
                case R.id.send_2_wechat_layout: {
                    long wechatTapTime = System.currentTimeMillis();
                    if (wechatTapTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = wechatTapTime;
                        Toast.makeText(context, "分享中……", Toast.LENGTH_SHORT).show();
                        ShareUtil.share2WeChatWithEmoji(context, result.imageUrl);
                    }
                }
                break;
                case R.id.save_layout:
                    // The flag prevents starting a second download of the same image while one is
                    // running; this Builder is passed as the completion listener.
                    if (!downLoading) {
                        downLoading = true;
                        DownloadUtil.startDownload(context,result.imageUrl,this);
                    }
                    break;
                case R.id.scan_emoji_pkg:
                    Intent intent = new Intent(context, EmojiDetailActivity.class);
                    intent.putExtra(EmojiDetailActivity.TITLENAME, result.title);
                    intent.putExtra(EmojiDetailActivity.LOGOURL, result.imageUrl);
                    // The pack code is preferred over the pack id here, while collect() prefers
                    // packID and only falls back to pkgCode when packID is null.
                    if (!TextUtils.isEmpty(result.pkgCode)) {
                        intent.putExtra(EmojiDetailActivity.PKID, result.pkgCode);
                    } else {
                        intent.putExtra(EmojiDetailActivity.PKID, result.packID);
                    }
                    context.startActivity(intent);
                    // The dialog is closed after launching the pack screen so it does not remain
                    // over it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onDownLoadComplete(final String filePath) {
            // Reset before posting to the UI thread so another save can begin as soon as the file
            // exists.
            downLoading = false;
            if(context!=null) {
                // The toast and media scan are posted to the UI thread; the file checks and rename
                // run there too.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String type = "";
                        String showfilePth = filePath;
                        FileInputStream fis = null;
                        try {
                            File file = new File(filePath);
                            fis = new FileInputStream(file);
                            // The real image type is read from the file's content and compared
                            // with the name's extension.
                            type = ImageUtil.getPicType(fis);
                            String fileName = file.getName();
                            String exten = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                            // Example: "x.jpg" whose bytes are detected as "gif" is renamed to
                            // "x.gif", and the new path is what gets reported and scanned.
                            if (!exten.equals(type)) {
                                //文件类型和文件名不一致
                                File newFile = new File(filePath.substring(0, filePath.lastIndexOf(".") + 1) + type);
                                file.renameTo(newFile);
                                showfilePth = newFile.getAbsolutePath();
                            }
                            Log.d("", "run: filetype=" + type);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        Toast.makeText(context, "文件已成功保存在" + showfilePth + "下", Toast.LENGTH_SHORT).show();
                        // Asks the media scanner to index the saved file so it appears in gallery
                        // apps.
                        MediaScannerConnection.scanFile(context, new String[]{showfilePth}, null, null);
                    }
                });
            }
        }

        @Override
        public void onFailure() {
            downLoading = false;
            // Clearing the flag lets the user press save again to retry.
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * Toggles this emoji as a single favourite in the local database and updates the button
         * label to match.
         */
        public void collect() {
            // Set first so other screens know to reload the local emoji list whichever branch
            // runs.
            MyConstant.needRefreshNativeEmojis =true;
            if (dao.load(result.id) != null && dao.load(result.id).isSingleEmoji) {
                String packID;
                if (result.packID == null) {
                    packID = result.pkgCode;
                } else {
                    packID = result.packID;
                }
                // When no saved pack has this code, the row exists only as a favourite and is
                // deleted; otherwise the row is kept for the pack and only the favourite flag is
                // cleared.
                if (pkgDao.queryBuilder().where(EmojiPkgItemResultDao.Properties.PkgCode.eq(packID)).build().list().isEmpty()) {
                    dao.delete(result);
                } else {
                    result.isSingleEmoji = false;
                    dao.update(result);
                }
                Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
                collect_tv.setText(R.string.collect_emoji);
            } else {
                result.isSingleEmoji = true;
                // Inserts a new row the first time, or updates an existing pack-owned row so it
                // becomes a single favourite as well.
                if (dao.load(result.id) == null) {
                    dao.insert(result);
                } else {
                    dao.update(result);
                }
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                collect_tv.setText(R.string.collect_emoji_cancel);
            }
        }

        /**
         * start ====================================== 横幅广告 ===========================================================
         */

        ViewGroup bannerContainer;
        UnifiedBannerView bv;

        private void initAd() {
            // The returned banner is stored in bv and then told to request an ad; results arrive
            // through the UnifiedBannerADListener callbacks below.
            bv = getBanner();
            bv.loadAD();
        }

        private UnifiedBannerView getBanner() {

            // A banner from an earlier call is detached and destroyed, so the container never
            // holds more than one banner.
            if (bv != null) {
                bannerContainer.removeView(bv);
                bv.destroy();
            }
            bv = new UnifiedBannerView(context, "YOUR_AD_APP_ID", "YOUR_BANNER_POS_ID", this);

            bannerContainer.addView(bv);
            return bv;
        }

        private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
            Point screenSize = new Point();
            context.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Sizes a full-width banner with a 6.4:1 aspect ratio, for example 1080 pixels wide
            // gives a height of 169.
            return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
        }

        private void releaseBannerAd() {
        }

        @Override
        public void onNoAD(AdError adError) {

        }

        @Override
        public void onADReceive() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClosed() {
            // On close the banner is destroyed and removed, leaving an empty container in the
            // dialog.
            bv.destroy();
            bannerContainer.removeAllViews();
        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }



        /**
         *  end  ====================================== 横幅广告 ===========================================================
         */
    }
}
