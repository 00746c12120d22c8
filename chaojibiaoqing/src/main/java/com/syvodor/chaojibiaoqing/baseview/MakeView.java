/*
 * Binds one row of the template list from an AllTemplate and picks its look from the type. "HOT"
 * and "NEW" rows show a titled header and a four-column template grid. An "end" row shows the grid
 * with the header hidden, and an "ad" row hides the header and shows a rendered native express ad.
 * Any other type only has its ad container emptied. The "more details" click passes the row's type
 * to the more-templates screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.EmojiMakeMoreActivity;
import com.syvodor.chaojibiaoqing.adapter.MakeRecyclerViewAdapter;
import com.syvodor.chaojibiaoqing.model.AllTemplate;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.jslibrary.base.BaseView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class MakeView extends BaseView<AllTemplate> implements View.OnClickListener {

    private Context mContext;

    /**
     * The title text, set from the template group's name.
     */
    public TextView mTextView;

    public TextView btn_more_details;

    public FrameLayout express_ad_container;

    public RecyclerView mRecyclerView;

    /**
     * The header section: HOT and NEW binds show it, while end and ad binds hide it.
     */
    public LinearLayout ll_text_name;

    public RelativeLayout rl_express_ad_container;

    public MakeView(Activity context, ViewGroup parent) {
        super(context, R.layout.make_view, parent);
        this.mContext = context;
    }

    @Override
    public View createView() {
        this.mRecyclerView = (RecyclerView) findView(R.id.emotion_rev_gr);
        this.mTextView = (TextView) findView(R.id.head_title_tv);
        this.ll_text_name = (LinearLayout) findView(R.id.ll_text_name);
        this.rl_express_ad_container = (RelativeLayout) findView(R.id.rl_express_ad_container);
        this.express_ad_container = (FrameLayout) findView(R.id.express_ad_container);
        // Only the "more details" button is registered for clicks.
        this.btn_more_details = (TextView)findView(R.id.btn_more_details,this);
        return super.createView();
    }

    @Override
    public void bindView(AllTemplate data) {
        super.bindView(data == null ? new AllTemplate() : data);
        // Returns early if the base bind left no data to read.
        if (this.data == null) return;
         // Removes an ad left in this recycled row by its previous binding.
         if (express_ad_container.getChildCount() > 0) {
            express_ad_container.removeAllViews();
        }
        // HOT and NEW share one branch: the ad area is hidden and the header is shown with the
        // group name.
        if ("HOT".equals(this.data.getType()) || "NEW".equals(this.data.getType())) {//热门标签的判读
            rl_express_ad_container.setVisibility(View.GONE);
            mTextView.setText(this.data.getName());
            ll_text_name.setVisibility(View.VISIBLE);
            // A null list leaves the grid as the previous bind set it, but an empty list still
            // installs an adapter.
            if (this.data.getList() != null) {
                List<AllTemplateObjectBean> mDataList = this.data.getList();
                MakeRecyclerViewAdapter makeRecyclerViewAdapter = new MakeRecyclerViewAdapter(this.context, mDataList);
                // Four columns; for example, 9 templates take three rows of 4, 4 and 1.
                final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(makeRecyclerViewAdapter);
            }
        } else if ("end".equals(this.data.getType())) {  //最后一页的面显示的判读
            // The name is still set, but the header that holds it is hidden for the final row.
            rl_express_ad_container.setVisibility(View.GONE);
            mTextView.setText(this.data.getName());
            ll_text_name.setVisibility(View.GONE);
            if (this.data.getList() != null) {
                List<AllTemplateObjectBean> mDataList = this.data.getList();
                MakeRecyclerViewAdapter makeRecyclerViewAdapter = new MakeRecyclerViewAdapter(this.context, mDataList);
                final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(makeRecyclerViewAdapter);
            }
        } else if ("ad".equals(this.data.getType())) {//广告的判断
            // An ad row has no header, only the ad area.
            ll_text_name.setVisibility(View.GONE);
            rl_express_ad_container.setVisibility(View.VISIBLE);
            NativeExpressADView adView = this.data.getNativeExpressADView();
            if (express_ad_container.getChildCount() > 0 && express_ad_container.getChildAt(0) == adView) {

            } else {
                // Because a view can have only one parent, the ad view is removed from its old
                // parent before it is added here and rendered.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                express_ad_container.addView(adView);
                adView.render();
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
            case R.id.btn_more_details:
                // The intent is built by the activity's factory from the bound row's type and
                // started through the inherited toActivity.
                intent = EmojiMakeMoreActivity.createIntent(this.mContext,data.getType());
                toActivity(intent);
                break;
            // Other clicks bind the current data again.
            default:
                bindView(data);
                break;
        }
    }
}
