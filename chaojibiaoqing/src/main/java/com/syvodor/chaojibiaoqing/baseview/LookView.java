/*
 * Binds a list row that shows either a native express ad or a four-column grid of emojis,
 * depending on whether the bean's type is "ad". Each bind first empties the ad container. An ad
 * bind then moves the bean's ad view into the container and renders it. Any other bind hides the
 * ad area and installs a new adapter over the bean's emoji list. This row handles no clicks.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.LookRecyclerViewAdapter;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.jslibrary.base.BaseView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class LookView extends BaseView<EmojiInfoAdBean>{


    public RecyclerView mRecyclerView;
    public FrameLayout express_ad_container;
    public RelativeLayout rl_express_ad_container;
    /**
     * The activity from the constructor, passed to the grid's adapter and layout manager.
     */
    private Context mContext;

    public LookView(Activity context, ViewGroup parent) {
        super(context, R.layout.item_ad_unified_view, parent);

        this.mContext = context;
    }

    @Override
    public View createView() {

        this.mRecyclerView = (RecyclerView) findView(R.id.baseRecyclerViewAd);
        this.express_ad_container = (FrameLayout) findView(R.id.express_ad_container);
        this.rl_express_ad_container = (RelativeLayout) findView(R.id.rl_express_ad_container);
        return super.createView();
    }

    @Override
    public void bindView(EmojiInfoAdBean data) {
        // A null argument becomes an empty bean, and the type test calls equals on "ad", so a null
        // type takes the grid branch.
        super.bindView(data == null ? new EmojiInfoAdBean() : data);
        // Removes an ad left in this recycled row by its previous binding.
        if (express_ad_container.getChildCount() > 0) {
            express_ad_container.removeAllViews();
        }
        if ("ad".equals(this.data.getType())) {
            rl_express_ad_container.setVisibility(View.VISIBLE);
            NativeExpressADView adView = this.data.getNativeExpressADView();
            if (express_ad_container.getChildCount() > 0 && express_ad_container.getChildAt(0) == adView) {

            } else {
                // The ad view may still be attached to another row, and a view can have only one
                // parent, so it is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                express_ad_container.addView(adView);
                adView.render();
            }
        } else {
            // Any type other than "ad" is shown as the emoji list grid, and a recycled ad row's
            // container is hidden.
            rl_express_ad_container.setVisibility(View.GONE);
            List<EmojiInfoBean> mDataList = this.data.getEmojiInfoBeanList();
            //这个是主界面list数据
            LookRecyclerViewAdapter lookRecyclerViewAdapter = new LookRecyclerViewAdapter(mDataList, mContext);
            //这个是gridview样式
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            // A fixed size tells RecyclerView that adapter changes do not change its own size, so
            // it can skip some relayout. The cache keeps up to 10 off-screen item views that can
            // be reused without being bound again.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(10);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(lookRecyclerViewAdapter);
        }

    }
}
