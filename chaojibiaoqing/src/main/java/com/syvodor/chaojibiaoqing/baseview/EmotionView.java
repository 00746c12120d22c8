/*
 * Holds one emoji cell built from the emotion layout. Binding only stores the bean, with an empty
 * one used in place of null. A click whose view id is the image id binds the item again and
 * notifies the data-changed listener if one is set.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.view.ClassifyGridView;
import com.syvodor.jslibrary.base.BaseView;

public class EmotionView extends BaseView<EmojiInfoBean> implements View.OnClickListener {

    private Context mContext;

    public ClassifyGridView mGridView;

    public EmotionView(Activity context, ViewGroup parent) {
        super(context, R.layout.emotion_view, parent);
        this.mContext = context;
    }

    @Override
    public View createView() {
        // No views are looked up here; building the view is left to the base class.
        return super.createView();
    }

    @Override
    public void bindView(EmojiInfoBean data) {
        // Nothing beyond the stored bean is shown by this bind.
        super.bindView(data == null ? new EmojiInfoBean() : data);
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        // Only the image id has an action, and every other id falls through to a no-op.
        switch (v.getId()) {
            case R.id.emg_img:
                bindView(data);
                if (this.onDataChangedListener != null) {
                    onDataChangedListener.onDataChanged();
                }
                break;
            default:
                break;
        }
    }

}
