/*
 * Shows a refreshable list of templates mixed with native express ads, built from two server
 * requests per refresh. onCreateView sets up cache, views, events and the ad manager, turns
 * load-more off and starts a refresh. Each refresh asks for two ads and requests the HOT
 * templates, and the HOT callback then requests the NEW ones. The NEW callback gathers both into
 * allTemplateObjectBeanList and stores that in MyApplication. BeanUtil then combines the two lists
 * with the ad views in mAds into the AllTemplate items passed to onLoadSucceed.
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

import com.syvodor.chaojibiaoqing.adapter.MakeAdapter;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.baseview.MakeView;
import com.syvodor.chaojibiaoqing.config.Constants;
import com.syvodor.chaojibiaoqing.model.AllTemplate;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.jslibrary.base.BaseHttpRECRecyclerFragment;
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

public class MakeFragment extends BaseHttpRECRecyclerFragment<AllTemplate, MakeView, MakeAdapter>
        implements CacheCallBack<AllTemplate>, NativeExpressAD.NativeExpressADListener {

    /**
     * Read from the arguments into range. getCacheGroup returns null, however, so range has no
     * effect on caching here.
     */
    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";
    public static final int RANGE_ALL = 0;
    public static final int RANGE_RECOMMEND = 1;

    private NativeExpressAD mADManager;

    /**
     * Defaults to RANGE_RECOMMEND, whereas the look fragment defaults to RANGE_ALL.
     */
    private int range = RANGE_RECOMMEND;

    /**
     * AllTemplate items from the last successful merge; getCacheCount reports its size.
     */
    private List<AllTemplate> list = new ArrayList<>();
    /**
     * Holds the HOT result. The NEW request is sent once HOT has answered, and its callback reads
     * this list.
     */
    private List<AllTemplateObjectBean> hotTemplateList = new ArrayList<>();
    /**
     * The NEW result, which BeanUtil merges with hotTemplateList.
     */
    private List<AllTemplateObjectBean> newTemplateList = new ArrayList<>();
    /**
     * Collects both responses of one refresh; each refresh starts it anew.
     */
    private List<AllTemplateObjectBean> allTemplateObjectBeanList = new ArrayList<>();

    /**
     * Ad views from the latest onADLoaded. They are read when the merged list is built and
     * destroyed in onDestroy.
     */
    private List<NativeExpressADView> mAds = new ArrayList<>();

    public static MakeFragment createInstance() {
        return new MakeFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        argument = this.getArguments();
        if (argument != null) {
            range = argument.getInt(ARGUMENT_RANGE, range);
        }
        initCache(this);
        initView();
        initEvent();
        initData();
        initNativeExpressAD();
        // Load-more is turned off, so this list is built only through refreshes.
        srlBaseHttpRecycler.setEnableLoadmore(false);
        srlBaseHttpRecycler.autoRefresh();
        // Unlike the look fragment, the header keeps a height of 40 from the first refresh.
        srlBaseHttpRecycler.setHeaderHeight(40);
        return this.view;
    }

    private void initNativeExpressAD() {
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
        // Values outside 0 to 2 return 0. For 0 the result depends on Wi-Fi: connected gives 1,
        // otherwise 2.
        int mVideoPolicy = 0;
        if (videoPolicy == 1) {
            mVideoPolicy = 1;
        } else if (videoPolicy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
    public void setList(List<AllTemplate> list) {
        // Inside refreshAdapter, list names this method's parameter, not the field of the same
        // name, because the parameter shadows the field.
        setList(new AdapterCallBack<MakeAdapter>() {
            @Override
            public MakeAdapter createAdapter() {
                return new MakeAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void getListAsync(int page) {
        // Asks for two ads. The merge in getNewTemplates uses whatever mAds holds when NEW
        // answers.
        mADManager.loadAD(2);
        allTemplateObjectBeanList = new ArrayList<>();
        // HOT is sent first and NEW after HOT has answered, so the merge in NEW's callback has both.
        HttpRequest.getAllTemplate(page, 40, "HOT", 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String json, Exception error) {
                // A null body or a parse failure only skips adding HOT entries. NEW is still
                // requested, because getNewTemplates is called outside this check.
                if (json != null) {
                    try {
                        String result = com.alibaba.fastjson.JSON.parseObject(json).getString("result");
                        String object = com.alibaba.fastjson.JSON.parseObject(result).getString("object");
                        hotTemplateList = JsonUtil.fromJsonArray(object, AllTemplateObjectBean.class);
                        allTemplateObjectBeanList.addAll(hotTemplateList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getNewTemplates(page);
            }
        });
    }

    /**
     * Second half of a refresh: it parses NEW the same way as HOT, appends the entries to
     * allTemplateObjectBeanList and reports the outcome for page. It fails on a null body, a
     * missing result, any parse exception, or an empty merged list.
     */
    private void getNewTemplates(final int page) {
        HttpRequest.getAllTemplate(page, 40, "NEW", 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String json, Exception error) {
                // The placeholder image stays visible unless a non-empty merge hides it below.
                rvBaseImageView.setVisibility(View.VISIBLE);
                if (json != null) {
                    try {
                        String resultVal = com.alibaba.fastjson.JSON.parseObject(json).getString("result");
                        if (resultVal != null) {
                            String allTemplateList = com.alibaba.fastjson.JSON.parseObject(resultVal).getString("object");
                            newTemplateList = JsonUtil.fromJsonArray(allTemplateList, AllTemplateObjectBean.class);
                            allTemplateObjectBeanList.addAll(newTemplateList);
                            // The application's template list is cleared and then given this
                            // refresh's entries, HOT first and NEW after.
                            MyApplication.getInstance().clearAllTemplateList();
                            MyApplication.getInstance().setAllTemplateObjectBeans(allTemplateObjectBeanList);
                            // BeanUtil receives the HOT and NEW lists separately rather than the
                            // combined one, together with the current ad views.
                            list = BeanUtil.getAllTemplateList(hotTemplateList, newTemplateList, mAds);
                            // An empty merged list is a failure, so the refresh ends and the
                            // placeholder image shows while nothing is listed.
                            if (list != null && list.size() > 0) {
                                rvBaseImageView.setVisibility(View.GONE);
                                onLoadSucceed(page, list);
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
    public List<AllTemplate> parseArray(String text) {
        return com.alibaba.fastjson.JSON.parseArray(text, AllTemplate.class);
    }

    @Override
    public Class<AllTemplate> getCacheClass() {
        return AllTemplate.class;
    }

    @Override
    public String getCacheGroup() {
        // A null group, so range plays no part in the cache.
        return null;
    }

    @Override
    public String getCacheId(AllTemplate item) {
        // For example, id 7 gives "7", and a null item gives null.
        return item == null ? null : "" + item.getId();
    }

    @Override
    public int getCacheCount() {
        // Size of the last merged list; a null list gives 0.
        return list != null ? list.size() : 0;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Tapping the text view starts another refresh, which runs HOT and then NEW again.
        rvBaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                srlBaseHttpRecycler.autoRefresh();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAds != null) {
            // Each ad view is destroyed along with the fragment, and mAds is then set to null.
            for (NativeExpressADView ad : mAds) {
                ad.destroy();
            }
        }
        mAds = null;
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Replaces the earlier list, so the next merge uses these views.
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

    @Override
    public void onNoAD(AdError adError) {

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
