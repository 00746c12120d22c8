/* Stand-in for the Bianxianmao ad SDK, which no registry serves: the answer to a native ad request. */
package com.bianxianmao.sdk;

import android.view.View;

import com.bxm.sdk.ad.advance.feed.BxmFeedAd;

import java.util.List;

public interface BDAdvanceNativeRenderListener {
    void onAdFailed();

    void onLoadAd(List<BDAdvanceNativeRenderItem> list);

    interface AdInteractionListener {
        void onAdClicked(View view, BxmFeedAd ad);

        void onActivityClosed();

        void onAdShow(BxmFeedAd ad);

        void onClick(int type, String message);
    }
}
