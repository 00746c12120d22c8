/*
 * Shows a paged list of emoji packages in a RecyclerView and inserts one express ad after each
 * loaded page. onCreateView builds the adapter and the ad loader, wires pull-to-refresh and a
 * near-end scroll trigger, and starts the first request. Each response reaches onNext. It replaces
 * the list when pTime is empty, otherwise appends and advances currentPage, then stores the last
 * item's pTime as the cursor and asks for one ad. finishLoad places that ad using currentPage, and
 * adPos keeps each inserted ad so onDestroy can destroy the ones not already closed.
 */
package com.landeno.bucketdiagram.square.view;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.ViewDataBinding;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.landeno.basemodule.base.BaseFragment;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.databinding.AdapterSquareContentBinding;
import com.landeno.bucketdiagram.databinding.ItemExpressAd1Binding;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.view.EmojiDetailActivity;
import com.landeno.bucketdiagram.square.http.list.SquareListApi;
import com.landeno.bucketdiagram.square.http.list.SquareListRequest;
import com.landeno.bucketdiagram.square.http.list.SquareListResult;
import com.landeno.bucketdiagram.ui.adapter.BaseBindingAdapter;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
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

public class SquareFrag1 extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener, ResponseOnNextListener, AbsListView.OnScrollListener {

    private static final String TAG = "SquareFragment";
    /**
     * Paging cursor sent as request.ptime. While it is null or empty, onNext treats the response
     * as the first page and replaces the list instead of appending.
     */
    private String pTime;
    /**
     * Guard used only by onHeaderRefresh and onFooterLoad; onNext and onError clear it together
     * with isLoading.
     */
    private boolean loading;
    private SquareAdapter mAdapter;
    private NativeExpressAD nativeExpressAD;

    private SmartRefreshLayout refresh;
    public RecyclerView rv;

    /**
     * 设置广告的位置，也就是一屏下来广告在第几项显示
     */
    public static final int AD_POSITION = 2;

    public static final int AD_COUNT = 2;

    public static final int MAX_ITEMS = 50;
    /**
     * 当前页码，用于计算广告插入位置
     */
    public int currentPage = 0;

    /**
     * Set by the scroll trigger and by pull-to-refresh, and cleared in onNext and onError, so only
     * one scroll-started load is pending at a time.
     */
    private boolean isLoading = false;

