/*
 * Panel that edits a text sticker: one radio group sets its color, the other its drawing style,
 * and showType decides which group is visible. The two-argument constructor supplies the sticker
 * and also stores showType in the arguments bundle. A fragment rebuilt through the empty
 * constructor can then read showType back in initView and find the sticker in the activity by
 * R.id.text_stick.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView2;

public class TextSetFragment extends BaseFragment {
    /**
     * These are the values of showType: TEXT_COLOR shows group1, and TEXT_STYLE shows group2.
     */
    public static final int TEXT_COLOR = 0x111;
    public static final int TEXT_STYLE = 0x112;
    @BindView(R.id.group_1)
    RadioGroup group1;
    @BindView(R.id.group_2)
    RadioGroup group2;

    /**
     * Defaults to TEXT_COLOR until a constructor or the arguments bundle sets it.
     */
    private int showType = TEXT_COLOR;
    private TextStickerView2 text;

    /** For the system, which makes the fragment again after a recreation; initView then finds the sticker. */
    public TextSetFragment() {
    }

    public TextSetFragment(int showType, TextStickerView2 text) {
        this.showType = showType;
        this.text = text;
        Bundle arguments = new Bundle();
        arguments.putInt("showType", showType);
        setArguments(arguments);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // A null sticker means the fragment came through the empty constructor. The arguments then
        // hold the showType stored earlier, and the sticker has to be present in the activity's
        // layout.
        if (text == null) {
            showType = getArguments().getInt("showType");
            text = getActivity().findViewById(R.id.text_stick);
        }
        group1.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.color_1:
                    // Each color button maps to one fixed hex color; a checked id outside color_1
                    // to color_5 leaves the sticker unchanged.
                    text.setTextColor(Color.parseColor("#C2C2C2"));
                    break;
                case R.id.color_2:
                    text.setTextColor(Color.parseColor("#000000"));
                    break;
                case R.id.color_3:
                    text.setTextColor(Color.parseColor("#FF0000"));
                    break;
                case R.id.color_4:
                    text.setTextColor(Color.parseColor("#FFBB00"));
                    break;
                case R.id.color_5:
                    text.setTextColor(Color.parseColor("#009BFF"));
                    break;
            }
        });
        group2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                // Each style button makes one call on the sticker, and no call here reverts an
                // earlier one. For example, style_4 sets alpha to 120, and nothing in this
                // listener sets it back.
                case R.id.style_1:
                    text.setStyle(Paint.Style.STROKE);
                    break;
                case R.id.style_2:
                    text.setStroke(true);
                    break;
                case R.id.style_3:
                    text.setShadow();
                    break;
                case R.id.style_4:
                    text.setAlpha(120);
                    break;
                case R.id.style_5:
                    text.setStyle(Paint.Style.FILL);
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Any other showType leaves both groups as the layout declares them.
        switch (showType) {
            case TEXT_COLOR:
                group1.setVisibility(View.VISIBLE);
                group2.setVisibility(View.GONE);
                break;
            case TEXT_STYLE:
                group1.setVisibility(View.GONE);
                group2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_text_set;
    }

    @Override
    protected void finishModule() {

    }
}
