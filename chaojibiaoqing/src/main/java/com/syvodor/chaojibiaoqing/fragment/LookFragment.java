/*
 * Shows a refreshable, pageable list of emoji entries mixed with native express ads. onCreateView
 * reads the range argument, sets up cache, views, events and the ad manager, and then starts a
 * refresh. Each page request in getListAsync asks for one ad and takes its entries either from
 * lists held by MyApplication (pages 1 and 2) or from an HTTP request. Raw entries are kept in
 * list, and BeanUtil combines them with the ad views in mAds into the ad-carrying beans passed to
 * onLoadSucceed. Ad views arrive through onADLoaded and are destroyed in onDestroy.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvodor.chaojibiaoqing.adapter.LookAdapter;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.baseview.LookView;
import com.syvodor.chaojibiaoqing.config.Constants;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.jslibrary.base.BaseHttpLVSVRecyclerFragment;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;
import com.syvodor.jslibrary.interfaces.CacheCallBack;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.Log;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class LookFragment extends BaseHttpLVSVRecyclerFragment<EmojiInfoAdBean, LookView, LookAdapter>
        implements CacheCallBack<EmojiInfoAdBean>, NativeExpressAD.NativeExpressADListener {

    /**
     * Bundle key for the range. Its value ends up in the cache group, so fragments with different
     * ranges keep separate caches.
     */
    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";
    public static final int RANGE_ALL = 0;
    public static final int RANGE_RECOMMEND = 1;

    private NativeExpressAD mADManager;

    /**
     * Stays RANGE_ALL when there is no argument bundle or the bundle lacks the key.
     */
    private int range = RANGE_ALL;

    /**
     * Raw entries of the last page loaded, from MyApplication or the network; getCacheCount
     * reports its size.
     */
    private List<EmojiInfoBean> list = new ArrayList<>();

    private List<EmojiInfoAdBean> emojiInfoAdBeanList = new ArrayList<>();
    private List<EmojiInfoAdBean> preloadingEmojiInfoAdBeanList = new ArrayList<>();

    /**
     * Ad views from the latest onADLoaded. Every page build reads it, and onDestroy destroys each
     * one and then sets it to null.
     */
    private List<NativeExpressADView> mAds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        argument = this.getArguments();
        if (argument != null) {
            // Falls back to the current range when the key is missing.
            range = argument.getInt(ARGUMENT_RANGE, range);
        }
        initCache(this);
        initView();
        initData();
        initEvent();
        // getListAsync calls loadAD on mADManager, so the manager is created here, before the
        // refresh below is started.
        initNativeExpressAD();
        srlBaseHttpSVRecycler.autoRefresh();
        // The first refresh shows no header; the retry click in initEvent sets the height back to
        // 40.
        srlBaseHttpSVRecycler.setHeaderHeight(0);
        return this.view;
    }

    private void initNativeExpressAD() {
        // Full width, with the height left to the ad SDK to fit the content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(view.getContext(), adSize, "YOUR_GDT_APP_ID", getPosId(), this);
        mADManager.setMaxVideoDuration(getMaxVideoDuration());
        // Passing 1 makes getVideoPlayPolicy return 1, so videos autoplay whatever the network.
        mADManager.setVideoPlayPolicy(getVideoPlayPolicy(1, view.getContext()));
    }

    private String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    private int getMaxVideoDuration() {
        // The launching intent's extra is used, with 0 when the extra is absent.
        return getIntent().getIntExtra(Constants.MAX_VIDEO_DURATION, 0);
    }

    // 1: autoplay, 2: manual play, 0: autoplay only on Wi-Fi
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        // Any videoPolicy other than 0, 1 or 2 leaves this at 0. For example, 0 with Wi-Fi
        // connected gives 1, 0 on mobile data gives 2, and 7 gives 0.
        int mVideoPolicy = 0;
        if (videoPolicy == 1) {
            mVideoPolicy = 1;
        } else if (videoPolicy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo can return null when the device has no Wi-Fi, which the next check
            // treats as not connected.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                mVideoPolicy = 1;
            } else {
                mVideoPolicy = 2;
            }
        } else if (videoPolicy == 2) {
            mVideoPolicy = 2;
        }
        return mVideoPolicy;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setList(List<EmojiInfoAdBean> list) {
        // Inside refreshAdapter, list names this method's parameter (the ad beans), not the
        // raw-entry field, because the parameter shadows the field.
        setList(new AdapterCallBack<LookAdapter>() {
            @Override
            public LookAdapter createAdapter() {
                return new LookAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Asks for one ad per page. The beans built below use whatever mAds holds at this moment,
        // and onADLoaded replaces it when this load answers.
        mADManager.loadAD(1);
        if (page == 1) {
            // Page 1 uses entries held by MyApplication when there are any; a null or empty list
            // falls back to the network.
            list = MyApplication.getInstance().getEmojiInfoBeanList();
            if (list != null && list.size() > 0) {
                emojiInfoAdBeanList = BeanUtil.getEmojiInfoAdBeanList("look", list,
                        1, mAds, null);
                onLoadSucceed(1, emojiInfoAdBeanList);
                MyApplication.getInstance().clearList();
            } else {
                getDataHttpRequest(page);
            }
        } else {
            if (page == 2) {
                // Page 2 does the same with the second held list, and pages 3 and up always go to
                // the network.
                if (MyApplication.getInstance().getEmojiInfoBeanList2() != null && MyApplication.getInstance().getEmojiInfoBeanList2().size() > 0) {
                    list = MyApplication.getInstance().getEmojiInfoBeanList2();
                    emojiInfoAdBeanList = BeanUtil.getEmojiInfoAdBeanList("look", list,
                            2, mAds, null);
                    onLoadSucceed(2, emojiInfoAdBeanList);
                    MyApplication.getInstance().clearList();
                } else {
                    getDataHttpRequest(page);
                }
            } else {
                getDataHttpRequest(page);
            }
        }
    }

    /**
     * Requests the given page from HttpRequest.getEmojiInfoList and reports the result through
     * onLoadSucceed or onLoadFailed. The body's result field is read as text and parsed again, and
     * its object field is parsed as an array of EmojiInfoBean. A null body, a missing result, a
     * null or empty array, or any parse exception ends in onLoadFailed with no data.
     */
    public void getDataHttpRequest(int page) {
        HttpRequest.getEmojiInfoList(page, 40, "", 200
                , new OnHttpResponseListener() {
                    @Override
                    public void onHttpResponse(int requestCode, String json, Exception error) {
                        // The placeholder image is shown first and hidden only once a non-empty
                        // page arrives, so every failure path leaves it visible.
                        rvBaseImageView.setVisibility(View.VISIBLE);
                        if (json != null) {
                            try {
                                String resultVal = com.alibaba.fastjson.JSON.parseObject(json).getString("result");
                                if (resultVal != null) {
                                    String emojiInfoList = com.alibaba.fastjson.JSON.parseObject(resultVal).getString("object");
                                    List<EmojiInfoBean> emojiInfoBeanList = JsonUtil.fromJsonArray(emojiInfoList, EmojiInfoBean.class);
                                    if (emojiInfoBeanList != null && emojiInfoBeanList.size() > 0) {
                                        // list is replaced only on success, so after a failed load
                                        // getCacheCount still reports the previous size.
                                        list = emojiInfoBeanList;
                                        rvBaseImageView.setVisibility(View.GONE);
                                        emojiInfoAdBeanList = BeanUtil.getEmojiInfoAdBeanList("look", emojiInfoBeanList,
                                                page, mAds, null);
                                        onLoadSucceed(page, emojiInfoAdBeanList);
                                    } else {
                                        onLoadFailed(page, null);
                                    }
                                } else {
                                    onLoadFailed(page, null);
                                }
                            } catch (Exception e) {
                                onLoadFailed(page, null);
                                e.printStackTrace();
                            }
                        } else {
                            onLoadFailed(page, null);
                        }
                    }
                });
    }

    @Override
    public List<EmojiInfoAdBean> parseArray(String text) {
        return com.alibaba.fastjson.JSON.parseArray(text, EmojiInfoAdBean.class);
    }

    @Override
    public Class<EmojiInfoAdBean> getCacheClass() {
        return EmojiInfoAdBean.class;
    }

    @Override
    public String getCacheGroup() {
        // For example, range 1 gives the group "range=1".
        return "range=" + range;
    }

    @Override
    public String getCacheId(EmojiInfoAdBean item) {
        // For example, id 15 becomes "15", and a null item gives a null id.
        return item == null ? null : item.getId() + "";
    }

    @Override
    public int getCacheCount() {
        // Counts raw entries rather than the ad-carrying beans; a null list gives 0.
        return list != null ? list.size() : 0;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Tapping the text view retries with a refresh and restores the 40-unit header that was
        // hidden at creation.
        rvBaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                srlBaseHttpSVRecycler.autoRefresh();
                srlBaseHttpSVRecycler.setHeaderHeight(40.0f);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("adError:", adError.getErrorMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAds != null) {
            // Each loaded ad view is destroyed along with the fragment.
            for (NativeExpressADView ad : mAds) {
                ad.destroy();
            }
        }
        mAds = null;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Replaces the list rather than appending to it, so later page builds use only these
        // views.
        mAds = list;
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        getAdInfo(nativeExpressADView);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Builds text such as "title:...,desc:...,patternType:..." and adds the video details for
     * video ads. It returns null when the ad view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        String info = null;
        AdData data = nativeExpressADView.getBoundData();
        if (data != null) {
            StringBuilder adInfo = new StringBuilder();
            adInfo.append("title:").append(data.getTitle()).append(",").append("desc:")
                    .append(data.getDesc()).append(",").append("patternType:")
                    .append(data.getAdPatternType());
            // pattern type 2 is a native video ad
            if (data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                adInfo.append(", video info: ")
                        .append(getVideoInfo(data.getProperty(AdData.VideoPlayer.class)));
            }
            info = adInfo.toString();
        }
        return info;
    }

    /**
     * Returns null for a null player, which StringBuilder.append in getAdInfo writes as the text
     * "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        String info = null;
        if (videoPlayer != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("state:").append(videoPlayer.getVideoState()).append(",").append("duration:")
                    .append(videoPlayer.getDuration()).append(",").append("position:")
                    .append(videoPlayer.getCurrentPosition());
            info = sb.toString();
        }
        return info;
    }
}
