/* Stand-in for the Boniu reward-video ad SDK, which no registry serves: every request answers that there is no ad. */
package com.boniu.ad;

import android.app.Activity;

public class RewardAdManager {
    public interface RewardAdManagerListener {
        void rewardVideAdComplete(String rewardType);

        void rewardVideAdClose();

        void rewardError(String message);
    }

    public void ShowSplashAd(Activity activity, RewardAdManagerListener listener, String unitId) {
        listener.rewardError("no ad");
    }
}
