/*
 * Shows a ranking of emoji and emoji packs that refreshes only by pull-down, above a row of
 * hot-search tags read from the app's cached common data. Each refresh asks the ad SDK for one
 * native express ad, then requests the EMOJI ranking. Only after that answers does it request the
 * PACKAGE ranking. Both rankings, the ads held in mAds and the page number go through BeanUtil
 * into one row list, which is handed to the base fragment's onLoadSucceed. If neither request
 * yields a ranking, the empty-state view is shown and the load is reported as failed, and cached
 * rows are grouped by the range argument.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.SearchActivity;
import com.syvodor.chaojibiaoqing.adapter.BillboardAdapter;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.baseview.BillboardView;
import com.syvodor.chaojibiaoqing.config.Constants;
import com.syvodor.chaojibiaoqing.model.CommonBase;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.jslibrary.Flow.FlowLayout;
import com.syvodor.jslibrary.Flow.TagAdapter;
import com.syvodor.jslibrary.Flow.TagFlowLayout;
import com.syvodor.jslibrary.base.BaseHttpGVSVRecyclerFragment;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;
import com.syvodor.jslibrary.interfaces.CacheCallBack;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic parameters bind the base fragment to EmojiInfoAdBean rows, a BillboardView and a
 * BillboardAdapter. The class is also its own cache callback and ad listener, so the SDK's ad
 * results come back to the listener methods here.
 */
