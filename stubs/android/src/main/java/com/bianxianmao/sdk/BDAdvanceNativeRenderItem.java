/* Stand-in for the Bianxianmao ad SDK, which no registry serves: a rendered native ad (none is ever delivered). */
package com.bianxianmao.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface BDAdvanceNativeRenderItem {
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, BDAdvanceNativeRenderListener.AdInteractionListener listener);
}
