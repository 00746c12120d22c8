/*
 * Lists the single emojis saved in the local database in a grid with pull-down refresh. getEmojis
 * shows the parent CollectFragment's progress dialog and starts a MyThread that loads all saved
 * rows off the main thread, keeps only those marked isSingleEmoji, reverses them and posts the
 * list to MHandler. On the thread that created it in onCreate, MHandler gives the list to the
 * adapter, toggles the empty-state text, closes the dialog and ends the refresh. Worker and
 * handler reach the fragment only through SoftReference and stop quietly once it is cleared.
 */
package com.landeno.bucketdiagram.collect.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResultDao;
import com.landeno.bucketdiagram.detail.view.EmojiDetailAdapter;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectEmojiFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {

    private EmojiDetailAdapter adapter;
    private List<EmojiDetailItemResult> list;
    /**
     * Volatile because onCreate assigns it while the MyThread worker reads it.
     */
    private volatile EmojiDetailItemResultDao dao;
    private GridView grid_view;
    private PullToRefreshView pull_to_refresh;
    private TextView no_view_text;
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView starts the first load; a null dao makes the worker
        // return without posting a message.
        dao = App.getInstances().getDaoSession().getEmojiDetailItemResultDao();
        list = new ArrayList<>();
        // Created on the thread running onCreate, so handleMessage runs on that thread's looper.
        mHandler = new MHandler(this);
    }

    /**
     * Null when there is no parent fragment; callers check before use.
     */
    public CollectFragment getCollectFragment() {
        return (CollectFragment) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_collect_emoji, null);
        grid_view = (GridView) v.findViewById(R.id.grid_view);
        pull_to_refresh = (PullToRefreshView) v.findViewById(R.id.pull_to_refresh);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setLoadMoreEnable(false);
        no_view_text = (TextView) v.findViewById(R.id.no_view_text);
        // Tapping the empty-state text reloads from the database.
        no_view_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmojis();
            }
        });
        adapter = new EmojiDetailAdapter(getActivity(), true);
        grid_view.setAdapter(adapter);
        getEmojis();
        bannerContainer = (ViewGroup) v.findViewById(R.id.bannerContainer);
        // The banner area is kept hidden.
        bannerContainer.setVisibility(View.GONE);
        initAd();
        return v;
    }

    private void initAd() {
    }

    ViewGroup bannerContainer;

    @Override
    public void onDestroy() {
        releaseBannerAd();
        super.onDestroy();
    }

    private void releaseBannerAd() {
    }

    BannerView bv;

    private void initBanner() {
        bv = new BannerView(getActivity(), ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        // 设置广告轮播时间，单位为s
        bv.setRefresh(30);
        bv.setShowClose(true);
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(),
                        error.getErrorMsg()));
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });

        bannerContainer.addView(bv);
    }


    /**
     * Each call starts its own thread, so overlapping refreshes are possible; the last message
     * handled decides what the grid shows.
     */
    public void getEmojis() {
        if (getCollectFragment() != null) {
            getCollectFragment().showProgressDialog();
        }
        MyThread thread = new MyThread(this);
        thread.start();
    }

    private static class MyThread extends Thread {
        /**
         * The soft reference lets the fragment be collected while the read runs; run then ends
         * without posting.
         */
        private SoftReference<CollectEmojiFragment> ref;

        MyThread(CollectEmojiFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public void run() {
            CollectEmojiFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            // Starts empty so a null or empty load still posts an empty list, which turns on the
            // empty-state text.
            List<EmojiDetailItemResult> list = new ArrayList<>();
            if (fragment.dao == null) {
                return;
            }
            List<EmojiDetailItemResult> cacheList = fragment.dao.loadAll();
            if (cacheList != null && !cacheList.isEmpty()) {
                // Rows not marked isSingleEmoji are skipped; e.g. A (single), B (not), C (single)
                // give A, C, then C, A after the reverse.
                for (EmojiDetailItemResult result : cacheList) {
                    if (result.isSingleEmoji) {
                        list.add(result);
                    }
                }
                Collections.reverse(list);
            }
            // The fragment field and the message share this one list object.
            fragment.list = list;
            Message msg = Message.obtain();
            msg.obj = fragment.list;
            fragment.mHandler.sendMessage(msg);
        }
    }

    public void showNoViewText(boolean show) {
        if (show) {
            no_view_text.setVisibility(View.VISIBLE);
        } else {
            no_view_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getEmojis();
    }

    private static class MHandler extends Handler {
        private SoftReference<CollectEmojiFragment> ref;

        MHandler(CollectEmojiFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CollectEmojiFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            // MyThread puts a List of EmojiDetailItemResult in obj, which this unchecked cast
            // relies on.
            List<EmojiDetailItemResult> list = (List<EmojiDetailItemResult>) msg.obj;
            // The list replaces the adapter's contents. An empty result also shows the
            // empty-state text.
            fragment.adapter.setData(list);
            if (list == null || list.isEmpty()) {
                fragment.showNoViewText(true);
            } else {
                fragment.showNoViewText(false);
            }
            // Checked again because the parent may have gone while the read ran.
            if (fragment.getCollectFragment() != null) {
                fragment.getCollectFragment().dismissProgressDialog();
            }
            // Ends the header spinner for every load, including taps and the first load.
            fragment.pull_to_refresh.onHeaderRefreshFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
