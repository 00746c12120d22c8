/*
 * Binds a list row that is either an ad or an emoji package section, chosen by the bean's type. An
 * "ad" row shows the native express ad and hides the "more" button. Every other type shows the
 * package title and, when the package has emojis, a four-column grid of them. The package stored
 * during a non-ad bind is the one the "more" click opens in the details screen, and clicks on any
 * other registered view bind the current data again.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.adapter.EmotionRecyclerViewAdapter;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.jslibrary.base.BaseView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class EmotionSVView extends BaseView<EmojiInfoAdBean> implements View.OnClickListener {

    public TextView btn_more_details;
    public FrameLayout express_ad_container;
    public TextView head_title_tv;
    public RecyclerView mRecyclerView;
    public RelativeLayout rl_express_ad_container;
    /**
     * Written by each non-ad bind and left alone by ad binds, so after an ad bind it still holds
     * the package from before.
     */
    public PackageObjectBean packageObjectBean;
    /**
     * The activity from the constructor, used for the adapter, the layout manager and the launched
     * intent.
     */
    private Context mContext;

    public EmotionSVView(Activity context, ViewGroup parent) {
        super(context, R.layout.emotion_sv_view, parent);
        this.mContext = context;
    }

    @Override
    public View createView() {
        this.mRecyclerView = (RecyclerView) findView(R.id.emotion_rev_gr);
        this.express_ad_container = (FrameLayout) findView(R.id.express_ad_container);
        this.rl_express_ad_container = (RelativeLayout) findView(R.id.rl_express_ad_container);
        this.head_title_tv = (TextView) findView(R.id.head_title_tv);
        // Only the "more" button is registered for clicks.
        this.btn_more_details = (TextView) findView(R.id.btn_more_details, this);
        return super.createView();
    }

    @Override
    public void bindView(EmojiInfoAdBean data) {
        super.bindView(data == null ? new EmojiInfoAdBean() : data);
        // Returns early if the base bind still left no data to read.
        if (this.data == null) return;
        // Removes an ad left over from an earlier binding of this recycled row.
        if (express_ad_container.getChildCount() > 0) {
            express_ad_container.removeAllViews();
        }
        if ("ad".equals(this.data.getType())) {
            rl_express_ad_container.setVisibility(View.VISIBLE);
            // An ad row has no package for the "more" button to open.
            btn_more_details.setVisibility(View.GONE);
            NativeExpressADView adView = this.data.getNativeExpressADView();
            if (express_ad_container.getChildCount() > 0 && express_ad_container.getChildAt(0) == adView) {

            } else {
                // A view can have only one parent, so the ad view is taken out of its old parent
                // before it is added and rendered here.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                express_ad_container.addView(adView);
                adView.render();
            }
        } else {
            // The package is kept so the "more" click can pass its id and title. Any non-ad type
            // needs a non-null package here. A recycled ad row's container is hidden and its
            // "more" button shown again.
            rl_express_ad_container.setVisibility(View.GONE);
            btn_more_details.setVisibility(View.VISIBLE);
            packageObjectBean = this.data.getPackageObjectBean();
            head_title_tv.setText(packageObjectBean.getTitle());
            List<EmojiInfoResultsBean> emojiInfoResultsBeanList = this.data.getPackageObjectBean().getEmojiInfoResults();
            // A null or empty emoji list leaves the grid's layout manager and adapter as they
            // were.
            if(emojiInfoResultsBeanList != null && emojiInfoResultsBeanList.size()>0) {
                EmotionRecyclerViewAdapter emotionRecyclerViewAdapter = new EmotionRecyclerViewAdapter(emojiInfoResultsBeanList, mContext);
                // Four columns; for example, 6 emojis give one full row and two cells of a second
                // row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(emotionRecyclerViewAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            // Passes the stored package's id and title to the details screen.
            case R.id.btn_more_details:
                intent = new Intent();
                intent.setClass(mContext, EmojiDetailsActivity.class);
                intent.putExtra(EmojiDetailsActivity.PACKAGE_ID, packageObjectBean.getPackageId());
                intent.putExtra(EmojiDetailsActivity.PACKAGE_NAME, packageObjectBean.getTitle());
                mContext.startActivity(intent);
                break;
            // Other clicks bind the current data again.
            default:
                bindView(data);
                break;
        }
    }
}
