/*
 * Binds one billboard list row from an EmojiInfoAdBean by choosing one of three sections in a
 * single layout from the bean's type string. An "ad" row shows a native express ad, a "content"
 * row shows a four-column grid of top emojis, and a "contentTwo" row shows a titled four-column
 * grid of a package's emojis. createView looks up every section once, and bindView fills only the
 * section that matches the type. The package kept by a "contentTwo" bind is what the "more
 * details" click reads for its id and title.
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
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsMoreActivity;
import com.syvodor.chaojibiaoqing.adapter.BillboardRecyclerViewAdapter;
import com.syvodor.chaojibiaoqing.adapter.EmotionRecyclerViewAdapter;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.jslibrary.base.BaseView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class BillboardView extends BaseView<EmojiInfoAdBean> implements View.OnClickListener {
    private Context mContext;
    public TextView btn_more_details;
    public TextView btn_more_details_emj;
    public TextView head_title_tv;
    public LinearLayout llBaseNewView;
    public RecyclerView mRecyclerView;
    public RelativeLayout rl_express_ad_container;
    public FrameLayout express_ad_container;
    public LinearLayout llBaseTopView;
    public RecyclerView emotion_rev_gr;
    /**
     * Written only by a "contentTwo" bind and read by the "more details" click; binds of other
     * types leave the earlier value in place.
     */
    public PackageObjectBean packageObjectBean;
    /**
     * The activity is kept as mContext because the adapters, the layout managers and the launched
     * intents all need a Context.
     */
    public BillboardView(Activity context, ViewGroup parent) {
        super(context, R.layout.item_ad_unified_bill_view, parent);
        this.mContext = context;
    }

    @Override
    public View createView() {
        this.mRecyclerView = (RecyclerView) findView(R.id.baseRecyclerViewAd);
        this.express_ad_container = (FrameLayout) findView(R.id.express_ad_container);
        this.rl_express_ad_container = (RelativeLayout) findView(R.id.rl_express_ad_container);
        this.llBaseTopView = (LinearLayout) findView(R.id.llBaseTopView);
        this.emotion_rev_gr = (RecyclerView)findView(R.id.emotion_rev_gr);
        this.head_title_tv = (TextView)findView(R.id.head_title_tv);
        // The two buttons use the listener-taking findView because onClick dispatches on their
        // ids; the other views only receive content.
        this.btn_more_details = (TextView)findView(R.id.btn_more_details,this);
        this.btn_more_details_emj =(TextView)findView(R.id.btn_more_details_emj,this);
        this.llBaseNewView = (LinearLayout) findView(R.id.llBaseNewView);
        return super.createView();
    }

    @Override
    public void bindView(EmojiInfoAdBean data) {
        // A null argument is replaced by an empty bean. The type tests below call equals on the
        // string constants, so a null type matches no branch and every section stays hidden.
        super.bindView(data == null ? new EmojiInfoAdBean() : data);
        // Removes any ad that this recycled row still holds from its previous binding, before the
        // sections are reset.
        if (express_ad_container.getChildCount() > 0) {
            express_ad_container.removeAllViews();
        }
        // Every section starts hidden, so a recycled item shows only its own type's section.
        rl_express_ad_container.setVisibility(View.GONE);
        llBaseNewView.setVisibility(View.GONE);
        llBaseTopView.setVisibility(View.GONE);
        if ("ad".equals(this.data.getType())) {
            rl_express_ad_container.setVisibility(View.VISIBLE);
            NativeExpressADView adView = this.data.getNativeExpressADView();
            if (express_ad_container.getChildCount() > 0 && express_ad_container.getChildAt(0) == adView) {

            } else {
                // An Android view can have only one parent, so the ad view is detached from
                // wherever it was last attached, then added here and rendered.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                express_ad_container.addView(adView);
                adView.render();
            }
        }else if("content".equals(this.data.getType())){
            llBaseNewView.setVisibility(View.VISIBLE);
            List<TopEmojiBean> mDataList = this.data.getTopEmojiBeanList();
            //这个是主界面list数据
            BillboardRecyclerViewAdapter billboardRecyclerViewAdapter = new BillboardRecyclerViewAdapter(mDataList, mContext);
            //这个是gridview样式
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(billboardRecyclerViewAdapter);
        }else if ("contentTwo".equals(this.data.getType())) {
            llBaseTopView.setVisibility(View.VISIBLE);
            //排行榜的类型
            packageObjectBean = this.data.getPackageObjectBean();
            head_title_tv.setText(packageObjectBean.getTitle());
            List<EmojiInfoResultsBean> emojiInfoResultsBeanList = this.data.getPackageObjectBean().getEmojiInfoResults();
            EmotionRecyclerViewAdapter emotionRecyclerViewAdapter = new EmotionRecyclerViewAdapter(emojiInfoResultsBeanList, mContext);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            emotion_rev_gr.setLayoutManager(gridLayoutManager);
            emotion_rev_gr.setAdapter(emotionRecyclerViewAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before any bind are ignored.
        if (data == null) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            // Opens the package details screen for the package stored by the last "contentTwo"
            // bind, with its id and title as extras.
            case R.id.btn_more_details:
                intent = new Intent();
                intent.setClass(mContext,EmojiDetailsActivity.class);
                intent.putExtra(EmojiDetailsActivity.PACKAGE_ID,packageObjectBean.getPackageId());
                intent.putExtra(EmojiDetailsActivity.PACKAGE_NAME,packageObjectBean.getTitle());
                mContext.startActivity(intent);
                break;
            // Opens the screen with more emojis; no extras are passed.
            case R.id.btn_more_details_emj:
                intent = new Intent();
                intent.setClass(mContext, EmojiDetailsMoreActivity.class);
                mContext.startActivity(intent);
                break;
            // Any other registered click just binds the current data again.
            default:
                bindView(data);
                break;
        }
    }

}
