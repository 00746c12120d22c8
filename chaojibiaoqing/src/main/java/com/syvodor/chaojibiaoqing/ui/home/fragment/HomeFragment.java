/*
 * Runs the home screen: a grid of function entries and a banner, both filled from the home-page
 * request, plus a paged emoji list with pull-to-refresh and load-more. LoadData sends the requests
 * through the presenter, and the answers come back to resultHomePage and resultEmojiList, which
 * fill the two adapters built in initView. A tap on a function or the banner branches on its jump
 * type to open the maker, the contribution screen, an external browser or the in-app web page.
 * Entries flagged for login are checked with isToken, and signed-out users go to LoginActivity.
 * The shared page counter links each list request to how its result is merged.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.home.HomeFunctionListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseMvpFragment;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.ui.home.activity.ContributionActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.MakeActivity;
import com.syvodor.chaojibiaoqing.ui.home.activity.SearchActivity;
import com.syvodor.chaojibiaoqing.ui.home.adapter.FunctionAdapter2;
import com.syvodor.chaojibiaoqing.ui.home.adapter.HomeAdapter1;
import com.syvodor.chaojibiaoqing.ui.home.model.AdModel;
import com.syvodor.chaojibiaoqing.ui.home.mvp.HomeContract;
import com.syvodor.chaojibiaoqing.ui.home.mvp.HomeModelImpl;
import com.syvodor.chaojibiaoqing.ui.home.mvp.HomePresenterImpl;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.ui.user.WebActivity;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseMvpFragment<HomeModelImpl, HomePresenterImpl> implements HomeContract.HomeView {

    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.function_list)
    RecyclerView functionList;
    @BindView(R.id.sign_img)
    ImageView signImg;//banner图
    @BindView(R.id.emoji_list)
    RecyclerView emojiList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private FunctionAdapter2 functionAdapter;
    private BaseLoadMoreModule loadMoreModule;
    private HomeAdapter1 emojiAdapter;
    private AdModel adModel;
    /**
     * Page of the emoji list last requested. It starts at 1, refresh resets it to 1, load-more
     * raises it, and a failed page beyond the first lowers it again.
     */
    private int page = 1;
    private String signUrl = "";
    /**
     * Rebuilt on each successful home-page response, keeping only items whose isShow is YES; this
     * is the list handed to functionAdapter.
     */
    List<HomeFunctionListBean.ResultBean.ListBean> functions = new ArrayList<>();
    /**
     * Banner data from the last successful home-page response.
     */
    private HomeFunctionListBean.ResultBean.EmojiHomePageBannerResultBean bannerResultBean;
    private HashMap<Integer, String> mContactList;

    @Override
    protected int bindLayoutId() {
        return R.layout.layout_test;
    }

    @Override
    protected void initView() {
        emojiList.setLayoutManager(new LinearLayoutManager(getContext()));
        functionList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        functionAdapter = new FunctionAdapter2(R.layout.layout_function_item, null);
        emojiAdapter = new HomeAdapter1(null, (AppCompatActivity) getActivity());
        emojiList.setAdapter(emojiAdapter);
        emojiList.setNestedScrollingEnabled(true);//关键代码。
        functionList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeFunctionListBean.ResultBean.ListBean item = (HomeFunctionListBean.ResultBean.ListBean) adapter.getData().get(position);
            // Items with an empty jump URL are ignored, except at positions 0 and 1, which still
            // dispatch by jump type. For example, an EMOJI_MAKE entry at position 0 with no URL
            // still opens MakeActivity.
            if (item.getJumpUrl().isEmpty() && position != 0 && position != 1) {
            } else {
                // Every branch puts the title in the bundle, but only the two web-page branches
                // pass the bundle on.
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getTitle());
                // Jump types not listed here fall through and do nothing.
                switch (item.getJumpType()) {
                    case "EMOJI_MAKE":
                        launch(MakeActivity.class);
                        break;
                    case "EMOJI_SUBMIT":
                        if (isToken()) {
                            launch(ContributionActivity.class);
                        } else {
                            launch(LoginActivity.class);
                        }
                        break;
                    // Opens the URL with a VIEW intent outside the app. When loginFlag is YES, a
                    // signed-out user is sent to LoginActivity instead.
                    case "WEB_OUTSITE":
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(item.getJumpUrl());
                        intent.setData(content_url);
                        if (item.getLoginFlag().equals("YES")) {
                            if (isToken()) {
                                startActivity(intent);
                            } else {
                                launch(LoginActivity.class);
                            }
                        } else {
                            startActivity(intent);
                        }
                        break;
                    case "COMMON":
                        bundle.putString("url", item.getJumpUrl());
                        webJump2(bundle, item.getLoginFlag());
                        break;
                    case "COMMON_PERSON":
                        // {params} is replaced by the query from spliteStr, so the page receives
                        // the app name and, when one is stored, the account id.
                        bundle.putString("url", item.getJumpUrl().replace("{params}", spliteStr().toString()));
                        webJump2(bundle, item.getLoginFlag());
                        break;
                }
            }
        });
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        // The ad flag decides whether the sign icon, the function grid and the banner are shown at
        // all. resultHomePage makes them visible again only under the same flag.
        if (MyApplication.app.isShowAD){
            ivSign.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.hongbao).into(ivSign);
            functionList.setVisibility(View.VISIBLE);
            signImg.setVisibility(View.VISIBLE);
        }else {
            functionList.setVisibility(View.GONE);
            ivSign.setVisibility(View.GONE);
            signImg.setVisibility(View.GONE);
        }

    }

    @Override
    protected void finishModule() {

    }

    @Override
    public BasePresenter initPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    public void LoadData() {
        // One map serves every request: the home-page call, the first emoji page and both
        // listeners below. Each listener overwrites requestPage in the map before it sends a new
        // list request.
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
        map.put("vs", 0);
        presenter.requestHomePage(headMap, map);
        map.put("pageSize", 10);//暂时默认这里
        map.put("requestPage", page);
        presenter.requestEmojiList(headMap, map);
        // Refresh resets the counter before requesting, so resultEmojiList sees page 1 and
        // replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            map.put("requestPage", 1);
            presenter.requestEmojiList(headMap, map);
        });
        refreshLayout.setEnableAutoLoadMore(true);//打开加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Pre-increment, so from page 1 the first load-more requests page 2.
            map.put("requestPage", ++page);
            presenter.requestEmojiList(headMap, map);
        });
    }


    @OnClick({R.id.tv_search_content, R.id.iv_sign, R.id.sign_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_content:
                launch(SearchActivity.class);
                break;
            // The sign icon plays a video ad, creating the ad model on first use.
            case R.id.iv_sign:
                if (adModel == null) {
                    adModel = new AdModel(getActivity());
                }
                adModel.loadVideoAD();
                break;
            // Does nothing until a successful resultHomePage has set bannerResultBean.
            case R.id.sign_img:
                if (bannerResultBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", bannerResultBean.getTitle());
                // Same jump handling as the function grid, but without the maker and contribution
                // types; any other type does nothing.
                switch (bannerResultBean.getJumpType()) {
                    case "WEB_OUTSITE":
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(bannerResultBean.getJumpUrl());
                        intent.setData(content_url);
                        if (bannerResultBean.getLoginFlag().equals("YES")) {
                            if (isToken()) {
                                startActivity(intent);
                            } else {
                                launch(LoginActivity.class);
                            }
                        } else {
                            startActivity(intent);
                        }
                        break;
                    case "COMMON":
                        bundle.putString("url", bannerResultBean.getJumpUrl());
                        webJump(bannerResultBean, bundle);
                        break;
                    case "COMMON_PERSON":
                        bundle.putString("url", bannerResultBean.getJumpUrl().replace("{params}", spliteStr().toString()));
                        webJump(bannerResultBean, bundle);
                        break;
                }
                break;
        }
    }

    @Override
    public void resultHomePage(HomeFunctionListBean bean) {
        // A failed response leaves the grid, the banner data and signUrl as they were.
        if (bean.isSuccess()) {
            List<HomeFunctionListBean.ResultBean.ListBean> list = bean.getResult().getList();
            bannerResultBean = bean.getResult().getEmojiHomePageBannerResult();
            //避免刷新页面重新加载导致数据重复的问题
            this.functions.clear();
            if (list.size() >0){
                if (MyApplication.app.isShowAD){
                    functionList.setVisibility(View.VISIBLE);

                }
            }
            // COMMON_PERSON items get {params} filled in place before filtering, so their stored
            // URL already carries the query. isShow YES decides which items reach the grid.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getJumpType().equals("COMMON_PERSON")) {
                    list.get(i).setJumpUrl(list.get(i).getJumpUrl().replace("{params}", spliteStr().toString()));
                    signUrl = list.get(i).getJumpUrl().replace("{params}", spliteStr().toString());
                }
                if (list.get(i).getIsShow().equals("YES")) {
                    this.functions.add(list.get(i));
                }
            }
            // The logo loads on every successful response, but the banner view is made visible
            // only when the banner's isShow is YES and ads are on.
            Glide.with(getContext()).load(bannerResultBean.getLogo()).into(signImg);
            if (bannerResultBean.getIsShow().equals("YES")) {
                if (MyApplication.app.isShowAD){
                    signImg.setVisibility(View.VISIBLE);
                }
            }
            functionAdapter.setNewData(this.functions);
        }
    }

    @Override
    public void resultEmojiList(PageEmojiListBean bean) {
        if (bean.isSuccess()) {
            mContactList = new HashMap<>();
            // the first page replaces the list so a pull-to-refresh does not duplicate it
            if (page == 1) {
                emojiAdapter.setNewData(bean.getResult().getObject());
            } else {
                emojiAdapter.addData(bean.getResult().getObject());
            }
        } else {
            // The page asked for did not come, so the next load-more asks for it again
            if (page > 1) {
                page--;
            }
        }
        // Both calls run on every result, because this one callback answers both refresh and
        // load-more and either spinner may be active.
        refreshLayout.finishRefresh();//传入false表示刷新失败
        refreshLayout.finishLoadMore();//传入false表示加载失败
    }

    @Override
    public void resultEmojiDetail(PackageEmojiBean bean) {

    }

    /**
     * Login rule for web pages: with loginFlag YES, WebActivity opens only if isToken holds,
     * otherwise LoginActivity opens. Any other flag opens WebActivity with the bundle directly.
     * This version reads the flag from the banner.
     */
    private void webJump(HomeFunctionListBean.ResultBean.EmojiHomePageBannerResultBean bannerResultBean, Bundle bundle) {
        if (bannerResultBean.getLoginFlag().equals("YES")) {
            if (isToken()) {
                launch(WebActivity.class, bundle);
            } else {
                launch(LoginActivity.class);
            }
        } else {
            launch(WebActivity.class, bundle);
        }
    }

    /**
     * Same rule as webJump, but takes the function item's loginFlag as a string.
     */
    private void webJump2(Bundle bundle, String login) {
        if (login.equals("YES")) {
            if (isToken()) {
                launch(WebActivity.class, bundle);
            } else {
                launch(LoginActivity.class);
            }
        } else {
            launch(WebActivity.class, bundle);
        }
    }

    /**
     * Builds the query that replaces {params}. It always starts with ?appName=EMOJI and adds
     * &aid=<account id> when SPUtil returns something other than the accountId_null marker. For
     * example, account 42 gives ?appName=EMOJI&aid=42.
     */
    private StringBuffer spliteStr() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("appName=");
        buffer.append("EMOJI");
        if (!SPUtil.getAccId(getContext()).equals("accountId_null")){
            buffer.append("&");
            buffer.append("aid=");
            buffer.append(SPUtil.getAccId(getContext()));
        }
        return buffer;
    }
}
