/* Stand-in for the GDT (Tencent ads) SDK, which no registry serves: a native express ad view (never filled here). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private ADSize adSize;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * Always null in this stub; the GDT SDK returns the ad's data.
     */
    public AdData getBoundData() {
        return null;
    }
}
