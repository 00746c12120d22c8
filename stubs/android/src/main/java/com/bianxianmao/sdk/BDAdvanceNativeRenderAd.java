/* Stand-in for the Bianxianmao ad SDK, which no registry serves: every request answers that there is no ad. */
package com.bianxianmao.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public class BDAdvanceNativeRenderAd {
    private BDAdvanceNativeRenderListener listener;

    public BDAdvanceNativeRenderAd(Activity activity, ViewGroup container, String slotId) {
    }

    public void setBdAdvanceNativeRenderListener(BDAdvanceNativeRenderListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onAdFailed();
        }
    }
}
