/*
 * Binds personal-area entries into ad tiles. Each row shows the entry's logo through Glide. At
 * positions 0 and 1, when the entry's jump type matches the expected value, the row also starts a
 * native-render ad load into its FrameLayout. loadAD builds the ad object, attaches a listener and
 * only then starts loading. When ads arrive, the first item is bound to the row's container, with
 * the logo image registered as its interactive view.
 */
package com.syvodor.chaojibiaoqing.ui.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bianxianmao.sdk.BDAdvanceNativeRenderAd;
import com.bianxianmao.sdk.BDAdvanceNativeRenderItem;
import com.bianxianmao.sdk.BDAdvanceNativeRenderListener;
import com.bumptech.glide.Glide;
import com.bxm.sdk.ad.advance.feed.BxmFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends BaseQuickAdapter<IndexBean.ResultBean.PersonalFreeVosBean.PersonalAreaVosBean, BaseViewHolder> {

    public AdAdapter(@Nullable List<IndexBean.ResultBean.PersonalFreeVosBean.PersonalAreaVosBean> data) {
        super(R.layout.layout_ad_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ResultBean.PersonalFreeVosBean.PersonalAreaVosBean item) {
        // Recycling is off because the ad SDK fills this holder's container asynchronously, and a
        // reused holder could otherwise show another row's ad.
        helper.setIsRecyclable(false);
        ImageView imageView = helper.findView(R.id.ad_item);
        Glide.with(getContext()).load(item.getLogo()).into(imageView);
        FrameLayout frameLayout = helper.findView(R.id.ad_fl);
        // Only the first two slots carry an ad, each with its own placement id
        switch (helper.getLayoutPosition()) {
            case 0:
                // getJumpType must be non-null at positions 0 and 1, since equals is called on it;
                // any other value skips the ad request and leaves only the logo.
                if (item.getJumpType().equals("BXM_ZCM")) {
                    loadAD(frameLayout,imageView, "YOUR_AD_SLOT_ID_1");
                }
                break;
            case 1:
                if (item.getJumpType().equals("BXM_YCJ")) {
                    loadAD(frameLayout, imageView,"YOUR_AD_SLOT_ID_2");
                }
                break;
            default:
                break;
        }
    }
    private void loadAD(ViewGroup viewGroup, View view, String adId) {
        // The adapter's context must be an Activity or this cast throws ClassCastException;
        // viewGroup is the container the SDK renders into.
        BDAdvanceNativeRenderAd bdAdvanceNativeRenderAd = new BDAdvanceNativeRenderAd((Activity) getContext(),viewGroup, adId);
        bdAdvanceNativeRenderAd.setBdAdvanceNativeRenderListener(new BDAdvanceNativeRenderListener() {
            @Override
            public void onAdFailed() {
            }
            @Override
            public void onLoadAd(List<BDAdvanceNativeRenderItem> list) {
                // Only the first returned item is used, so this expects onLoadAd to deliver a list
                // with at least one entry.
                BDAdvanceNativeRenderItem bdAdvanceNativeRenderItem = list.get(0);
                // The double-brace ArrayList holds just the logo ImageView, registered as the view
                // whose taps count as interaction with the ad.
                bdAdvanceNativeRenderItem.registerViewForInteraction(viewGroup, new ArrayList<View>() {{
                    add(view);
                }}, new BDAdvanceNativeRenderListener.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, BxmFeedAd bxmFeedAd) {

                    }

                    @Override
                    public void onActivityClosed() {

                    }

                    @Override
                    public void onAdShow(BxmFeedAd bxmFeedAd) {

                    }

                    @Override
                    public void onClick(int i, String s) {

                    }
                });
            }
        });
        // The listener is set before this call so the callbacks are in place when results come
        // back.
        bdAdvanceNativeRenderAd.loadAD();
    }
}
