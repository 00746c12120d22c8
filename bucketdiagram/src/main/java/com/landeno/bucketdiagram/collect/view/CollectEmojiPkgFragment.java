/*
 * Lists saved emoji packages in a pull-to-refresh list, each package carrying the saved emojis
 * that belong to it. getEmojiPkg shows the parent CollectFragment's progress dialog and starts a
 * MyThread that loads every package row off the main thread, reverses them, then for each package
 * queries the emoji table twice by its pkgCode, once against PackID and once against PkgCode, and
 * attaches the merged matches. The finished list goes to MHandler on the thread that created it in
 * onCreate, which fills the adapter, toggles the empty-state text, ends the refresh and closes the
 * dialog. Worker and handler reach the fragment only through SoftReference.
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
import android.widget.ListView;
import android.widget.TextView;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResultDao;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResultDao;
import com.landeno.bucketdiagram.list.view.ListEmojiPkgAdapter;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectEmojiPkgFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {

    private ListEmojiPkgAdapter adapter;
    private List<EmojiPkgItemResult> list;
    /**
     * Both daos are volatile since onCreate assigns them and the worker thread reads them.
     */
    private volatile EmojiPkgItemResultDao pkgDao;
    private volatile EmojiDetailItemResultDao itemDao;
    private ListView list_view;
    private PullToRefreshView pull_to_refresh;
    private TextView no_view_text;
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both daos must be set before onCreateView starts the first load; a null pkgDao makes the
        // worker return without posting a message.
        pkgDao = App.getInstances().getDaoSession().getEmojiPkgItemResultDao();
        itemDao = App.getInstances().getDaoSession().getEmojiDetailItemResultDao();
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
        View v = View.inflate(getActivity(), R.layout.fragment_collect_emoji_pkg, null);
        list_view = (ListView) v.findViewById(R.id.list_view);
        pull_to_refresh = (PullToRefreshView) v.findViewById(R.id.pull_to_refresh);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setLoadMoreEnable(false);
        no_view_text = (TextView) v.findViewById(R.id.no_view_text);
        // Tapping the empty-state text reloads the packages.
        no_view_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmojiPkg();
            }
        });
        adapter = new ListEmojiPkgAdapter(getActivity());
        list_view.setAdapter(adapter);
        getEmojiPkg();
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
        bv = new BannerView(getActivity(), ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_PKG_BANNER_POS_ID");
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
     * handled decides what the list shows.
     */
    public void getEmojiPkg() {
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
        private SoftReference<CollectEmojiPkgFragment> ref;

        MyThread(CollectEmojiPkgFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public void run() {
            CollectEmojiPkgFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            if (fragment.pkgDao == null) {
                return;
            }
            // The loaded list itself is reversed in place and stored, e.g. packages P1, P2, P3
            // become P3, P2, P1; a null or empty load gives a fresh empty list.
            List<EmojiPkgItemResult> cacheList = fragment.pkgDao.loadAll();
            if (cacheList == null || cacheList.isEmpty()) {
                fragment.list = new ArrayList<>();
            } else {
                fragment.list = cacheList;
                Collections.reverse(fragment.list);
            }

            // 按包编号查出每个表情包下收藏的表情
            for (EmojiPkgItemResult result : cacheList) {
                // When the load was non-empty, cacheList is the same reversed list stored on the
                // fragment, so emojis attached here travel with the message.
                List<EmojiDetailItemResult> byPackId = fragment.itemDao.queryBuilder().where(EmojiDetailItemResultDao.Properties.PackID.eq(result.pkgCode)).list();
                List<EmojiDetailItemResult> byPkgCode = fragment.itemDao.queryBuilder().where(EmojiDetailItemResultDao.Properties.PkgCode.eq(result.pkgCode)).list();
                // Matches on PackID come first, then matches on PkgCode, each in query order.
                List<EmojiDetailItemResult> allEmojis = new ArrayList<>();
                if (byPackId != null) {
                    allEmojis.addAll(byPackId);
                }
                if (byPkgCode != null) {
                    allEmojis.addAll(byPkgCode);
                }
                // A package with no match in either query keeps its emoji value as loaded.
                if (!allEmojis.isEmpty()) {
                    result.emoji = allEmojis;
                }
            }

            Message msg = Message.obtain();
            // After the loop the fragment's list holds the packages with their emojis attached.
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
        getEmojiPkg();
    }

    private static class MHandler extends Handler {
        private SoftReference<CollectEmojiPkgFragment> ref;

        MHandler(CollectEmojiPkgFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CollectEmojiPkgFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            // MyThread puts a List of EmojiPkgItemResult in obj, which this unchecked cast relies
            // on.
            List<EmojiPkgItemResult> list = (List<EmojiPkgItemResult>) msg.obj;
            // The list replaces the adapter's contents. An empty result also shows the
            // empty-state text.
            fragment.adapter.setData(list);
            if (list == null || list.isEmpty()) {
                fragment.showNoViewText(true);
            } else {
                fragment.showNoViewText(false);
            }
            // The spinner is ended before the dialog is closed; the parent may be gone by now,
            // hence the check.
            fragment.pull_to_refresh.onHeaderRefreshFinish();
            if (fragment.getCollectFragment() != null) {
                fragment.getCollectFragment().dismissProgressDialog();
            }
        }
    }
}