    /**
     * Every ad view inserted by finishLoad. onADClosed takes an ad out of this list as it destroys
     * it, so onDestroy destroys each remaining ad once.
     */
    private List<NativeExpressADView> adPos = new ArrayList<NativeExpressADView>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_square, null);
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        rv = (RecyclerView) v.findViewById(R.id.list_view);


        mAdapter = new SquareAdapter(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // Of all these callbacks only onADLoaded and onADClosed act; each touches the adapter list
        // and adPos.
        nativeExpressAD = new NativeExpressAD(getContext(), getMyADSize(), "YOUR_AD_APP_ID", "YOUR_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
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
                // The adapter list holds both rows and ad views, so the ad is removed by identity.
                // The whole list is redrawn because every position after it shifts down by one.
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
        // Video ads in the feed start by themselves, with sound off.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true)
                .build());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items, a load starts when position 18 becomes the last visible
                // one.
                int mLastChildPosition = layoutManager.findLastVisibleItemPosition();
                int itemTotalCount = layoutManager.getItemCount();
                // An empty layout has no last child, so it never starts a load.
                View lastChildView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                if (lastChildView != null && mLastChildPosition == itemTotalCount - 2) {
                    if (!isLoading) {
                        // isLoading is set before the request so further scroll events during the
                        // request start no second load. currentPage goes up when the page is
                        // appended, so the ad for this page uses the new offset.
                        isLoading = true;
                        request4SquareList(false);
                    }
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cursor and page count are reset so onNext takes the replace path and the
                // next ad goes back to index 2. isLoading keeps the scroll trigger off until the
                // response arrives.
                isLoading = true;
                pTime = "";
                currentPage = 0;
                request4SquareList(false);
            }
        });

        // pTime is still null here, so this first response replaces the list.
        request4SquareList(false);

        return v;
    }


    /**
     * Full width and automatic height. The loader uses it, and so does each ad bind.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }


    /**
     * Only the first ad returned is used. Its index is currentPage * 20 + AD_POSITION, so page 0
     * gives 2 and page 2 gives 42. An index past the list's end puts the ad last.
     */
    private void finishLoad(List<NativeExpressADView> adList) {
        if (adList != null && adList.size() > 0) {
            int index = Math.min(currentPage * 20 + SquareFrag1.AD_POSITION, mAdapter.getList().size());
            mAdapter.getList().add(index, adList.get(0));
            adPos.add(adList.get(0));
            mAdapter.notifyItemInserted(index);
        }
    }

    /**
     * Adapter over a mixed list in which EmojiPkgItemResult rows and NativeExpressADView items
     * share getList(). The type check tells them apart by class, so any item that is not an
     * EmojiPkgItemResult is bound as an ad.
     */
    public class SquareAdapter extends BaseBindingAdapter<Object, ViewDataBinding> {


        public SquareAdapter(Context context) {
            super(context);
        }

        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_AD = 2;

        @Override
        public int getItemViewType(int position) {
            return getList().get(position) instanceof EmojiPkgItemResult ? TYPE_NORMAL : TYPE_AD;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            // Each type gets its own layout, so the binding casts in onBindItem match the inflated
            // view.
            return viewType == TYPE_NORMAL ? R.layout.adapter_square_content : R.layout.item_express_ad1;
        }

        @Override
        protected void onBindItem(ViewDataBinding binding, Object item, RecyclerView.ViewHolder holder) {

            if (getItemViewType(holder.getAdapterPosition()) == TYPE_NORMAL) {
                final EmojiPkgItemResult itemResult = (EmojiPkgItemResult) item;
                AdapterSquareContentBinding contentBinding = ((AdapterSquareContentBinding) binding);
                contentBinding.contentTitle.setText(itemResult.title);
                // The click reads emoji.get(0), so a listener is set only when emoji is non-empty.
                // Otherwise the reused row's grid and listener are cleared.
                if (itemResult.emoji != null && !itemResult.emoji.isEmpty()) {
                    contentBinding.previewGridView.setAdapter(new SquareItemAdapter(getActivity(), itemResult.emoji));
                    contentBinding.contentTitleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), EmojiDetailActivity.class);
                            intent.putExtra(EmojiDetailActivity.TITLENAME, itemResult.title);
                            intent.putExtra(EmojiDetailActivity.LOGOURL, itemResult.emoji.get(0).imageUrl);
                            intent.putExtra(EmojiDetailActivity.PKID, itemResult.pkgCode);

                            intent.putExtra(EmojiDetailActivity.SHARE_TITLE, itemResult.shareTitle);
                            intent.putExtra(EmojiDetailActivity.SHARE_TEXT, itemResult.shareText);
                            intent.putExtra(EmojiDetailActivity.SHARE_LOGO_URL,  itemResult.shareLogoUrl);
                            intent.putExtra(EmojiDetailActivity.SHARE_SKIN_URL, itemResult.shareSkinUrl);
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    contentBinding.previewGridView.setAdapter(null);
                    contentBinding.contentTitleLayout.setOnClickListener(null);
                }
            } else if (getItemViewType(holder.getAdapterPosition()) == TYPE_AD) {
                ItemExpressAd1Binding adBinding = (ItemExpressAd1Binding) binding;
                NativeExpressADView adView = (NativeExpressADView) item;
                adView.setAdSize(getMyADSize());
                if (adView == null) {
                    adBinding.expressAdContainer.removeAllViews();
                }

                // A container that does not hold this ad yet drops the ad it held and takes this
                // one, out of any other container, and renders it.
                if (adBinding.expressAdContainer.getChildAt(0) != adView) {
                    adBinding.expressAdContainer.removeAllViews();
                    // addView throws when the child still has a parent, and a recycled row can
                    // leave the ad attached to an earlier container.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adBinding.expressAdContainer.addView(adView);
                    adView.render();
                }

            }
        }
    }

    /**
     * Fixed a and c values plus the current cursor. Request code 10 is the value onNext matches.
     * cancelable goes to setProgressCancelable.
     */
    public void request4SquareList(boolean cancelable) {
        SquareListRequest request = new SquareListRequest();
        request.a = "newpackage";
        request.c = "emoji";
        request.ptime = pTime;
        SquareListApi squareListApi = new SquareListApi(getRxActivity(), request, 10);
        squareListApi.setProgressCancelable(cancelable);
        new HttpManager().getHttpResult(squareListApi, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets the cursor so the response replaces the list; currentPage keeps its value here.
        if (!loading) {
            pTime = "";
            loading = true;
            request4SquareList(true);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (!loading) {
            loading = true;
            request4SquareList(true);
        }
    }


    @Override
    public void onNext(Object result, int requestCode) {

        // Only request code 10 is handled; any other code does nothing.
        switch (requestCode) {
            case 10:
                // Both guards and the refresh animation are cleared before the result is checked,
                // so a later load can start even when this result is discarded.
                loading = false;
                isLoading = false;
                refresh.finishRefresh();

                SquareListResult squareResult = (SquareListResult) result;
                if (squareResult != null) {
                    if (squareResult.code.equals("E00000000")) {
                        // A page with no data leaves the list, the cursor and currentPage
                        // unchanged and requests no ad.
                        if (squareResult.data == null || squareResult.data.isEmpty()) {
                            break;
                        }
                        if (TextUtils.isEmpty(pTime)) {
                            mAdapter.getList().clear();
                            mAdapter.getList().addAll(squareResult.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.getList().addAll(squareResult.data);
                            mAdapter.notifyDataSetChanged();
                            currentPage++;
                        }
                        // The last item's pTime becomes the cursor, so the next load asks for the
                        // items that follow it.
                        pTime = squareResult.data.get(squareResult.data.size() - 1).pTime;

                    }
                    // Reached for any non-null result that did not break above, including one
                    // whose code is not E00000000. In that case an ad is added with no new rows.
                    nativeExpressAD.loadAD(1);
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Clears both guards and stops the header so a failed request does not block later loads.
        // The list and the cursor are kept.
        loading = false;
        isLoading = false;
        refresh.finishRefresh();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Glide image loads pause while the list moves and resume once it is idle.
            Glide.with(this).resumeRequests();
        } else {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads closed earlier were already taken out of adPos and destroyed in onADClosed.
        for (NativeExpressADView adView : adPos) {
            adView.destroy();
        }
    }
}
