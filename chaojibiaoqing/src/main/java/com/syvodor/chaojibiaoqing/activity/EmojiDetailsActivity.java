/*
 * Shows one emoji package: a large preview of the current emoji, a grid of every emoji in the
 * package, buttons to like, collect the emoji, collect the whole package and share, and a banner
 * ad. The intent gives the package id and optionally a starting image. getListAsync loads the
 * package, keeps the list, builds the package record and picks the current emoji. That current
 * emoji lives in shared fields (thirdImgUrl, emojiId, packageId and others) that onItemClick
 * replaces and that the click handlers and share buttons read. Collect and like flags are stored
 * through MyApplication under emojiId and under emojiId plus "zan".
 */
package com.syvodor.chaojibiaoqing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.GridAdapter;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.dao.EmojiInfoDBDao;
import com.syvodor.chaojibiaoqing.dao.PackageEmojiDBDao;
import com.syvodor.chaojibiaoqing.manager.GlideImageLoader;
import com.syvodor.chaojibiaoqing.model.PackageDetailBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.Constant;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.chaojibiaoqing.util.MiscUtils;
import com.syvodor.chaojibiaoqing.util.ShareUtil;
import com.syvodor.chaojibiaoqing.view.ClassifyGridView;
import com.syvodor.jslibrary.base.BaseListActivity;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;
import com.syvodor.jslibrary.interfaces.OnBottomDragListener;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.JSON;
import com.syvodor.jslibrary.util.Log;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EmojiDetailsActivity extends BaseListActivity<PackageDetailBean,ClassifyGridView, GridAdapter> implements OnBottomDragListener, UnifiedBannerADListener {
    /**
     * These are the intent extra keys. createIntent fills only PACKAGE_ID and THIRD_IMG_URL, so
     * the other extras read in onCreate stay null unless a caller adds them.
     */
    public static final String PACKAGE_ID = "packageId";
    public static final String THIRD_IMG_URL = "thirdImgUrl";
    public static final String THIRDIMGURLTHUMBS = "thirdImgUrlThumbs";
    public static final String EMOJIID = "emojiId";
    public static final String PACKAGE_NAME = "packageName";

    private ImageView mImageView,fabulous_img_iv,collection_img_iv,collection_image_page;
    private ImageView share_wx, share_qq, share_wx_qq_p;
    /**
     * thirdImgUrl and the fields beside it describe the emoji now shown. They start from the
     * intent and are replaced when the list loads without a starting image or when a grid item is
     * tapped.
     */
    private String packageId, thirdImgUrl, thirdImgUrlThumbs, emojiId, packageName, shareText;
    private PackageDetailBean packageDetailBean;
    private PackageObjectDB packageObjectDB;
    private TextView topbar_title;
    /**
     * Holds the last loaded package; onItemClick indexes it by grid position, so it must match
     * what the adapter shows.
     */
    private List<PackageDetailBean> list = new ArrayList<>();
    private EmojiInfoDBDao emojiInfoDBDao;
    private PackageEmojiDBDao packageEmojiDBDao;
    private List<PackageDetailBean> packageDetailDBList;

    public static Intent createIntent(Context mContext, String packageId, String thirdImgUrl) {
        return new Intent(mContext, EmojiDetailsActivity.class).putExtra(PACKAGE_ID, packageId).putExtra(THIRD_IMG_URL, thirdImgUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_details, this);
//友盟推送
        PushAgent.getInstance(this).onAppStart();


        // Extras are read before initView because initView looks up flags by emojiId and the
        // stored package record by packageId.
        intent = getIntent();
        packageId = intent.getStringExtra(PACKAGE_ID);
        thirdImgUrl = intent.getStringExtra(THIRD_IMG_URL);
        emojiId = intent.getStringExtra(EMOJIID);
        packageName = intent.getStringExtra(PACKAGE_NAME);
        thirdImgUrlThumbs = intent.getStringExtra(THIRDIMGURLTHUMBS);
        topbar_title = (TextView) findViewById(R.id.topbar_title_name);

        // Empty values get defaults: the title falls back to a fixed name and the share text to a
        // fixed message. Missing image URLs become "", so the isNotEmpty check and the share calls
        // get a string rather than null.
        packageName = TextUtils.isEmpty(packageName) ? "超级表情包" : packageName;
        topbar_title.setText(packageName);
        shareText = TextUtils.isEmpty(shareText) ? "最热门、最全的微信QQ聊天；超过5000万的使用者--源自超级表情包！！！" : shareText;
        thirdImgUrl = TextUtils.isEmpty(thirdImgUrl) ? "" : thirdImgUrl;
        thirdImgUrlThumbs = TextUtils.isEmpty(thirdImgUrlThumbs) ? "" : thirdImgUrlThumbs;
        mImageView = (ImageView) findViewById(R.id.emoji_image);
        fabulous_img_iv = (ImageView) findViewById(R.id.fabulous_img_iv);
        collection_img_iv = (ImageView) findViewById(R.id.collection_img_iv);
        collection_image_page = (ImageView) findViewById(R.id.collection_image_page);

        share_wx = (ImageView) findViewById(R.id.share_wx);
        share_qq = (ImageView) findViewById(R.id.share_qq);
        share_wx_qq_p = (ImageView) findViewById(R.id.share_wx_qq_p);


        // bannerContainer must be found before getBanner, which adds the banner view to it. The
        // setup then runs in order: views and stored flags, data, click listeners, then onRefresh,
        // and only after that does the banner start loading.
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        initView();
        initData();
        initEvent();
        onRefresh();
        getBanner().loadAD();



    }

    private void doCloseBanner() {
        // bv is set to null after destroy, so a later getBanner won't destroy the same view twice.
        bannerContainer.removeAllViews();
        if (bv != null ) {
            bv.destroy();
            bv = null;
        }
    }
    private ViewGroup bannerContainer;
    private UnifiedBannerView bv;
    private String posId;
    private UnifiedBannerView getBanner() {
        String posId = "YOUR_BANNER_POS_ID";
        // An existing banner is removed and destroyed before a new one is built, so repeated calls
        // leave one banner in the container. The new view gets this activity as its listener, so
        // the ad callbacks below receive its events.
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }

        this.posId = posId;
        bv = new UnifiedBannerView(this, "YOUR_APP_ID", posId, this);

        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }

    // 横幅宽度占满屏幕，宽高比 6.4:1
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // For example, on a screen 1080 pixels wide the banner is 1080 by round(168.75) = 169
        // pixels.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doCloseBanner();
    }

    @Override
    public void initView() {
        super.initView();
        // The collection and like icons come from flags saved by the click handlers below. The
        // like flag uses emojiId plus "zan", so for emojiId "42" the key is "42zan". Only the lit
        // like icon is set here; otherwise the layout's own image stays.
        if (MyApplication.getInstance().getCurrentIsZan(emojiId)) {
            collection_img_iv.setImageResource(R.mipmap.collection_light);
        } else {
            collection_img_iv.setImageResource(R.mipmap.collection);
        }
        if (MyApplication.getInstance().getCurrentIsZan(emojiId + "zan")) {
            fabulous_img_iv.setImageResource(R.mipmap.fabulous);
        }

        // The DAOs are created here, before initEvent's handlers use them. A stored record for
        // packageId marks the package as already collected.
        packageEmojiDBDao = new PackageEmojiDBDao(this);
        emojiInfoDBDao = new EmojiInfoDBDao(this);
        PackageObjectDB collectedPackage = packageEmojiDBDao.getEmojiInfopackageId(packageId);
        if (collectedPackage != null) {
            collection_image_page.setImageResource(R.mipmap.collection_unchecked_details_page);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDragBottom(boolean rightDrag) {
        // Called through the listener passed to setContentView; any drag that isn't to the right
        // closes the screen.
        if (!rightDrag) finish();
    }

    @Override
    public void setList(final List<PackageDetailBean> list) {
        // The base class gets the adapter through createAdapter and refreshes it with the list
        // passed in here.
        setList(new AdapterCallBack<GridAdapter>() {
            @Override
            public GridAdapter createAdapter() {
                return new GridAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(final int page) {
        // The whole package is fetched in one request with request code 200, and page is only
        // passed on to onLoadSucceed. The response's "result" field holds a JSON array of
        // PackageDetailBean.
        HttpRequest.getPackageDetail(packageId, 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                if (resultJson != null) {
                    try {
                        String str = JSON.parseObject(resultJson).getString("result");
                        list = JsonUtil.fromJsonArray(str, PackageDetailBean.class);
                        if (list != null) {
                            // packageObjectDB is the record the package collect button saves:
                            // title, id, and the details converted by BeanUtil and stored as a
                            // JSON string. It stays null until a load succeeds, so until then that
                            // button does nothing.
                            packageObjectDB = new PackageObjectDB();
                            packageObjectDB.setTitle(packageName);
                            packageObjectDB.setPackageId(packageId);
                            packageDetailDBList = BeanUtil.getPackageObjectDB(list);
                            packageObjectDB.setPackageDetails(JSON.format(packageDetailDBList));
                            onLoadSucceed(page, list);
                            // With a starting image, the preview shows that image whether or not a
                            // bean matches it. Without one, the first emoji becomes current and
                            // its fields replace the intent values, packageId included.
                            if (MiscUtils.isNotEmpty(thirdImgUrl)) {
                                // The emoji given by the intent is the one collected until another
                                // is tapped.
                                for (PackageDetailBean bean : list) {
                                    if (thirdImgUrl.equals(bean.getThirdImgUrl())) packageDetailBean = bean;
                                }
                                Glide.with(context).load(thirdImgUrl).into(mImageView);
                            } else {
                                packageDetailBean = list.get(0);
                                thirdImgUrl = packageDetailBean.getThirdImgUrl();
                                thirdImgUrlThumbs = packageDetailBean.getThirdImgUrlThumbs();
                                emojiId = packageDetailBean.getEmojiId();
                                packageName = packageDetailBean.getPackageName();
                                packageId = packageDetailBean.getPackageId();
                                Glide.with(context).load(thirdImgUrl).into(mImageView);
                                if (MyApplication.getInstance().getCurrentIsZan(emojiId + "zan")) {
                                    fabulous_img_iv.setImageResource(R.mipmap.fabulous);
                                }
                            }
                        }

                    } catch (Exception e1) {
                        // Any parse or lookup failure is only printed, so the screen keeps
                        // whatever it showed before.
                        e1.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(this);
        lvBaseList.setOnItemLongClickListener(this);
        fabulous_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking goes through the server. Only a returnCode equal to
                // Constant.RETURN_CODE_OK lights the icon and saves the emojiId plus "zan" flag.
                // No handler here saves that flag as false, so a liked emoji stays liked.
                HttpRequest.updateLikeCount(emojiId, 200, new OnHttpResponseListener() {
                    @Override
                    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                        if (resultJson != null) {
                            try {
                                String returnCode = JSON.parseObject(resultJson).getString("returnCode");
                                if (Constant.RETURN_CODE_OK.equals(returnCode)) {
                                    showShortToast("点赞成功");
                                    fabulous_img_iv.setImageResource(R.mipmap.fabulous);
                                    MyApplication.getInstance().saveCurrent(emojiId + "zan", true, Integer.MAX_VALUE);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                });

            }
        });


        collection_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag under emojiId decides the toggle. Un-collecting changes only that flag
                // and the icon. Collecting first writes a "like" emoji record built from
                // packageDetailBean, and sets the flag only when the write reports success.
                if (MyApplication.getInstance().getCurrentIsZan(emojiId)) {
                    collection_img_iv.setImageResource(R.mipmap.collection);
                    showShortToast("取消收藏");
                    MyApplication.getInstance().saveCurrent(emojiId, false, Integer.MAX_VALUE);
                } else {
                    // packageDetailBean is null until the list has loaded, or until an emoji is
                    // tapped when the intent's image is none of the package's; nothing is stored
                    // then.
                    if (packageDetailBean != null) {
                        boolean isSucc = emojiInfoDBDao.addEmojiInfoDB(BeanUtil.getEmojiInfoDB2("like", packageDetailBean));
                        if (isSucc == true) {
                            showShortToast("收藏成功");
                            MyApplication.getInstance().saveCurrent(emojiId, true, Integer.MAX_VALUE);
                            collection_img_iv.setImageResource(R.mipmap.collection_light);
                        } else {
                            showShortToast("收藏失败请重试");
                        }

                    } else {
                        showShortToast("收藏失败请重试");
                    }
                }

            }
        });
        collection_image_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before a load, packageObjectDB is null and the tap does nothing. The lookup by
                // packageId keeps the same package from being saved twice.
                if (packageObjectDB != null) {
                    PackageObjectDB collectedPackage = packageEmojiDBDao.getEmojiInfopackageId(packageId);
                    if (collectedPackage != null) {
                        collection_image_page.setImageResource(R.mipmap.collection_unchecked_details_page);
                        showShortToast("该表情包你已经收藏过了");
                    } else {
                        boolean isSucc = packageEmojiDBDao.addEmojiInfoDB(packageObjectDB);
                        if (isSucc == true) {
                            showShortToast("收藏表情包成功");
                            collection_image_page.setImageResource(R.mipmap.collection_unchecked_details_page);
                        }
                    }
                }
            }
        });

        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EmojiDetailsActivity.this, "分享中……", Toast.LENGTH_SHORT).show();
                // Shares the current emoji's full image URL, which follows the last tapped grid
                // item.
                ShareUtil.share2WeChatWithEmoji(EmojiDetailsActivity.this, thirdImgUrl);
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EmojiDetailsActivity.this, "分享中……", Toast.LENGTH_SHORT).show();
                ShareUtil.share2QQ(EmojiDetailsActivity.this, thirdImgUrl);
            }
        });

        share_wx_qq_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                // Shares an app card built from the current package name, the share text and the
                // thumbnail URL; the last argument is null.
                ShareUtil.shareApp2WeChat(context, packageName, shareText, thirdImgUrlThumbs, null);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the list from the last load, which the grid shows. The current emoji
        // fields are replaced, and the collect icon is reloaded from that emoji's flag.
        packageDetailBean = list.get(position);
        if (packageDetailBean != null) {
            thirdImgUrl = packageDetailBean.getThirdImgUrl();
            thirdImgUrlThumbs = packageDetailBean.getThirdImgUrlThumbs();
            emojiId = packageDetailBean.getEmojiId();
            packageName = packageDetailBean.getPackageName();
            packageId = packageDetailBean.getPackageId();

            if (MyApplication.getInstance().getCurrentIsZan(emojiId)) {
                collection_img_iv.setImageResource(R.mipmap.collection_light);
            } else {
                collection_img_iv.setImageResource(R.mipmap.collection);
            }

            mImageView.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImage(this, thirdImgUrl, mImageView);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed ad load is only logged with its code and message. The other ad callbacks below
        // do nothing.
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.e("", msg);
    }



    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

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
}
