/*
 * Puts an effect on a cut-out image and hands the result back. launch packs the bitmap as PNG
 * bytes into the intent, and initView decodes them into source. select stores the chosen effect,
 * toggles the tile marks and the seek bar, then calls apply to redraw result. The start button
 * posts whatever result holds on EventBus and closes the screen; the select(0) at the end of
 * initView makes sure result is set before that.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.widget.ImageViewCheckable;
import com.syvodor.chaojibiaoqing.widget.ImageViewNoTouch;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;

/**
 * 抠好的图加效果：原图、白色描边或阴影，拖动条调粗细；“完成”把结果经 EventBus 交给制作页
 */
public class EditActivity extends BaseActivity {
    @BindView(R.id.i1)
    ImageViewCheckable i1;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ti1)
    TextView ti1;
    @BindView(R.id.i2)
    ImageViewCheckable i2;
    @BindView(R.id.ti2)
    TextView ti2;
    @BindView(R.id.i3)
    ImageViewCheckable i3;
    @BindView(R.id.ti3)
    TextView ti3;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.ii1)
    ImageViewNoTouch ii1;
    @BindView(R.id.ii2)
    ImageViewNoTouch ii2;
    @BindView(R.id.ii3)
    ImageViewNoTouch ii3;

    private Bitmap source;
    private Bitmap result;
    private int effect;

    public static void launch(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the transparent background that the effects draw from; the quality argument is
        // ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        context.startActivity(new Intent(context, EditActivity.class).putExtra("image_bitmap", out.toByteArray()));
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initView() {
        byte[] bytes = getIntent().getByteArrayExtra("image_bitmap");
        // Without the extra, source becomes a 1×1 bitmap. It has to be set before select(0) below,
        // since apply reads its size.
        source = bytes == null ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        i1.setImageBitmap(source);
        i2.setImageBitmap(source);
        i3.setImageBitmap(source);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change redraws the preview at once, including changes made in
                // code.
                apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        start.setOnClickListener(v -> {
            EventBus.getDefault().post(result);
            finish();
        });
        select(0);
    }

    /**
     * Maps the tiles to effects: i1 original, i2 white outline, i3 shadow.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.i1:
                select(0);
                break;
            case R.id.i2:
                select(1);
                break;
            case R.id.i3:
                select(2);
                break;
        }
    }

    private void select(int effect) {
        this.effect = effect;
        ImageViewCheckable[] items = {i1, i2, i3};
        ImageViewNoTouch[] marks = {ii1, ii2, ii3};
        for (int i = 0; i < 3; i++) {
            items[i].setChecked(i == effect);
            marks[i].setVisibility(i == effect ? View.VISIBLE : View.INVISIBLE);
        }
        seekbar.setEnabled(effect != 0);
        apply();
    }

    /** 描边：白色剪影向四周错开画一圈；阴影：灰色剪影向右下错开 */
    private void apply() {
        // Thickness grows with progress and with the image's larger side; integer math multiplies
        // before dividing. Example: progress 50 on a 200×100 image gives 1 + 50*200/400 = 26
        // pixels, and progress 0 still gives 1.
        int size = 1 + seekbar.getProgress() * Math.max(source.getWidth(), source.getHeight()) / 400;
        if (effect == 0) {
            result = source;
        } else {
            // The canvas is padded by size on every side so the offset copies are not cut off; for
            // 200×100 and size 26 it is 252×152.
            result = Bitmap.createBitmap(source.getWidth() + size * 2, source.getHeight() + size * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // SRC_IN keeps only the image's alpha shape and fills it with the filter color: opaque
            // white for the outline, half-transparent black for the shadow.
            paint.setColorFilter(new PorterDuffColorFilter(effect == 1 ? Color.WHITE : 0x80000000, PorterDuff.Mode.SRC_IN));
            if (effect == 1) {
                // Twelve silhouettes, one every 30 degrees on a circle of radius size around the
                // centered position, merge into a ring.
                for (int a = 0; a < 360; a += 30) {
                    canvas.drawBitmap(source, size + (float) (size * Math.cos(Math.toRadians(a))), size + (float) (size * Math.sin(Math.toRadians(a))), paint);
                }
            } else {
                canvas.drawBitmap(source, size * 2, size * 2, paint);
            }
            // The untouched source is drawn last, at the centered offset, so it sits on top of the
            // outline or shadow.
            canvas.drawBitmap(source, size, size, null);
        }
        ((ImageView) findViewById(R.id.edit_img)).setImageBitmap(result);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbarTitle.setText("编辑");
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {

    }
}
