/*
 * Pager for the square screen whose page count comes from the titles array. getItem returns a new
 * LookFragment for position 0 and a new EmotionFragment for every other position.
 * FragmentPagerAdapter calls it only when no fragment is stored yet for that position.
 */
package com.syvodor.chaojibiaoqing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvodor.chaojibiaoqing.fragment.EmotionFragment;
import com.syvodor.chaojibiaoqing.fragment.LookFragment;

/**
 * 广场的两页：第 0 页表情（LookFragment），第 1 页表情包（EmotionFragment）
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        // Notifying lets the pager pick up a changed count and the new tab titles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new LookFragment() : new EmotionFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
