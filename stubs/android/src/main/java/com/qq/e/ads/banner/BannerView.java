/* Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the older banner view. It delivers no ad: every load answers onNoAD. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /**
     * Ignored here; the GDT SDK rotates the banner at this interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean show) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            AdError.deliverNoAd(() -> listener.onNoAD(AdError.noAd()));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
