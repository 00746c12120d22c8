/*
 * Square screen fragment: a pull-to-refresh layout holding an image banner above a two-tab pager.
 * Banner data comes from the cached common-base JSON held by MyApplication, and falls back to a
 * network request when that cache is empty, unparseable or lacks banner info, while
 * pull-to-refresh always goes to the network. A successful response is cached, and its image URLs
 * fill urlList in the same order as bannerInfoResultsBeanList, so one banner position indexes
 * both. onCreateView must run initView, initData and initEvent in that order, since initData fills
 * urlList before initEvent starts the banner with it.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.adapter.ViewPagerAdapter;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.model.CommonBase;
import com.syvodor.chaojibiaoqing.model.CommonBaseBean;
import com.syvodor.chaojibiaoqing.model.EnumPlatform;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.Constant;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.chaojibiaoqing.util.MyImageLoader;
import com.syvodor.chaojibiaoqing.util.StringUtil;
import com.syvodor.chaojibiaoqing.util.SystemUtil;
import com.syvodor.chaojibiaoqing.view.CustomViewPager;
import com.syvodor.jslibrary.base.BaseFragment;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.interfaces.OnStopLoadListener;
import com.syvodor.jslibrary.ui.ModifyTabLayout;
import com.syvodor.jslibrary.ui.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment implements View.OnClickListener, OnStopLoadListener, OnRefreshListener {

    private Banner banner;
    private ModifyTabLayout mTabLayout;
    /**
     * Static, so it refers to the pager of the most recently built view and is shared by every
     * instance of this fragment.
     */
    public static CustomViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    /**
     * Selected page index, starting at 0, updated on page selection and reapplied by
     * setCurrentItem when this instance builds its view again.
     */
    private int mCurrentIndex;
    /**
     * Banner image URLs, rebuilt from bannerInfoResultsBeanList in the same order, so a click
     * position maps to the matching bean.
     */
    private List<String> urlList = new ArrayList<>();
    private List<CommonBase.ResultBean.BannerInfoResultsBean> bannerInfoResultsBeanList = new ArrayList<>();
    protected SmartRefreshLayout srlBaseHttpList;

    public static SquareFragment createInstance() {
        return new SquareFragment();
    }

    /**
     * Programmatic refresh: autoRefresh shows the header and fires onRefresh, which reloads from
     * the network.
     */
    public void OnRefresh() {
        srlBaseHttpList.autoRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The layout must be set before the init steps, which all look up views from it.
        setContentView(R.layout.fragment_square);
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * Tab titles; their count sets the adapter's pages and the offscreen page limit.
     */
    private String[] mTitles = {"表情", "表情包"};

    @Override
    public void initView() {
        // 标签栏
        mTabLayout = view.findViewById(R.id.tab_main);
        // Tab sizes are given in dp and turned into pixels by dp2px, so they scale with screen
        // density.
        mTabLayout.setViewHeight(dp2px(40f));
        mTabLayout.setBottomLineWidth(dp2px(12f));
        mTabLayout.setBottomLineHeight(dp2px(3f));
        mTabLayout.setBottomLineHeightBgResId(R.drawable.round_icon_bg);
        mTabLayout.setItemInnerPaddingLeft(dp2px(25f));
        mTabLayout.setItemInnerPaddingRight(dp2px(25f));
        //设置字体颜色
        mTabLayout.setmTextColorSelect(ContextCompat.getColor(view.getContext(), R.color.black));
        mTabLayout.setmTextColorUnSelect(ContextCompat.getColor(view.getContext(), R.color.black_slight));
        //设置字体大小
        mTabLayout.setTextSize(16f);
        mViewPager = view.findViewById(R.id.vp_menu_pager);
        srlBaseHttpList = (SmartRefreshLayout) findView(R.id.srlBaseHttpList);
        // Only pull-down refresh is used; load-more is turned off.
        srlBaseHttpList.setEnableLoadmore(false);
        srlBaseHttpList.setHeaderHeight(45f);
    }

    @Override
    public void initData() {
        // 缓存中取
        String baseInfo = MyApplication.getInstance().getCurrentCommonBase();
        if(StringUtil.isNotEmpty(baseInfo, false)) {
            try {
                CommonBase commonBase = JsonUtil.fromJson(baseInfo, CommonBase.class);
                    if(commonBase != null) {
                        if(commonBase.getResult() != null) {
                            if(commonBase.getResult().getBannerInfoResults() != null) {
                                // Cache path: the cached banner list is used as stored, and
                                // urlList is cleared first so it matches that list one to one.
                                bannerInfoResultsBeanList = commonBase.getResult().getBannerInfoResults();
                                urlList.clear();
                                for(CommonBase.ResultBean.BannerInfoResultsBean bannerInfoResultsBean : bannerInfoResultsBeanList) {
                                    urlList.add(bannerInfoResultsBean.getImgUrl());
                                }
                            } else {
                                // 从网络获取
                                CommonBase();
                            }
                        } else {
                            CommonBase();
                        }
                    } else {
                        CommonBase();
                    }
            } catch (Exception e) {
                // A cache that fails to parse falls back to the network, the same way a missing
                // cache does.
                CommonBase();
                e.printStackTrace();
            }
        } else {
            CommonBase();
        }
    }

    /**
     * Builds the request from the device model, the MKHW platform string and the app version, then
     * handles the reply; called by initData as a fallback and by onRefresh.
     */
    private void CommonBase() {
        CommonBaseBean commonBaseBean = new CommonBaseBean();
        commonBaseBean.setDeviceModel(SystemUtil.getSystemModel());
        commonBaseBean.setPackageName(EnumPlatform.MKHW.getPlatform());
        commonBaseBean.setVersion(SystemUtil.getAppVersion(view.getContext(), SystemUtil.getAppProcessName(view.getContext())));
        // Request code 0 is passed to the listener, which does not read it.
        HttpRequest.getCommonBase(commonBaseBean, 0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                // Refresh ends first, so the header stops even on a null result, a parse error or
                // a non-OK return code.
                onStopRefresh();
                if(resultJson != null) {
                    try {
                        CommonBase commonBase = JsonUtil.fromJson(resultJson, CommonBase.class);
                        if(commonBase != null) {
                            // Only a response whose return code equals RETURN_CODE_OK is cached,
                            // with a lifetime argument of 24 * 3600 = 86400, and shown; any other
                            // code changes nothing.
                            if(Constant.RETURN_CODE_OK.equals(commonBase.getReturnCode())) {
                                // 存入缓存
                                MyApplication.getInstance().saveCurrentCommonBase(commonBase, 24 * 3600);
                                // 加载数据
                                bannerInfoResultsBeanList = commonBase.getResult().getBannerInfoResults();
                                // The field has already been replaced, so with a null or empty
                                // list clicks do nothing, while urlList, the banner and the tabs
                                // keep their old content.
                                if(bannerInfoResultsBeanList != null && bannerInfoResultsBeanList.size() > 0) {
                                    // 图片列表须与新的轮播数据一一对应
                                    urlList.clear();
                                    for(CommonBase.ResultBean.BannerInfoResultsBean bannerInfoResultsBean : bannerInfoResultsBeanList) {
                                        urlList.add(bannerInfoResultsBean.getImgUrl());
                                        MyImageLoader myImageLoader = new MyImageLoader();
                                        banner.setImages(urlList).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setBannerTitles(null).setBannerAnimation(Transformer.Tablet).setImageLoader(myImageLoader).start();
                                    }
                                    // Tabs are refreshed only after new banner data arrived.
                                    loadData();
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // The fragment itself handles pull-to-refresh, through onRefresh.
        srlBaseHttpList.setOnRefreshListener(SquareFragment.this);
        MyImageLoader myImageLoader = new MyImageLoader();
        // banner is assigned only here, and the network callback in CommonBase writes to it.
        banner = (Banner) findViewById(R.id.banner);
        // Starts with whatever initData left in urlList: the cached URLs, or an empty list when
        // initData went to the network.
        banner.setImages(urlList).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setBannerTitles(null).setBannerAnimation(Transformer.Tablet).setImageLoader(myImageLoader).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The guard makes clicks do nothing while no banner info is loaded; position
                // indexes the bean list directly because urlList was built from it in order.
                if(bannerInfoResultsBeanList != null && bannerInfoResultsBeanList.size() > 0) {
                    CommonBase.ResultBean.BannerInfoResultsBean bannerInfoResultsBean = bannerInfoResultsBeanList.get(position);
                    // PACKAGE opens the emoji details screen with value as the package id plus the
                    // image URL and name; LINK_SAFARI opens the in-app WebViewActivity with name
                    // and value; LINK hands value as a URI to any app handling ACTION_VIEW; other
                    // types do nothing.
                    if("PACKAGE".equals(bannerInfoResultsBean.getType())) {
                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), EmojiDetailsActivity.class);
                        intent.putExtra(EmojiDetailsActivity.PACKAGE_ID, bannerInfoResultsBean.getValue());
                        intent.putExtra(EmojiDetailsActivity.THIRD_IMG_URL, bannerInfoResultsBean.getImgUrl());
                        intent.putExtra(EmojiDetailsActivity.PACKAGE_NAME, bannerInfoResultsBean.getName());
                        startActivity(intent);
                    } else if("LINK_SAFARI".equals(bannerInfoResultsBean.getType())) {
                        toActivity(WebViewActivity.createIntent(view.getContext(), bannerInfoResultsBean.getName(), bannerInfoResultsBean.getValue()));
                    } else if("LINK".equals(bannerInfoResultsBean.getType())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(bannerInfoResultsBean.getValue());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            }
        });

        // The pages belong to this fragment's child manager, so they are built again with its view.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mTitles);
        mViewPager.setAdapter(mAdapter);
        // Restores the page that was selected before this view was built again.
        mViewPager.setCurrentItem(mCurrentIndex);
        // With two titles this is 1, so the other tab's page stays alive while off screen.
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selection is tracked; the scroll callbacks are empty.
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Reapplies the same titles to the adapter; the null check covers calls made before initEvent
     * created it.
     */
    private void loadData() {
        if (mAdapter != null)
            mAdapter.setTitles(mTitles);
    }

    @Override
    public void onClick(View v) {
    }

    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 40dp gives 40 * 2 + 0.5 = 80.5, cast to 80;
        // at density 1.5, 3dp gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onStopRefresh() {
        // Posted through runUiThread so the refresh layout is changed on the UI thread, whatever
        // thread calls this.
        runUiThread(new Runnable() {
            @Override
            public void run() {
                srlBaseHttpList.finishRefresh();
                // Also clears the load-more finished flag on every refresh end.
                srlBaseHttpList.setLoadmoreFinished(false);
            }
        });
    }

    @Override
    public void onStopLoadMore(boolean isHaveMore) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh skips the cache and always asks the network.
        CommonBase();
    }
}
