/*
 * Base class for activities with a bottom tab bar. initEvent gives each tab id a click handler
 * that calls selectFragment. selectFragment marks the tab views selected, calls selectTab, and in
 * one transaction shows that tab's fragment and hides the rest. initView must run before
 * initEvent, because it sizes the fragment cache from getTabClickIds. initEvent then selects
 * currentPosition, which is 0 unless a subclass sets it.
 */
package com.syvodor.jslibrary.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * 底部标签页 Activity 基类：点击标签切换 Fragment，并把该标签的图标和文字设为选中，默认显示第 0 个
 */
public abstract class BaseBottomTabActivity extends BaseActivity {
    protected int currentPosition;
    /**
     * One slot per tab. A slot stays null until its tab is first shown.
     */
    private Fragment[] fragments;

    /** 各标签的点击控件 id */
    protected abstract int[] getTabClickIds();

    /** 各标签被选中的控件 id，每行一类控件（图标、文字），列与 getTabClickIds 对应 */
    protected abstract int[][] getTabSelectIds();

    public abstract int getFragmentContainerResId();

    protected abstract Fragment getFragment(int position);

    protected abstract void selectTab(int position);

    @Override
    public void initView() {
        fragments = new Fragment[getTabClickIds().length];
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        int[] ids = getTabClickIds();
        for (int i = 0; i < ids.length; i++) {
            final int position = i;
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFragment(position);
                }
            });
        }
        selectFragment(currentPosition);
    }

    /**
     * 显示 position 处的 Fragment（每次都向 getFragment 要，换了实例就替换旧的），隐藏其它的
     */
    public void selectFragment(int position) {
        for (int[] row : getTabSelectIds()) {
            for (int i = 0; i < row.length; i++) {
                // With tab 1 chosen among three, columns 0 and 2 are deselected and column 1 is
                // selected in every row, so icon and text change together.
                findViewById(row[i]).setSelected(i == position);
            }
        }
        selectTab(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The other fragments are hidden rather than removed, so they keep their state.
            if (i != position && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // getFragment is asked on every call. Returning the same instance makes later visits a
        // plain show.
        Fragment fragment = getFragment(position);
        if (fragments[position] == fragment) {
            transaction.show(fragment);
        } else {
            if (fragments[position] != null) {
                // A different instance replaces the old one, which is removed in the same
                // transaction.
                transaction.remove(fragments[position]);
            }
            fragments[position] = fragment;
            transaction.add(getFragmentContainerResId(), fragment);
        }
        // commit schedules the transaction, so the fragment changes take effect after this method
        // returns.
        transaction.commit();
        currentPosition = position;
    }
}
