/*
 * Wraps the ad slots of one activity. The reward video is shown through RewardAdManager with the
 * "video" type, while the native and banner methods only hide the layout given to them.
 */
package com.syvodor.chaojibiaoqing.ui.home.model;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.boniu.ad.RewardAdManager;

/**
 * 广告位：激励视频走 RewardAdManager；信息流和 banner 没有可展示的广告时收起广告位
 */
public class AdModel {
    private final Activity activity;

    public AdModel(Activity activity) {
        this.activity = activity;
    }

    public void loadVideoAD() {
        new RewardAdManager().ShowSplashAd(activity, new RewardAdManager.RewardAdManagerListener() {
            @Override
            public void rewardVideAdComplete(String rewardType) {
            }

            @Override
            public void rewardVideAdClose() {
            }

            @Override
            public void rewardError(String s) {
                // Only an error reaches the user; finishing or closing the video triggers nothing
                // here.
                Toast.makeText(activity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }, "video");
    }

    public void loadNativeExpressAd(FrameLayout layout) {
        layout.setVisibility(View.GONE);
    }

    public void loadBanner(int position, FrameLayout layout) {
        // position is not read.
        layout.setVisibility(View.GONE);
    }
}
