/*
 * Shows one string in a text view of the temolate_view layout, built through BaseView. createView
 * finds the text view before handing off to the base class, and bindView swaps null for an empty
 * string, passes it on and shows it. Clicks rebind the current data.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.base.BaseView;

public class TemolateDetailView extends BaseView<String> implements View.OnClickListener {
    public TemolateDetailView(Activity context, ViewGroup viewGroup) {
        super(context, R.layout.temolate_view, viewGroup);
    }

    public TextView temolate_text_view;

    @Override
    public View createView() {
        temolate_text_view = (TextView) findView(R.id.temolate_text_view, this);
        return super.createView();
    }

    @Override
    public void bindView(String data) {
        if (data == null){
            data = new String();
        }
        super.bindView(data);
        temolate_text_view.setText(data);


    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            switch (v.getId()) {
                case R.id.look_img:
                    break;
                default:
                    // Any click other than look_img redraws the text from the current data.
                    bindView(data);
                    break;
            }

        }
    }
}
