/*
 * Lets the user pick one album image with cropping and place it under a cut shape chosen from five
 * radio buttons, then passes the result on. The album opens as soon as the view is set up, and the
 * first returned path is decoded into cutView. The shape starts as cut_1, and each radio choice
 * swaps both the shape in cutView and the preview shown in it. The cut button sends the bitmap
 * that cutView returns from getCutBitmap to EditActivity and closes this screen.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.utils.GlideEngine;
import com.syvodor.chaojibiaoqing.widget.ImageViewNoTouch;
import com.syvodor.chaojibiaoqing.widget.TransformativeImageView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class CutoutActivity extends BaseActivity {

    @BindView(R.id.transformative_image_view)
    TransformativeImageView cutView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initView() {
        // The first shape is set before any radio change and matches the cut_1 case in initData.
        Bitmap cutBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_1);
        cutView.setCutBitmap(cutBitmap);
        // The five buttons are collected so the checked-change handler can mark the chosen one in
        // a loop.
        radioButtons.add(cut1);
        radioButtons.add(cut2);
        radioButtons.add(cut3);
        radioButtons.add(cut4);
        radioButtons.add(cut5);

        // The album opens right away with the puzzle menu hidden and cropping requested; its
        // result comes to callback.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()).setPuzzleMenu(false).isCrop(true).start(callback);
        cutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes this screen, so going back from EditActivity skips it.
                EditActivity.launch(CutoutActivity.this, cutView.getCutBitmap());
                finish();
            }
        });
    }

    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            // Only the first path is used; BitmapFactory.decodeFile returns null when the file
            // cannot be decoded.
            mBitmap = BitmapFactory.decodeFile(paths.get(0));
            cutView.setImageBitmap(mBitmap);
        }
    };

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cutout;
    }

    /**
     * The last decoded pick; only callback writes it.
     */
    private Bitmap mBitmap;

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbarTitle.setText("抠图");
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

    }

    @BindView(R.id.it)
    ImageViewNoTouch it;
    @BindView(R.id.cut_1)
    RadioButton cut1;
    @BindView(R.id.cut_2)
    RadioButton cut2;
    @BindView(R.id.cut_3)
    RadioButton cut3;
    @BindView(R.id.cut_4)
    RadioButton cut4;
    @BindView(R.id.cut_5)
    RadioButton cut5;
    @BindView(R.id.cut_group)
    RadioGroup cutGroup;

    private ArrayList<RadioButton> radioButtons = new ArrayList<>();

    @BindView(R.id.cut_start)
    TextView cutStart;

    @Override
    protected void initData() {
        cutGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case pairs the preview cut_out_N, shown in it, with the shape cut_N given
                // to cutView; a checked id outside the five leaves both unchanged.
                switch (checkedId) {
                    case R.id.cut_1:
                        it.setImageResource(R.mipmap.cut_out_1);
                        cutView.setCutBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.cut_1));
                        break;
                    case R.id.cut_2:
                        it.setImageResource(R.mipmap.cut_out_2);
                        cutView.setCutBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.cut_2));
                        break;
                    case R.id.cut_3:
                        it.setImageResource(R.mipmap.cut_out_3);
                        cutView.setCutBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.cut_3));
                        break;
                    case R.id.cut_4:
                        it.setImageResource(R.mipmap.cut_out_4);
                        cutView.setCutBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.cut_4));
                        break;
                    case R.id.cut_5:
                        it.setImageResource(R.mipmap.cut_out_5);
                        cutView.setCutBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.cut_5));
                        break;
                }

                // Compound drawables are ordered left, top, right, bottom. Each button keeps its
                // top drawable, and only the checked one gets ic_index at the bottom, which also
                // clears the marker from the button checked before.
                for (RadioButton radioButton : radioButtons) {
                    if (radioButton.getId()==checkedId){
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                radioButton.getCompoundDrawables()[1],
                                null, getResources().getDrawable(R.mipmap.ic_index));
                    }else{
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                radioButton.getCompoundDrawables()[1],
                                null, null);
                    }

                }
            }
        });
    }

    @Override
    protected void finishModule() {

    }
}
