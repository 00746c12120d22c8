/*
 * Builds the collection tab: a styled tab bar over a ViewPager with three child-fragment pages,
 * for collected emojis, collected packages and DIY items. onCreateView inflates the layout and
 * then runs initView, initData and initEvent in that order, since initEvent needs the views found
 * in initView. The pager keeps all three pages alive, so switching tabs does not recreate them.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.base.BaseFragment;
import com.syvodor.jslibrary.ui.ModifyTabLayout;

/**
 * 收藏标签页：收藏的表情、收藏的表情包和自己制作的表情三页
 */
public class CollectionFragment extends BaseFragment {
    /**
     * Its length drives the page count and the offscreen limit, and its order must match the
     * positions in getItem.
     */
    private final String[] titles = {"表情", "表情包", "DIY"};
    private ModifyTabLayout tabLayout;
    private ViewPager viewPager;

    public static CollectionFragment createInstance() {
        return new CollectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_collection);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        tabLayout = findView(R.id.tab_collection);
        viewPager = findView(R.id.vp_collection);
        // Sizes are written in dp and multiplied by density to get pixels; for example 40 dp at
        // density 3 gives 120 px.
        float density = getResources().getDisplayMetrics().density;
        tabLayout.setViewHeight((int) (40 * density));
        tabLayout.setBottomLineWidth((int) (12 * density));
        tabLayout.setBottomLineHeight((int) (3 * density));
        tabLayout.setBottomLineHeightBgResId(R.drawable.round_icon_bg);
        tabLayout.setItemInnerPaddingLeft((int) (25 * density));
        tabLayout.setItemInnerPaddingRight((int) (25 * density));
        tabLayout.setmTextColorSelect(ContextCompat.getColor(context, R.color.black));
        tabLayout.setmTextColorUnSelect(ContextCompat.getColor(context, R.color.black_slight));
        tabLayout.setTextSize(16f);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 map to the emoji and package fragments; any other position,
                // here 2, falls through to DIY.
                return position == 0 ? new CollectionLookFragment()
                        : position == 1 ? new CollectionEmoticonFragment() : new CollectionDIYFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With three titles the limit is 2, so from any page the other two stay loaded and all
        // three remain in memory.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        tabLayout.setupWithViewPager(viewPager);
    }
}
