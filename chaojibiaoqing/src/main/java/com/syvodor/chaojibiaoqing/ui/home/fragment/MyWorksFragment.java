/*
 * Screen with a toolbar, a two-page tab pager and an optional banner area. initView builds the
 * tabs and pages. initToolbar sets the title and makes the back arrow finish the hosting activity.
 * initData loads a banner into workAd only when the application's isShowAD flag is set. Page 0 is
 * a WorkFragment labelled for making, and page 1 is a TgFragment labelled for contributions.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.ui.home.model.AdModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyWorksFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.work_tab)
    TabLayout workTab;
    @BindView(R.id.work_page)
    ViewPager workPage;
    @BindView(R.id.work_ad)
    FrameLayout workAd;
    private AdModel adModel;

    /**
     * Holds the page fragments in tab order: index 0 is the WorkFragment and index 1 the
     * TgFragment. The pager adapter reads straight from this list, so its size is the page count.
     */
    private ArrayList<Fragment> fList = new ArrayList<Fragment>();

    public MyWorksFragment() {
    }

    @Override
    protected void initView() {
        initTab();
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        toolbarTitle.setText("我的作品");
        toolbar.setNavigationOnClickListener(view -> getActivity().finish());
        paddingTop(this, toolbar);
    }

    @Override
    protected void initData() {
        if (MyApplication.app.isShowAD) {
            // The AdModel is created once and reused if initData runs again.
            if (adModel == null) {
                adModel = new AdModel(getActivity());
            }
            adModel.loadBanner(2, workAd);
        }
    }

    private void initTab() {

        workTab.addTab(workTab.newTab());
        workTab.addTab(workTab.newTab());

        fList.add(new WorkFragment());
        fList.add(new TgFragment());
        workTab.setupWithViewPager(workPage);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the others stay
        // started.
        workPage.setAdapter(new FragmentPagerAdapter(this.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fList.get(position);
            }

            @Override
            public int getCount() {
                return fList.size();
            }
        });
        // The labels are set after setAdapter because setupWithViewPager fills the tab layout from
        // the pager's adapter, and that adapter supplies no page titles.
        workTab.getTabAt(0).setText("制作");
        workTab.getTabAt(1).setText("投稿");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    protected void finishModule() {

    }
}
