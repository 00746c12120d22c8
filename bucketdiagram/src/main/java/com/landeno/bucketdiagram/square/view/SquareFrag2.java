/*
 * Shows a paged list of emoji packages in a ListView fed by a hand-written BaseAdapter, with one
 * express ad placed after each page. Pull-down and pull-up on PullToRefreshView start requests
 * through onHeaderRefresh and onFooterLoad, both gated by loading. onNext replaces or appends rows
 * depending on whether the pTime cursor is empty, advances currentPage on append, closes the
 * matching refresh animation and asks for one ad. finishLoad inserts that ad into mData at a
 * page-based index, adPos records it for onDestroy, and Glide requests pause while the list
 * scrolls.
 */
package com.landeno.bucketdiagram.square.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landeno.basemodule.base.BaseFragment;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.view.EmojiDetailActivity;
import com.landeno.bucketdiagram.square.http.list.SquareListApi;
import com.landeno.bucketdiagram.square.http.list.SquareListRequest;
import com.landeno.bucketdiagram.square.http.list.SquareListResult;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SquareFrag2 extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener, ResponseOnNextListener, AbsListView.OnScrollListener {

    private static final String TAG = "SquareFragment";
    /**
     * Paging cursor sent as request.ptime. Null or empty means the next response replaces the
     * rows; otherwise it is appended.
     */
    private String pTime;
    /**
     * Only one list request at a time: set before a pull request and cleared in onNext and
     * onError.
     */
    private boolean loading;
    private SquareAdapter mAdapter;
    private NativeExpressAD nativeExpressAD;

    public ListView list_view;
    public PullToRefreshView pull_to_refresh;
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
     * Every ad inserted by finishLoad. onADClosed removes an ad as it destroys it, and onDestroy
     * destroys whatever is left.
     */
    private List<NativeExpressADView> adPos = new ArrayList<NativeExpressADView>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_square, null);
        list_view = (ListView) v.findViewById(R.id.list_view);
        // The fragment itself is the scroll listener, so onScrollStateChanged pauses and resumes
        // Glide for this list.
        list_view.setOnScrollListener(this);
        pull_to_refresh = (PullToRefreshView) v.findViewById(R.id.pull_to_refresh);
        pull_to_refresh.setLoadMoreEnable(true);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setOnFooterLoadListener(this);

        // The adapter needs an Activity because its click handler starts EmojiDetailActivity from
        // it.
        mAdapter = new SquareAdapter(getRxActivity());
        list_view.setAdapter(mAdapter);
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
                // mData holds rows and ad views together, so the ad is removed by identity and the
                // whole list is redrawn.
                mAdapter.mData.remove(nativeExpressADView);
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

        // pTime is still null here, so the first response takes the setData path.
        request4SquareList(false);

        return v;
    }



    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }


    /**
     * Only the first ad is used. Its index is currentPage * 20 + AD_POSITION, so page 1 gives 22.
     * An index past mData's end puts the ad last. BaseAdapter has no per-item notify, so the whole
     * list is refreshed.
     */
    private void finishLoad(List<NativeExpressADView> adList) {
        if (adList != null && adList.size() > 0) {
            int index = Math.min(currentPage * 20 + SquareFrag2.AD_POSITION, mAdapter.mData.size());
            mAdapter.mData.add(index, adList.get(0));
            adPos.add(adList.get(0));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ListView adapter over a mixed list of EmojiPkgItemResult rows and NativeExpressADView ads.
     * The view type is chosen by class, and each type recycles its own holder through the view
     * tag.
     */
    public class SquareAdapter extends  BaseAdapter {
        private List<Object> mData;
        /**
         * ListView needs each type to be below getViewTypeCount, so the two values are 0 and 1.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_AD = 1;

        private Activity context;

        public SquareAdapter(Activity context) {
            this.context = context;
            mData = new ArrayList<>();
        }

        /**
         * A null or empty page leaves the current rows in place. Otherwise clear() also drops any
         * ad views in mData, though they stay in adPos.
         */
        public void setData(List<EmojiPkgItemResult> cacheList) {
            if (cacheList != null && !cacheList.isEmpty()) {
                mData.clear();
                mData.addAll(cacheList);
                notifyDataSetChanged();
            }
        }

        /**
         * Appends after every existing row and ad; a null or empty page changes nothing.
         */
        public void addData(List<EmojiPkgItemResult> cacheList) {
            if (cacheList != null && !cacheList.isEmpty()) {
                mData.addAll(cacheList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * With two types declared, ListView hands getView only a convertView of the same type, so
         * the tag casts below match.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not an EmojiPkgItemResult counts as an ad, so mData must hold only
            // these two kinds.
            return mData.get(position) instanceof EmojiPkgItemResult ? TYPE_NORMAL : TYPE_AD;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (getItemViewType(position) == TYPE_NORMAL) {
                Log.d(TAG, "getView: 第" + position);
                ViewHolder holder;
                //listview优化
                if (convertView != null && convertView.getTag() != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    // Inflated without a parent. The holder is kept in the tag so a recycled view
                    // skips the lookups.
                    convertView = View.inflate(context, R.layout.adapter_square_content, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                final EmojiPkgItemResult item = (EmojiPkgItemResult) getItem(position);
                holder.content_title.setText(item.title);
                // The click reads emoji.get(0), so the listener is set only when emoji is
                // non-empty. Otherwise the reused row's grid and listener are cleared.
                if (item.emoji != null && !item.emoji.isEmpty()) {
                    holder.preview_grid_view.setAdapter(new SquareItemAdapter(context, item.emoji));
                    holder.content_title_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EmojiDetailActivity.class);
                            intent.putExtra(EmojiDetailActivity.TITLENAME, item.title);
                            intent.putExtra(EmojiDetailActivity.LOGOURL, item.emoji.get(0).imageUrl);
                            intent.putExtra(EmojiDetailActivity.PKID, item.pkgCode);
                            intent.putExtra(EmojiDetailActivity.SHARE_TITLE, item.shareTitle);
                            intent.putExtra(EmojiDetailActivity.SHARE_TEXT, item.shareText);
                            intent.putExtra(EmojiDetailActivity.SHARE_LOGO_URL, item.shareLogoUrl);
                            intent.putExtra(EmojiDetailActivity.SHARE_SKIN_URL, item.shareSkinUrl);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.preview_grid_view.setAdapter(null);
                    holder.content_title_layout.setOnClickListener(null);
                }
            } else if (getItemViewType(position) == TYPE_AD) {
                Log.d(TAG, "getView: 第" + position);
                BannerAdVH bannerAdVH;

                //listview优化
                if (convertView != null && convertView.getTag() != null) {
                    bannerAdVH = (BannerAdVH) convertView.getTag();
                } else {
                    convertView = View.inflate(context, R.layout.item_express_ad1, null);
                    bannerAdVH = new BannerAdVH(convertView);
                    convertView.setTag(bannerAdVH);
                }
                // Ads are taken straight from mData, since getItem returns the same object.
                NativeExpressADView adView = (NativeExpressADView) mData.get(position);
                adView.setAdSize(getMyADSize());
                if (adView == null) {
                    bannerAdVH.container.removeAllViews();
                } else {

                    // A container that does not hold this ad yet drops the ad it held and takes
                    // this one, out of any other container.
                    if (bannerAdVH.container.getChildAt(0) != adView) {
                        bannerAdVH.container.removeAllViews();
                        // addView throws when the child still has a parent, and recycling can
                        // leave the ad inside another row's container.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        bannerAdVH.container.addView(adView);
                    }
                }
            }
            // The same view, new or recycled, goes back to ListView.
            return convertView;
        }

        public class ViewHolder {
            TextView content_title;
            RelativeLayout content_title_layout;
            GridView preview_grid_view;

            public ViewHolder(View convertView) {
                content_title = (TextView) convertView.findViewById(R.id.content_title);
                content_title_layout = (RelativeLayout) convertView.findViewById(R.id.content_title_layout);
                preview_grid_view = (GridView) convertView.findViewById(R.id.preview_grid_view);
            }
        }


        public class AdViewHolder {
            LinearLayout itemView;
            TextView tvTitle;
            TextView tvSubTitle;
            ImageView ivImage;
            ImageView ivLogo;

            public AdViewHolder(View convertView) {
                itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
                tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                tvSubTitle = (TextView) convertView.findViewById(R.id.tvSubTitle);
                ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
                ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            }
        }

        /**
         * Holds only the container that the express ad view is added to.
         */
        public class BannerAdVH {
            public BannerAdVH(View view) {
                container = (ViewGroup) view.findViewById(R.id.express_ad_container);
            }

            public ViewGroup container;
        }
    }

    /**
     * Fixed a and c values plus the current cursor. Request code 10 is the value onNext matches,
     * and cancelable goes to setProgressCancelable.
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
        // Resetting pTime and currentPage makes the response replace the rows and puts the next ad
        // back at index 2.
        if (!loading) {
            pTime = "";
            loading = true;
            currentPage = 0;
            request4SquareList(true);
        } else {
            // A pull during a pending request only closes its own header animation; the pending
            // result still arrives in onNext.
            pull_to_refresh.onHeaderRefreshFinish();
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // currentPage goes up when the page is appended, so the ad from this page lands at the new
        // offset.
        if (!loading) {
            loading = true;
            request4SquareList(true);
        } else {
            pull_to_refresh.onFooterLoadFinish();
        }
    }


    @Override
    public void onNext(Object result, int requestCode) {

        // Only request code 10 is handled; other codes do nothing.
        switch (requestCode) {
            case 10:
                // Cleared before the result is checked, so pulls work again even when this result
                // is discarded.
                loading = false;
                SquareListResult squareResult = (SquareListResult) result;
                if (squareResult != null) {
                    if (squareResult.code.equals("E00000000")) {
                        // An empty page closes both animations and keeps rows, cursor and
                        // currentPage, and no ad is requested.
                        if (squareResult.data == null || squareResult.data.isEmpty()) {
                            pull_to_refresh.onHeaderRefreshFinish();
                            pull_to_refresh.onFooterLoadFinish();
                            break;
                        }
                        // Example: pTime null gives setData and ends the header; after that pTime
                        // is set, so a footer load appends and raises currentPage from 0 to 1.
                        if (TextUtils.isEmpty(pTime)) {
                            mAdapter.setData(squareResult.data);
                            pull_to_refresh.onHeaderRefreshFinish();
                        } else {
                            mAdapter.addData(squareResult.data);
                            pull_to_refresh.onFooterLoadFinish();
                            currentPage++;
                        }
                        // The last item's pTime becomes the cursor for the following footer load.
                        pTime = squareResult.data.get(squareResult.data.size() - 1).pTime;
                    } else {
                        pull_to_refresh.onHeaderRefreshFinish();
                        pull_to_refresh.onFooterLoadFinish();
                    }
                    // Runs for any non-null result that did not break above, including one whose
                    // code is not E00000000.
                    nativeExpressAD.loadAD(1);
                } else {
                    pull_to_refresh.onHeaderRefreshFinish();
                    pull_to_refresh.onFooterLoadFinish();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Both animations are closed because the failing request could have come from either pull.
        // Rows and cursor are kept.
        pull_to_refresh.onHeaderRefreshFinish();
        pull_to_refresh.onFooterLoadFinish();
        loading = false;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Glide image loads pause during a scroll or fling and resume once the list is idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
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
        // Ads already closed were removed from adPos and destroyed in onADClosed.
        for (NativeExpressADView adView : adPos) {
            adView.destroy();
        }
    }
}
