/*
 * Lists the templates saved in the local database, in reverse of the order the dao loads them,
 * inside a grid with pull-down refresh. getTemplates shows the parent CollectFragment's progress
 * dialog and starts a MyThread, which reads every row off the main thread and posts the list to
 * MHandler. MHandler runs on the thread that created it in onCreate, so all view updates happen
 * there: it swaps the adapter list, shows or hides the empty-state text, dismisses the dialog and
 * ends the refresh. Both helpers hold the fragment through a SoftReference and simply stop if it
 * has been cleared.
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
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailAdapter;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteam;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteamDao;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectDiyFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {

    private TemplateDetailAdapter adapter;
    private List<TemplateDetailIteam> list;
    /**
     * Volatile because it is assigned in onCreate and read from the MyThread worker.
     */
    private volatile TemplateDetailIteamDao dao;
    private GridView grid_view;
    private PullToRefreshView pull_to_refresh;
    private TextView no_view_text;
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, whose first getTemplates call starts a thread that
        // reads it; a null dao makes that thread return without posting a message.
        dao = App.getInstances().getDaoSession().getTemplateDetailIteamDao();
        list = new ArrayList<>();
        // Created on the thread running onCreate, so its messages are handled on that thread's
        // looper.
        mHandler = new MHandler(this);
    }

    /**
     * Null when this fragment is not nested in a parent, which is why every caller checks before
     * using it.
     */
    public CollectFragment getCollectFragment() {
        return (CollectFragment) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_collect_emoji_diy, null);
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
                getTemplates();
            }
        });
        adapter = new TemplateDetailAdapter(getActivity());
        grid_view.setAdapter(adapter);
        getTemplates();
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
     * Each call starts a separate thread, so several refreshes can overlap; their messages are
     * handled in arrival order and the last one sets the grid.
     */
    public void getTemplates() {
        if (getCollectFragment() != null) {
            getCollectFragment().showProgressDialog();
        }
        MyThread thread = new MyThread(this);
        thread.start();
    }

    private static class MyThread extends Thread {
        /**
         * A soft reference lets the fragment be collected while the read is pending; run then ends
         * without touching it.
         */
        private SoftReference<CollectDiyFragment> ref;

        MyThread(CollectDiyFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public void run() {
            CollectDiyFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            List<TemplateDetailIteam> list = new ArrayList<>();
            if (fragment.dao == null) {
                return;
            }
            // Every saved row is read, then the copy is reversed, e.g. rows A, B, C are shown as
            // C, B, A; a null or empty load leaves an empty list.
            List<TemplateDetailIteam> cacheList = fragment.dao.loadAll();
            if (cacheList != null && !cacheList.isEmpty()) {
                list.addAll(cacheList);
                Collections.reverse(list);
            }
            // The same list object is stored on the fragment and carried in the message.
            fragment.list = list;
            Message msg = Message.obtain();
            msg.obj = fragment.list;
            // Message.obtain takes a pooled message; sending it moves the result onto the
            // handler's thread for the view updates.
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
        getTemplates();
    }

    private static class MHandler extends Handler {
        private SoftReference<CollectDiyFragment> ref;

        MHandler(CollectDiyFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CollectDiyFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            // MyThread puts a List of TemplateDetailIteam in obj, which is what this unchecked
            // cast relies on.
            List<TemplateDetailIteam> list = (List<TemplateDetailIteam>) msg.obj;
            // The list replaces the adapter's contents. An empty result also shows the
            // empty-state text.
            fragment.adapter.setList(list);
            if (list == null || list.isEmpty()) {
                fragment.showNoViewText(true);
            } else {
                fragment.showNoViewText(false);
            }
            // The parent may be gone by now, so it is checked again before closing the dialog
            // opened in getTemplates.
            if (fragment.getCollectFragment() != null) {
                fragment.getCollectFragment().dismissProgressDialog();
            }
            // Ends the header spinner whether this load came from a pull, a tap or the first load.
            fragment.pull_to_refresh.onHeaderRefreshFinish();
        }
    }
}
