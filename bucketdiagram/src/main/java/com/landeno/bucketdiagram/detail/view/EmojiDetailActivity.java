/*
 * Shows one emoji package: it reads the package id, title, logo and share texts from the launching
 * intent, fetches the package's emojis over HTTP into a grid, and lets the user like the package,
 * share the current emoji, and collect either the whole package or a single emoji into a local
 * database. Network replies return through onNext, keyed by request ID 12 (detail) or 17 (like).
 * Collecting or cancelling the package runs on MyThread and reports back to the UI thread through
 * MHandler, with a non-cancelable progress dialog shown in between. The field result holds the
 * emoji shown in the large logo view and drives sharing and single-emoji collection; the grid
 * adapter changes it through onMainShow.
 */
package com.landeno.bucketdiagram.detail.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.custom.MyConstant;
import com.landeno.bucketdiagram.custom.ShareUtil;
import com.landeno.bucketdiagram.detail.http.EmojiDetailApi;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResultDao;
import com.landeno.bucketdiagram.detail.http.EmojiDetailRequest;
import com.landeno.bucketdiagram.detail.http.EmojiDetailResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResultDao;
import com.landeno.bucketdiagram.detail.http.top.EmojiDetaiTopApi;
import com.landeno.bucketdiagram.detail.http.top.EmojiDetailTopRequest;
import com.landeno.bucketdiagram.detail.http.top.EmojiDetailTopResult;
import com.landeno.bucketdiagram.util.SpUtil;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.landeno.httpmodule.subscribers.MyProgressDialog;
import com.landeno.thirdpatrymodule.glide.GlideApp;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class EmojiDetailActivity extends BaseActivity implements ResponseOnNextListener, View.OnClickListener, GridView.OnScrollListener, EmojiDetailAdapter.EmojiDetailListener {

    /**
     * Intent extra keys; the launching screen must put its values under these names, and initViews
     * reads them back.
     */
    public static final String TITLENAME = "titleName";
    public static final String LOGOURL = "logoUrl";
    public static final String PKID= "pkId";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_TEXT = "share_text";
    public static final String SHARE_LOGO_URL = "share_logo_url";
    public static final String SHARE_SKIN_URL = "share_skin_url";
    /**
     * Minimum gap in milliseconds between two share actions, compared against
     * System.currentTimeMillis differences in onClick.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    private String pkId;
    private String emojiTitleName;
    private String emojiLogoUrl;
    private String shareTitle;
    private String shareText;
    private String shareLogoUrl;
    private String shareSkinUrl;

    private TextView emoji_title_name;
    private ImageView emoji_share_btn;
    private ImageView emoji_collect_btn;
    private ImageView emoji_logo;
    private ImageView share_2_wechat_btn;
    private ImageView share_2_qq_btn;
    private ImageView likes_btn;
    private TextView likes_total_count;
    private ImageView collect_btn;
    private LinearLayout title_and_back_layout;
    private GridView grid_view;
    private EmojiDetailAdapter adapter;
    /**
     * Package rows are matched by pkgCode, and emoji rows are keyed by item id and carry an
     * isSingleEmoji flag that tells a single collect apart from membership in a collected package.
     */
    private EmojiPkgItemResultDao pkgDao;private EmojiDetailItemResultDao itemDao;
    /**
     * Last detail response. Each later package collect or cancel walks its data list.
     */
    private EmojiDetailResult detailResult;
    /**
     * Emoji currently shown in the large view; stays null until the detail reply or the adapter
     * sets it, and both share buttons and the single collect do nothing while it is null.
     */
    private EmojiDetailItemResult result;

    private ProgressDialog pd;
    private int likesTotalCount;    //喜欢总数
    /**
     * Shared by both share buttons, so a tap on either one blocks the other for
     * MIN_CLICK_DELAY_TIME as well.
     */
    private long lastClickTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_detail);
        // The DAOs must exist before initViews, which queries pkgDao for the initial collect
        // state.
        pkgDao = App.getInstances().getDaoSession().getEmojiPkgItemResultDao();
        itemDao = App.getInstances().getDaoSession().getEmojiDetailItemResultDao();

        initViews();

        initProgressDialog();

        // Created on the main thread with no explicit Looper, so MHandler runs its messages on the
        // UI thread.
        mHandler = new MHandler(this);
    }

    private void initViews() {
        title_and_back_layout = (LinearLayout) findViewById(R.id.title_and_back_layout);
        emoji_title_name = (TextView) findViewById(R.id.emoji_title_name);
        emoji_share_btn = (ImageView) findViewById(R.id.emoji_share_btn);
        emoji_collect_btn = (ImageView) findViewById(R.id.emoji_collect_btn);
        emoji_logo = (ImageView) findViewById(R.id.emoji_logo);
        share_2_wechat_btn = (ImageView) findViewById(R.id.share_2_wechat_btn);
        share_2_qq_btn = (ImageView) findViewById(R.id.share_2_qq_btn);
        likes_btn = (ImageView) findViewById(R.id.likes_btn);
        collect_btn = (ImageView) findViewById(R.id.collect_btn);
        likes_total_count = (TextView) findViewById(R.id.likes_total_count);

        title_and_back_layout.setOnClickListener(this);
        emoji_share_btn.setOnClickListener(this);
        emoji_collect_btn.setOnClickListener(this);
        share_2_wechat_btn.setOnClickListener(this);
        share_2_qq_btn.setOnClickListener(this);
        collect_btn.setOnClickListener(this);
        likes_btn.setOnClickListener(this);

        grid_view = (GridView) findViewById(R.id.grid_view);
        adapter = new EmojiDetailAdapter(this, false);
        adapter.setListener(this);
        grid_view.setAdapter(adapter);
        grid_view.setOnScrollListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            emojiTitleName = intent.getStringExtra(TITLENAME);
            emoji_title_name.setText(emojiTitleName);

            emojiLogoUrl = intent.getStringExtra(LOGOURL);

            shareTitle = intent.getStringExtra(SHARE_TITLE);
            // A missing or empty share title or text falls back to fixed default strings; logo and
            // skin URLs fall back to an empty string instead of null.
            shareTitle = TextUtils.isEmpty(shareTitle) ? "超级表情包" : shareTitle;

            shareText = intent.getStringExtra(SHARE_TEXT);
            shareText = TextUtils.isEmpty(shareText) ? "最热门、最全的微信QQ聊天；超过5000万的使用者--源自超级表情包！！！" : shareText;

            shareLogoUrl = intent.getStringExtra(SHARE_LOGO_URL);
            shareLogoUrl = TextUtils.isEmpty(shareLogoUrl) ? "" : shareLogoUrl;

            shareSkinUrl = intent.getStringExtra(SHARE_SKIN_URL);
            shareSkinUrl = TextUtils.isEmpty(shareSkinUrl) ? "" : shareSkinUrl;

            try {
                // Memory cache is skipped for the large logo, and an OutOfMemoryError while
                // loading is caught so a big image does not crash the screen.
                GlideApp.with(this).load(emojiLogoUrl).placeholder(R.mipmap.launcher_loading).skipMemoryCache(true).into(emoji_logo);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }


            pkId = intent.getStringExtra(PKID);
        }

        // Nothing earlier in onCreate assigns likesTotalCount, so it still holds its default of 0
        // here and the count view is hidden.
        if (likesTotalCount <= 0) {
            likes_total_count.setVisibility(View.GONE);
        }

        // The package counts as collected when at least one package row with this pkgCode exists;
        // cancelCollect later depends on that row being present.
        if (pkgDao.queryBuilder().where(EmojiPkgItemResultDao.Properties.PkgCode.eq(pkId)).build().list().isEmpty()) {
            emoji_collect_btn.setSelected(false);
        } else {
            emoji_collect_btn.setSelected(true);
        }

        // Liked state comes from package ids saved after a successful like request, so it survives
        // reopening the screen.
        likes_btn.setSelected(SpUtil.getInstance(this).isTopPkgIDSaved(pkId));


        // The answer arrives in onNext under request ID 12, which fills the grid and picks the
        // first emoji.
        request4EmojiDetail(pkId);

        //广点通数据初始化
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        // Both containers are looked up before initAd, and initBanner adds its view to
        // bannerContainer, so these lookups must come first.
        adContainer = (FrameLayout) this.findViewById(R.id.ad_container);
        initAd();
    }

    //广点通
    ViewGroup bannerContainer;
    BannerView bv;
    private FrameLayout adContainer;
    private void initAd() {
    }


    @Override
    public void onDestroy() {
        releaseBannerAd();
        super.onDestroy();
    }

    private void releaseBannerAd() {
    }

    private void initBanner() {
        // Builds the banner with a refresh value of 30 and a close button; the listener only logs
        // a missing ad or a received ad.
        bv = new BannerView(this, ADSize.BANNER, "1106284217", "9060627513351813");
        bv.setRefresh(30);
        bv.setShowClose(true);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bannerContainer.addView(bv);
    }

    /**
     * Sends the like request for this package. The ID 17 passed to the API must match the case in
     * onNext that marks the like as done.
     */
    private void request4PackageTop() {
        EmojiDetailTopRequest request = new EmojiDetailTopRequest();
        request.a = "pkgcount";
        request.c = "emoji";
        request.pkgid = pkId;
        request.type = 1;
        // 17 must match the onNext case for like replies.
        EmojiDetaiTopApi api = new EmojiDetaiTopApi(this, request, 17);
        new HttpManager().getHttpResult(api, this);
    }

    private void request4EmojiDetail(String pkgID) {
        EmojiDetailRequest request = new EmojiDetailRequest();
        request.a = "pkgemoji";
        request.c = "emoji";
        request.pkgid = pkgID;
        // 12 must match the onNext case for detail replies.
        EmojiDetailApi api = new EmojiDetailApi(this, request, 12);
        new HttpManager().getHttpResult(api, this);
    }

    @Override
    public void onNext(Object result, int requestID) {
        switch (requestID) {
            case 12:
                // The response is stored before the code check. collect and cancelCollect then use
                // its data whenever data is not null.
                detailResult = (EmojiDetailResult) result;
                if (detailResult.code.equals("E00000000") && detailResult.data != null
                        && !detailResult.data.isEmpty()) {
                    adapter.setData(detailResult.data);
                    // The first emoji becomes the current one, and collect_btn shows whether it
                    // was collected on its own, not just as part of the package.
                    this.result = detailResult.data.get(0);
                    collect_btn.setSelected(itemDao.load(this.result.id) != null
                            && itemDao.load(this.result.id).isSingleEmoji);
                }
                break;
            case 17:
                EmojiDetailTopResult topResult = (EmojiDetailTopResult) result;
                if (topResult.code.equals("E00000000")) {
                    // On success the package id is persisted, so likes_btn stays selected on later
                    // visits; onClick only sends the request while the button is unselected, which
                    // allows one like per package per device.
                    likes_btn.setSelected(true);
                    SpUtil.getInstance(this).saveTopPkgID(pkId);
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_and_back_layout:
                onBackPressed();
                break;
            case R.id.emoji_share_btn:
                EmojiShareDialog.Builder builder = new EmojiShareDialog.Builder(this,shareTitle,shareText,shareLogoUrl,shareSkinUrl);
                EmojiShareDialog emojiShareDialog = builder.create();
                emojiShareDialog.show();
                break;
            case R.id.emoji_collect_btn:
                showProgressDialog();
                // Database work runs off the UI thread. The dialog cannot be cancelled, so the
                // user cannot start a second collect or cancel until MHandler dismisses it.
                new MyThread(this).start();
                break;
            case R.id.share_2_wechat_btn:
                long wechatTapTime = System.currentTimeMillis();
                // Example: a first tap passes because lastClickTime is 0. A WeChat share at
                // t=10000 sets lastClickTime, a QQ tap at 11500 gives 1500, not above 2000, and is
                // ignored, and a tap at 12001 gives 2001 and shares.
                if (result != null && wechatTapTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = wechatTapTime;
                    Toast.makeText(EmojiDetailActivity.this, "分享中……", Toast.LENGTH_SHORT).show();
                    ShareUtil.share2WeChatWithEmoji(this, result.imageUrl);
                }
                break;
            case R.id.share_2_qq_btn:
                long qqTapTime = System.currentTimeMillis();
                if (result != null && qqTapTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = qqTapTime;
                    Toast.makeText(EmojiDetailActivity.this, "分享中……", Toast.LENGTH_SHORT).show();
                    ShareUtil.share2QQ(this, result.imageUrl);
                }
                break;
            case R.id.likes_btn:
                if (!likes_btn.isSelected()) {
                    request4PackageTop();
                }
                break;
            case R.id.collect_btn:
                emojiCollect();
                break;
        }
    }

    /**
     * Called on MyThread. The current selection of emoji_collect_btn picks the action, and the
     * return value is the package's new collected state, which MHandler applies to the button.
     */
    private boolean collectOrCancel() {
        MyConstant.needRefreshNativeEmojis = true;
        boolean isCollected = emoji_collect_btn.isSelected();
        return isCollected ? cancelCollect() : collect();
    }

    /**
     * Returns true when the package was stored. If no detail has loaded yet, it returns false so
     * the button stays unselected.
     */
    private boolean collect() {
        boolean collected = true;
        if (detailResult != null && detailResult.data != null) {
            EmojiPkgItemResult result = new EmojiPkgItemResult();
            result.title = emojiTitleName;
            result.emojiCount = detailResult.data.size();
            result.pkgCode = pkId;
            pkgDao.insert(result);
            // Items already stored are left as they are, so an emoji collected on its own keeps
            // its row and its isSingleEmoji flag.
            for (EmojiDetailItemResult item : detailResult.data) {
                if (itemDao.load(item.id) == null) {
                    itemDao.insert(item);
                }
            }
        } else {
            collected = false;
        }

        return collected;
    }

    // Returns whether the package stays collected.
    private boolean cancelCollect() {
        boolean stillCollected = false;
        if (detailResult != null && detailResult.data != null) {
            long id = pkgDao.queryBuilder().where(EmojiPkgItemResultDao.Properties.PkgCode.eq(pkId)).build().list().get(0).id;

            pkgDao.deleteByKey(id);

            ArrayList<EmojiDetailItemResult> cacheList = new ArrayList<>();
            for (EmojiDetailItemResult result : detailResult.data) {
                if (itemDao.load(result.id) != null && !itemDao.load(result.id).isSingleEmoji) {
                    cacheList.add(result);
                }
            }

            itemDao.deleteInTx(cacheList);
        } else {
            // Without loaded detail nothing is deleted, and returning true keeps the button
            // selected.
            stillCollected = true;
        }

        return stillCollected;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pausing image requests while the grid scrolls and resuming them at rest keeps image
        // loading out of the scroll.
        if (scrollState == SCROLL_STATE_IDLE) {
            // 停止滚动使用Glide.with(this).resumeRequests()，
            Glide.with(this).resumeRequests();
        } else {
            // 滚动时候都使用Glide.with(this).pauseRequests()，
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * Required by the scroll listener interface; only state changes are used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void initProgressDialog() {
        // Built once. Setting cancelable to false also blocks dismissal by touch outside, so only
        // dismissProgressDialog closes it.
        if (pd == null) {
            pd = new MyProgressDialog(this);
            //Back键不可取消
            pd.setCancelable(false);
        }
    }

    public void showProgressDialog() {
        // Guards make repeated show or dismiss calls harmless.
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Called by the grid adapter when an item becomes the main one; it replaces the current emoji,
     * refreshes collect_btn for it, and swaps the package logo for that emoji's image.
     */
    @Override
    public void onMainShow(EmojiDetailItemResult result) {
        this.result = result;
        collect_btn.setSelected(itemDao.load(result.id) != null
                && itemDao.load(result.id).isSingleEmoji);

        try {
            GlideApp.with(this).load(result.imageUrl).skipMemoryCache(true).into(emoji_logo);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles collecting the current emoji on its own. Removing it deletes the row only when its
     * package is not collected. Otherwise the row stays and only the flag is cleared, so the
     * package keeps all its emojis.
     */
    public void emojiCollect() {
        MyConstant.needRefreshNativeEmojis = true;
        if (result == null) {
            return;
        }
        if (itemDao.load(result.id) != null && itemDao.load(result.id).isSingleEmoji) {
            // packID is used when present, and otherwise pkgCode is used to find the owning
            // package.
            String packID = result.packID == null ? result.pkgCode : result.packID;
            boolean isEmpty = pkgDao.queryBuilder().where(EmojiPkgItemResultDao.Properties.PkgCode.eq(packID)).build().list().isEmpty();
            if (isEmpty) {
                itemDao.delete(result);
            } else {
                result.isSingleEmoji = false;
                itemDao.update(result);
            }
            collect_btn.setSelected(false);
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is set before the insert or update, so the stored row is marked as a single
            // collect whether or not it already existed.
            result.isSingleEmoji = true;
            if (itemDao.load(result.id) == null) {
                itemDao.insert(result);
            } else {
                itemDao.update(result);
            }
            Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
            collect_btn.setSelected(true);
        }
    }

    private Handler mHandler;
    /**
     * Holds the activity through a SoftReference so a queued message does not keep it strongly
     * reachable. If the reference is cleared, the message is dropped.
     */
    private static class MHandler extends Handler {
        private SoftReference<EmojiDetailActivity> ref;
        MHandler(EmojiDetailActivity activity) {
            ref = new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final EmojiDetailActivity activity = ref.get();
            if (activity != null) {
                // msg.obj carries the boxed boolean returned by collectOrCancel.
                boolean collected = (boolean) msg.obj;
                activity.emoji_collect_btn.setSelected(collected);
                Toast.makeText(activity.getApplicationContext(), collected ? "表情包收藏成功" : "表情包取消收藏", Toast.LENGTH_SHORT).show();
                MyConstant.needRefreshNativeEmojis = true;
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * Runs collectOrCancel once on a background thread, then hands the result to mHandler, which
     * updates the views on the UI thread.
     */
    private static class MyThread extends Thread {
        private SoftReference<EmojiDetailActivity> ref;
        MyThread(EmojiDetailActivity activity) {
            ref = new SoftReference<>(activity);
        }
        @Override
        public void run() {
            final EmojiDetailActivity activity = ref.get();
            if (activity != null) {
                boolean collected = activity.collectOrCancel();
                Message msg = Message.obtain();
                msg.obj = collected;
                activity.mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
