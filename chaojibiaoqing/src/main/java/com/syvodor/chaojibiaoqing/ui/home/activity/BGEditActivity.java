/*
 * Opens the album as soon as the view is set up so the user can pick and crop one photo, then
 * shows it. Two filtered copies are built on a background thread: a black-and-white threshold
 * image and a grayscale one. The radio group switches the preview between the original and these
 * copies and records the choice in selector. The start button puts the chosen bitmap into a shared
 * Image, posts it on the default EventBus and closes. Both handlers call awaitFilters before
 * reading heibai or hui.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.Image;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.utils.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BGEditActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bg_edit)
    ImageView bgEdit;
    @BindView(R.id.bg_1)
    RadioButton bg1;
    @BindView(R.id.bg_2)
    RadioButton bg2;
    @BindView(R.id.bg_3)
    RadioButton bg3;
    @BindView(R.id.group_bg)
    RadioGroup groupBg;
    @BindView(R.id.bg_start)
    TextView bgStart;

    /**
     * Decoded from the first selected path. Stays null until the album returns.
     */
    private Bitmap bitmap;
    /**
     * Threshold copy. It is written on the filter thread and read only after awaitFilters.
     */
    private Bitmap heibai;
    private Bitmap hui;
    /**
     * Null until a photo arrives. Joining it both waits for the filters and makes their results
     * visible.
     */
    private Thread filters;

    /**
     * These values matter only as distinct tags stored in selector.
     */
    private final int TYPE_1 = 17;
    private final int TYPE_2 = 18;
    private final int TYPE_3 = 19;

    /**
     * Starts at the original, so pressing start without touching the group posts the unfiltered
     * photo.
     */
    private int selector = TYPE_1;

    /**
     * One Image is reused. Each start sets its bitmap just before posting.
     */
    private Image image = new Image();


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_b_g_edit;
    }

    @Override
    protected void initView() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setPuzzleMenu(false)
                .isCrop(true)//打开裁剪开关
                .setFreeStyleCropEnabled(true)//打开裁剪开关，否则该值无效
                .start(
                        new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                //这里是你接收返回图片的方法
                                bitmap = BitmapFactory.decodeFile(paths.get(0));
                                // Only the first path is used, even if the album returned more.
                                bgEdit.setImageBitmap(bitmap);
                                // The filters run off the main thread, so heibai and hui stay null
                                // until that thread finishes; a choice or start before then waits.
                                editBg();
                            }
                        });
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        toolbarTitle.setText("编辑");
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        paddingTop(this, toolbar);
    }

    @Override
    protected void initData() {
        groupBg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores choices made before a photo has loaded.
                if(bitmap==null){
                    return;
                }
                // Blocks the main thread until both filters finish, which can be noticeable on a
                // large photo.
                awaitFilters();
                switch (checkedId) {
                    case R.id.bg_1:
                        selector = TYPE_1;
                        bgEdit.setImageBitmap(bitmap);
                        break;
                    case R.id.bg_2:
                        selector = TYPE_2;
                        bgEdit.setImageBitmap(heibai);
                        break;
                    case R.id.bg_3:
                        selector = TYPE_3;
                        bgEdit.setImageBitmap(hui);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void editBg() {

        // heibai is built first, then hui. Both are assigned before the thread ends, so one join
        // covers both.
        filters = new Thread(() -> {
            heibai = toHeibai(bitmap);
            hui = toGrayscale(bitmap);
        });
        filters.start();
    }

    /** Waits for the filter thread, so heibai and hui are set and seen when read. */
    private void awaitFilters() {
        try {
            if (filters != null) {
                filters.join();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag. After an interrupt, heibai or hui may still be null
            // when read.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 黑白滤镜
     */
    private Bitmap toHeibai(Bitmap bmSrc) {
        int w = bmSrc.getWidth();
        int h = bmSrc.getHeight();
        // Every output pixel gets alpha 255, so transparent source pixels come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int r, g, b, pixel;
        // Works one pixel at a time with getPixel and setPixel, which is slow on large images.
        // That is one reason it runs off the main thread.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                //获得Pixel（像素/点）
                pixel = bmSrc.getPixel(i, j);
                r = Color.red(pixel);
                g = Color.green(pixel);
                b = Color.blue(pixel);
                // The average truncates. For example, r=120, g=90, b=60 gives 90, which is below
                // 100, so the pixel turns black. r=200, g=150, b=100 gives 150, so it turns white.
                int sum = (r + g + b) / 3;//设置阈值 ，阈值越大 则越容易出现黑点
                //阈值可自己随意改动
                sum=sum >= 100 ? 255 : 0;
                bitmap.setPixel(i, j, Color.argb(255, sum, sum, sum));
            }
        }
        return bitmap;
    }

    /**
     * 灰度滤镜
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        // RGB_565 has no alpha channel, unlike the ARGB_8888 output of toHeibai.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);//饱和度设为0即为无彩色，也即变为黑白图像
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // The target has the source's size, so drawing at the origin covers it exactly once.
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }


    @Override
    protected void finishModule() {

    }

    @OnClick(R.id.bg_start)
    public void onViewClicked() {
        awaitFilters();
        // If no photo has arrived yet, bitmap is null and the posted Image carries null.
        switch (selector) {
            case TYPE_1:
                image.setBitmap(bitmap);
                break;
            case TYPE_2:
                image.setBitmap(heibai);
                break;
            case TYPE_3:
                image.setBitmap(hui);
                break;
            default:
                break;
        }
        // Subscribers for Image on the default bus receive it, then the activity closes.
        EventBus.getDefault().post(image);
        finish();
    }
}
