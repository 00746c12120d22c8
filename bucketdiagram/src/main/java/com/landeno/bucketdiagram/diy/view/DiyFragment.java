/*
 * Shows a four-column grid of DIY templates under two section titles and inserts a native express
 * ad after each loaded page. The first request fetches the hot templates, and every non-null
 * answer to it also starts a request for the latest templates. Each latest page is appended to the
 * list and then asks the ad loader for one ad, which finishLoad places in the list. The shared
 * flag loading stops the scroll listener from asking for a page while one is in flight. pTime
 * carries the cursor from the last loaded item into the next latest request, and pull-to-refresh
 * clears it and starts the chain again.
 */
package com.landeno.bucketdiagram.diy.view;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.ViewDataBinding;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.databinding.AdapterEmojiBinding;
import com.landeno.bucketdiagram.databinding.ItemExpressAd1Binding;
import com.landeno.bucketdiagram.databinding.ItemTitleBinding;
import com.landeno.bucketdiagram.diy.http.temp.DiyTemplate;
import com.landeno.bucketdiagram.diy.http.temp.HotTempRequst;
import com.landeno.bucketdiagram.diy.http.temp.LatestTempRequest;
import com.landeno.bucketdiagram.diy.http.temp.TemplateApi;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteam;
import com.landeno.bucketdiagram.ui.adapter.BaseBindingAdapter;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.landeno.thirdpatrymodule.glide.GlideApp;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DiyFragment extends BaseFragment implements View.OnClickListener, ResponseOnNextListener, PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = DiyFragment.class.getSimpleName();
    private RelativeLayout diyHotTemplate;
    private RecyclerView rv;
    private TemplateAdapter mAdapter;
    private NativeExpressAD nativeExpressAD;
    /**
     * Ads now in the list: finishLoad adds each one here, and onADClosed removes it when the user
     * closes it.
     */
    private List<NativeExpressADView> adPos = new ArrayList<>();
    public static final int AD_POSITION = 9;
    private RelativeLayout diyLatestTemplate;

    private SmartRefreshLayout refresh;
    /**
     * Set while a request chain is in flight, and the scroll listener sends nothing while it is
     * true. Only a non-empty successful latest page or an error clears it, so an empty latest page
     * keeps scroll loading off until a later page or error arrives.
     */
    private boolean loading = false;
    /**
     * Cursor sent as ptime. An empty value asks for the first latest page, and each non-empty page
     * sets it to the pTime of its own last item.
     */
    private String pTime = "";
    public static final int MAX_ITEMS = 50;
    public static final int AD_COUNT = 2;

    /**
     * Counts the latest pages requested by scrolling since the last refresh, starting at 0. It
     * only decides where finishLoad inserts each ad and is never sent in a request.
     */
    public int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diy1, null);
        diyHotTemplate = view.findViewById(R.id.diy_hot_template_layout);

        diyLatestTemplate = view.findViewById(R.id.diy_latest_template_layout);
        rv = view.findViewById(R.id.rv);
        refresh = view.findViewById(R.id.refresh);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // The lookup reads mAdapter only at layout time, so initView must assign it before the
        // first layout pass.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // templates share a row four at a time; titles and ads take the full row
                if (!(mAdapter.getList().get(position) instanceof TemplateDetailIteam)) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        rv.setLayoutManager(layoutManager);
        initView();
        initListener();
        return view;
    }

    private void initListener() {
        // Only the hot-template header opens the full list; the latest-template header gets no
        // listener here.
        diyHotTemplate.setOnClickListener(this);
    }

    private void initView() {
        mAdapter = new TemplateAdapter(getActivity());
        rv.setAdapter(mAdapter);


        // Ads are sized full width with a height chosen by the ad. Each loaded batch goes to
        // finishLoad, and every other callback except onADClosed does nothing.
        nativeExpressAD = new NativeExpressAD(getContext(), getMyADSize(), "YOUR_APP_ID", "YOUR_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                finishLoad(list);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Closing an ad removes it from both the list and adPos and frees it. The whole
                // list is redrawn because its index is not tracked.
                mAdapter.getList().remove(nativeExpressADView);
                adPos.remove(nativeExpressADView);
                nativeExpressADView.destroy();
                mAdapter.notifyDataSetChanged();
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
        });
        // Video ads start playing by themselves, muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).setAutoPlayMuted(true).build());


        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The grid uses a GridLayoutManager, which extends LinearLayoutManager, so this
                // cast holds.
                LinearLayoutManager layoutManger = (LinearLayoutManager) recyclerView.getLayoutManager();
                int mLastChildPosition = layoutManger.findLastVisibleItemPosition();
                int itemTotalCount = layoutManger.getItemCount();
                View lastChildView = layoutManger.getChildAt(layoutManger.getChildCount() - 1);
                // With no child laid out yet there is nothing to measure against, so no load
                // starts.
                if (lastChildView == null) return;
                // load the next page once the last two rows come into view
                if (mLastChildPosition >= (itemTotalCount - 4 * 2) && loading == false) {
                    loading = true;
                    // currentPage is raised before the request so that the ad that follows this
                    // page goes into the new page's range. The request itself carries pTime, not
                    // this count.
                    currentPage++;
                    request4LatestTemplate();
                }

            }

        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from the first latest page with the cursor cleared and
                // the page count reset. loading is set so that scrolling cannot send a page before
                // the new list is built.
                loading = true;
                pTime = "";
                currentPage = 0;
                request4HotTemplate();
            }
        });
        request4HotTemplate();
    }

    /**
     * Fetches one page of latest templates after the pTime cursor; its answer comes back to onNext
     * under id 20.
     */
    private void request4LatestTemplate() {
        LatestTempRequest request = new LatestTempRequest();
        request.a = "new";
        request.c = "diy";
        request.ptime = pTime;
        TemplateApi api = new TemplateApi(getRxActivity(), request, 20);
        api.setProgressCancelable(false);
        HttpManager manager = new HttpManager();
        manager.getHttpResult(api, this);

    }

    /**
     * Fetches the hot templates with no cursor or page; its answer comes back to onNext under id
     * 19.
     */
    private void request4HotTemplate() {
        HotTempRequst request = new HotTempRequst();
        request.a = "hot";
        request.c = "diy";
        TemplateApi api = new TemplateApi(getRxActivity(), request, 19);
        api.setProgressCancelable(false);
        HttpManager manager = new HttpManager();
        manager.getHttpResult(api, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diy_hot_template_layout:
                Intent intent = new Intent(getRxActivity(), ListTempActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNext(Object response, int requestID) {
        if (response == null) {
            return;
        }
        switch (requestID) {
            case 19:
                DiyTemplate hotResult = (DiyTemplate) response;
                // Only a success code with a non-empty list rebuilds the list as hot title, hot
                // items, latest title. Otherwise the old list stays, but the latest request below
                // is still sent.
                if (hotResult.code.equals("E00000000") && hotResult.data != null && !hotResult.data.isEmpty()) {
                    // Set until the latest page chained below answers, so the scroll that the
                    // rebuilt list fires asks for no second first page.
                    loading = true;
                    mAdapter.getList().clear();
                    mAdapter.getList().add("热门模板");
                    mAdapter.getList().addAll(hotResult.data);
                    mAdapter.getList().add("最新模板");
                    mAdapter.notifyDataSetChanged();
                }
                // Sent for every non-null hot answer, so the latest section always follows the hot
                // one.
                request4LatestTemplate();
                break;
            case 20:
                // Ends the refresh spinner on any latest answer, because every refresh chain ends
                // with this request.
                refresh.finishRefresh();
                DiyTemplate templateResult = (DiyTemplate) response;
                if (templateResult.code.equals("E00000000")){
                    // An empty page returns before the ad load. It adds no items and no ad, and it
                    // leaves loading and pTime unchanged.
                    if (templateResult.data == null || templateResult.data.isEmpty()) {
                        break;
                    }
                    if (templateResult.data != null && !templateResult.data.isEmpty()) {
                        if (loading) {
                            mAdapter.getList().addAll(templateResult.data);
                            loading = false;
                        } else {
                            mAdapter.getList().addAll(templateResult.data);
                        }
                        pTime = templateResult.data.get(templateResult.data.size() -1).pTime;
                    }
                }
                // One ad is requested for each latest answer that gets past the empty check,
                // including one with a non-success code.
                nativeExpressAD.loadAD(1);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Clearing loading lets the next scroll try again. currentPage stays raised, so the
        // retried page's ad goes one page further on.
        loading = false;
        refresh.finishRefresh();
        Log.d(TAG, "onError: " + e.getMessage());
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (loading == false) {
            loading = true;
            request4LatestTemplate();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (loading == true) {
        }
        loading = true;
        request4HotTemplate();
    }


    /**
     * Keeps titles (String), templates (TemplateDetailIteam) and ads (NativeExpressADView) in one
     * Object list, and gives each kind its own view type and layout.
     */
    public class TemplateAdapter extends BaseBindingAdapter<Object, ViewDataBinding> {
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_AD = 2;
        private static final int TYPE_TITLE = 3;

        public TemplateAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the item's class, and anything that is neither a template nor a
            // String is treated as an ad.
            return getList().get(position) instanceof TemplateDetailIteam ? TYPE_NORMAL :
                    (getList().get(position) instanceof String ? TYPE_TITLE : TYPE_AD);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return viewType == TYPE_NORMAL ? R.layout.adapter_emoji : (viewType == TYPE_AD ? R.layout.item_express_ad1 : R.layout.item_title);
        }

        @Override
        protected void onBindItem(ViewDataBinding viewDataBinding, Object o, RecyclerView.ViewHolder holder) {
            // The type is read again from the holder's adapter position, which must still point at
            // the bound item o.
            if (getItemViewType(holder.getAdapterPosition()) == TYPE_NORMAL) {
                final TemplateDetailIteam itemResult = (TemplateDetailIteam) o;
                final AdapterEmojiBinding binding = (AdapterEmojiBinding) viewDataBinding;
                // An item with an empty gif url gets no image load and no click listener.
                if (!TextUtils.isEmpty(itemResult.getGifUrl())) {
                    try {
                        // The animated image skips Glide's memory cache. An OutOfMemoryError
                        // thrown while starting the load is caught and printed.
                        GlideApp.with(DiyFragment.this.getContext())
                                .load(itemResult.gifUrl)
                                .placeholder(R.mipmap.launcher_loading)
                                .skipMemoryCache(true)
                                .into(binding.diagramView);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                    binding.diagramView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens DiyActivity with the item's gif url, template code and id.
                            Intent intent = new Intent(DiyFragment.this.getContext(), DiyActivity.class);
                            intent.putExtra(DiyActivity.DIY_GIF_URL, itemResult.getGifUrl());
                            intent.putExtra(DiyActivity.DIY_TEMP_CODE, itemResult.getTempCode());
                            intent.putExtra(DiyActivity.DIY_TEMP_ID, itemResult.getId());
                            DiyFragment.this.getContext().startActivity(intent);
                        }
                    });
                }
            } else if ((getItemViewType(holder.getAdapterPosition()) == TYPE_AD)) {
                final ItemExpressAd1Binding binding = (ItemExpressAd1Binding) viewDataBinding;
                NativeExpressADView adView = (NativeExpressADView) o;
                adView.setAdSize(getMyADSize());
                if (adView == null) {
                    binding.expressAdContainer.removeAllViews();
                }
                // A container that does not hold this ad yet drops the ad it held and takes this
                // one, out of any other container, and renders it.
                if (binding.expressAdContainer.getChildAt(0) != adView) {
                    binding.expressAdContainer.removeAllViews();
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    binding.expressAdContainer.addView(adView);
                    adView.render();
                }
            } else {
                final ItemTitleBinding binding = (ItemTitleBinding) viewDataBinding;
                binding.tvTitle.setText((String) o);
                // The latest-section title hides the more link and its tag, and every other title
                // shows them. Both cases must be set because title views are recycled.
                if (((String) o).equals("最新模板")) {
                    binding.tvMore.setVisibility(View.GONE);
                    binding.scanButtonTag1.setVisibility(View.GONE);
                } else {
                    binding.tvMore.setVisibility(View.VISIBLE);
                    binding.scanButtonTag1.setVisibility(View.VISIBLE);
                }
                binding.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getRxActivity(), ListTempActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private ADSize getMyADSize() {
        // Full width, with a height the ad chooses.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Only the first view of the batch is used, because loadAD asks for one. Index 9 + currentPage
     * * 40 counts from the top of the whole list, titles included. Page 0 inserts at 9, page 2 at
     * 89. An index past the list's end puts the ad last.
     */
    private void finishLoad(List<NativeExpressADView> list) {
        if (list != null && list.size() > 0) {
            // one ad per loaded page, placed at a fixed offset within that page
            int index = Math.min(9 + currentPage * 40, mAdapter.getList().size());
            mAdapter.getList().add(index, list.get(0));
            // Kept in adPos so that onADClosed can remove it later.
            adPos.add(list.get(0));
            mAdapter.notifyItemInserted(index);
        }
    }
}