public class BillboardFragment extends BaseHttpGVSVRecyclerFragment<EmojiInfoAdBean, BillboardView, BillboardAdapter>
        implements CacheCallBack<EmojiInfoAdBean>, NativeExpressAD.NativeExpressADListener{
    /**
     * Bundle key for the range; if the key is missing, range stays at RANGE_ALL.
     */
    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";
    public static final int RANGE_ALL = 0;
    public static final int RANGE_RECOMMEND = 1;
    /**
     * Latest parsed EMOJI ranking. It is kept when a later EMOJI response is null, fails to parse
     * or has no object field, so a refresh can still succeed from it if the PACKAGE request fails.
     */
    private List<TopEmojiBean> list = new ArrayList<>();
    /**
     * Latest parsed PACKAGE ranking, passed to every merge; a failed parse leaves the previous
     * value in place, which starts as an empty list.
     */
    private List<PackageObjectBean> packageObjectBeanList = new ArrayList<>();
    private LayoutInflater mInflater;
    private NativeExpressAD mADManager;
    /**
     * Ads delivered by onADLoaded; each delivery replaces the whole list, and onDestroy sets it to
     * null.
     */
    private List<NativeExpressADView> mAds = new ArrayList<>();

    public static BillboardFragment createInstance() {
        return new BillboardFragment();
    }
    private List<EmojiInfoAdBean> emojiInfoAdBeanList = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView and used only to build the cache group, e.g.
     * RANGE_RECOMMEND gives "range=1".
     */
    private int range = RANGE_ALL;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The range is read before initCache(this), which registers this fragment as the cache
        // callback whose group string depends on range.
        argument = getArguments();
        if (argument != null) {
            range = argument.getInt(ARGUMENT_RANGE, range);
        }
        initCache(this);
        initView();
        initEvent();
        initData();

        // mInflater is assigned before the tag adapter is set, because the adapter's getView
        // inflates each chip with it.
        mInflater = LayoutInflater.from(getActivity());
        srlBaseHttpGVSVRecycler.autoRefresh();
        srlBaseHttpGVSVRecycler.setEnableLoadmore(false); //只支持下拉刷新，不支持加载更多
        srlBaseHttpGVSVRecycler.setHeaderHeight(40);
        // The hot-search terms come from app-wide common data stored as a JSON string. When that
        // string or its list is null, the tag row is not made visible here. Any parse failure is
        // printed and ignored, so the ranking still loads.
        String common = MyApplication.getInstance().getCurrentCommonBase();
        if (common != null) {
            try {
                CommonBase commonBase = JsonUtil.fromJson(common, CommonBase.class);
                final List<String> list = commonBase.getResult().getHotSearchList();
                if (list != null) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    flowLayout.setAdapter(new TagAdapter<String>(list)
                    {
                        @Override
                        public View getView(FlowLayout parent, int position, String s)
                        {
                            TextView tv = (TextView) mInflater.inflate(R.layout.text_flow,
                                    flowLayout, false);

                            tv.setPadding(28,10,28,10);
                            tv.setMaxEms(10);
                            tv.setSingleLine();
                            // The first three chips each get their own background. Every chip from
                            // position 3 onward shares round_tital_bg3 and switches to black text.
                            if(position == 0){
                                tv.setBackgroundResource(R.drawable.round_tital_bg);
                            }else if(1 == position){
                                tv.setBackgroundResource(R.drawable.round_tital_bg1);
                            }else if(2 == position){
                                tv.setBackgroundResource(R.drawable.round_tital_bg2);
                            }else{
                                tv.setBackgroundResource(R.drawable.round_tital_bg3);
                                tv.setTextColor(Color.BLACK);
                            }
                            tv.setText(s);
                            return tv;
                        }
                    });
                    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                    {
                        @Override
                        public boolean onTagClick(View view, int i, FlowLayout parent)
                        {
                            // Opens search with the tapped term; list here is the final local
                            // hot-search list, not the ranking field of the same name.
                            toActivity(SearchActivity.createIntent(view.getContext(), list.get(i)));
                            return false;
                        }
                    });
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        // The ad manager is built after the views are set up; getListAsync calls loadAD on it for
        // every refresh.
        initNativeExpressAD();
        return view;
    }

    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        // The listener argument is this fragment, so loaded ads and render results arrive in the
        // NativeExpressADListener methods below.
        mADManager = new NativeExpressAD(view.getContext(), adSize, "YOUR_GDT_APP_ID", getPosId(), this);
        mADManager.setMaxVideoDuration(getMaxVideoDuration());
        // Policy 1 maps straight to 1 in getVideoPlayPolicy, so the network is not checked here.
        mADManager.setVideoPlayPolicy(getVideoPlayPolicy(1, view.getContext()));
    }

    private String getPosId() {
        return "YOUR_GDT_POS_ID";
    }
    private int getMaxVideoDuration() {
        // Read from the host activity's intent; with no extra, the duration is 0.
        return getIntent().getIntExtra(Constants.MAX_VIDEO_DURATION, 0);
    }
    // 返回值：1 自动播放，2 手动播放，0 未知
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        // Case 0 decides by network: a connected Wi-Fi network gives 1, and anything else gives 2,
        // including a missing Wi-Fi info. Cases 1 and 2 return themselves, and any other input
        // returns 0, e.g. 5 gives 0.
        switch (autoPlayPolicy) {
            case 0:
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                    return 1;
                } else {
                    return 2;
                }
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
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
        // The base fragment calls createAdapter when it needs an adapter and refreshAdapter to
        // push the given rows into it.
        setList(new AdapterCallBack<BillboardAdapter>() {
            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }

            @Override
            public BillboardAdapter createAdapter() {
                return new BillboardAdapter(context);
            }
        });
    }

    @Override
    public void getListAsync(final int page) {
        // One ad is requested per refresh. The merge does not wait for onADLoaded; it uses
        // whatever mAds holds when the PACKAGE response is handled.
        mADManager.loadAD(1);
       getEMOJIList(page);
    }
    private void getEMOJIList(final int page){
        // The listener runs getPACKAGEList on every response, null or not, so each refresh ends in
        // the PACKAGE handler.
        HttpRequest.getTopEmojiList(1, 40, "EMOJI", 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                if(resultJson != null){
                    // Any non-null response hides the empty-state view and shows the header before
                    // parsing, even if the parse then fails.
                    rvBaseImageView.setVisibility(View.GONE);
                    rvBasellHeardView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = JSON.parseObject(resultJson);
                        // The result field is itself a JSON string; it is parsed again, and its
                        // object field holds the TopEmojiBean array. A missing object leaves list
                        // unchanged.
                        String result = JSON.parseObject(jsonObject.getString("result")).getString("object");
                        if(result != null){
                           list = JsonUtil.fromJsonArray(result, TopEmojiBean.class);
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
                // PACKAGE is asked once EMOJI has answered, so its merge has the EMOJI list.
                getPACKAGEList(page);
            }
        });
    }
    private void getPACKAGEList(final int page){
        HttpRequest.getTopEmojiList(1, 40, "PACKAGE", 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                if(resultJson != null) {
                    rvBaseImageView.setVisibility(View.GONE);
                    rvBasellHeardView.setVisibility(View.VISIBLE);
                    try {
                        String result = JSON.parseObject(JSON.parseObject(resultJson).getString("result")).getString("object");
                            packageObjectBeanList = JsonUtil.fromJsonArray(result, PackageObjectBean.class);
                            // Merges the EMOJI ranking, the PACKAGE ranking, the current ads and
                            // the page under the "billboard" tag into the rows the adapter shows.
                            emojiInfoAdBeanList = BeanUtil.getEmojiInfoAdBeanList("billboard", list, page, mAds, packageObjectBeanList);
                            onLoadSucceed(page, emojiInfoAdBeanList);
                    }catch (Exception ex){
                        // On a PACKAGE parse error, the refresh still succeeds if an EMOJI ranking
                        // is held, merged with the previous PACKAGE list. Only with no ranking at
                        // all is the empty view shown and the load failed.
                        if(list != null && list.size() > 0){
                            emojiInfoAdBeanList = BeanUtil.getEmojiInfoAdBeanList("billboard", list, page, mAds, packageObjectBeanList);
                            onLoadSucceed(page, emojiInfoAdBeanList);
                        }else {
                            rvBaseImageView.setVisibility(View.VISIBLE);
                            rvBasellHeardView.setVisibility(View.GONE);
                            onLoadFailed(page, null);
                        }
                        ex.printStackTrace();
                    }
                }else{
                    // A null PACKAGE response follows the same rule: succeed from the held EMOJI
                    // ranking, or else show the empty view and fail.
                    if(list != null && list.size() > 0){
                        emojiInfoAdBeanList = BeanUtil.getEmojiInfoAdBeanList("billboard", list, page, mAds, packageObjectBeanList);
                        onLoadSucceed(page, emojiInfoAdBeanList);
                    }else{
                        rvBaseImageView.setVisibility(View.VISIBLE);
                        rvBasellHeardView.setVisibility(View.GONE);
                        onLoadFailed(page, null);
                    }
                }
            }
        });
    }
    @Override
    public List<EmojiInfoAdBean> parseArray(String json) {
        // Cached JSON is read back as an array of EmojiInfoAdBean.
        return JSON.parseArray(json, EmojiInfoAdBean.class);
    }

    @Override
    public Class<EmojiInfoAdBean> getCacheClass() {
        return EmojiInfoAdBean.class;
    }

    @Override
    public String getCacheGroup() {
        return "range=" + range;
    }

    @Override
    public String getCacheId(EmojiInfoAdBean data) {
        // Null data has no cache id; otherwise the id is returned as text, e.g. id 15 gives "15".
        return data == null ? null : "" + data.getId();
    }

    @Override
    public int getCacheCount() {
        // Counts the EMOJI ranking held in list, which is 0 until a parse succeeds.
        return list.size();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        rvBaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text retries by starting the same pull-down refresh.
                srlBaseHttpGVSVRecycler.autoRefresh();
            }
        });
    }

    /**
     * Row clicks from the base list are ignored here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Each loaded ad view is destroyed, then mAds is set to null.
        if (mAds != null)
        {
            for (NativeExpressADView ad : mAds)
            {
                ad.destroy();
            }
        }
        mAds = null;
    }

    /**
     * 当广告相关的数据准备好以后，会回调此方法，返回一个广告结果集合。
     *
     * @param list NativeExpressADView的结果集合
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        //此回调发生情况：调用了loadAD 或者 loadData接口，拉取到数据。
        mAds = list;
    }

    /**
     * 错误回掉，通过AdError的ErrorCode,我们能知道错误信息。
     *
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        //此回调发生的情况：调用了loadAD等拉取数据方法，但是没有拉取到数据，才会发生。
    }

    /**
     * 广告渲染成功
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        //模版渲染完成的回调
    }

    /**
     * 渲染失败
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        getAdInfo(nativeExpressADView);
    }

    /**
     * 广告曝光回调。NativeExpressADView曝光时回调此方法
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    /**
     * NativeExpressADView点击回调
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    /**
     * NativeExpressADView关闭回调
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    /**
     * 离开当前应用时回调此方法
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    /**
     * 广告浮层打开时回调此方法
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * 广告浮层关闭时回调此方法
     *
     * @param nativeExpressADView 广告视图
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Produces "title:..,desc:..,patternType:.." from the ad's bound data and adds video state for
     * NATIVE_VIDEO ads; with no bound data it returns null.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",").append("desc:")
                    .append(adData.getDesc()).append(",").append("patternType:")
                    .append(adData.getAdPatternType());
            // 2：视频广告
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Produces "state:..,duration:..,position:.."; a null player gives null, which the caller's
     * StringBuilder append writes as the text "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoBuilder = new StringBuilder();
            videoBuilder.append("state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",")
                    .append("position:").append(videoPlayer.getCurrentPosition());
            return videoBuilder.toString();
        }
        return null;
    }
}
