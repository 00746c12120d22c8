/*
 * Composes a picture on a blank white 500x500 background shown in a zoomable view, with image
 * stickers from material tabs or EventBus events and text stickers from an input dialog. Two
 * bottom panels swap: makeLayout1 holds the material tabs and makeLayout2 the text colour and
 * style tabs. When the user is logged in and stickers or text exist, Next hands the view and
 * bitmap to SaveModel. Its listener, set in initData, draws text or stickers onto a canvas,
 * replaces mainBitmap, and shows a dialog until a 3-second timer opens the finish screen. lastAdd
 * and lastCopy record the most recent selection so the cancel and copy buttons know which view to
 * act on.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.Image;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.ui.home.fragment.MaterialFragment;
import com.syvodor.chaojibiaoqing.ui.home.fragment.TextSetFragment;
import com.syvodor.chaojibiaoqing.ui.home.model.AdModel;
import com.syvodor.chaojibiaoqing.ui.home.model.SaveModel;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.ui.user.ContainerActivity;
import com.syvodor.chaojibiaoqing.widget.dialog.EDialog;
import com.syvodor.chaojibiaoqing.widget.dialog.KkDialog;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v2.CustomDialog;
import com.xinlan.imageeditlibrary.editimage.view.ActivityStack;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView2;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MakeActivity extends BaseActivity {

    @BindView(R.id.make_back)
    ImageView makeBack;
    @BindView(R.id.make_next)
    Button makeNext;
    @BindView(R.id.main_img)
    ImageViewTouch viewTouch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tab_layout_2)
    TabLayout tabLayout2;
    @BindView(R.id.page)
    ViewPager page;
    @BindView(R.id.page_2)
    ViewPager page2;
    @BindView(R.id.stick)
    StickerView stickerView;
    @BindView(R.id.text_stick)
    TextStickerView2 textStickerView;
    @BindView(R.id.make_layout_1)
    ConstraintLayout makeLayout1;
    @BindView(R.id.make_layout_2)
    ConstraintLayout makeLayout2;
    @BindView(R.id.add_text)
    ImageView text;
    @BindView(R.id.photo)
    ImageView photo;//添加照片扣背景
    @BindView(R.id.make_delete)
    ImageView makeDelete;//删除所有
    @BindView(R.id.img_layout)
    ConstraintLayout imgLayout;
    @BindView(R.id.up)
    ImageView up;//上一层
    @BindView(R.id.down)
    ImageView down;//下一层
    @BindView(R.id.cancel)
    ImageView cancel;//取消编辑
    @BindView(R.id.change_text)
    TextView changeText;//编辑文字
    @BindView(R.id.copy)
    ImageView copy;//拷贝
    @BindView(R.id.reverse)
    ImageView reverse;//翻转
    @BindView(R.id.size_set)
    ImageView sizeSet;//更改图片大小


    /**
     * Backing pages for the material ViewPager; indexes 0 to 2 match the three tabs built in
     * initTab.
     */
    private List<MaterialFragment> list = new ArrayList<>();
    /**
     * Built once in initData and reused by the size_set button, which only changes its percent
     * fields and reassigns it to imgLayout.
     */
    private ConstraintLayout.LayoutParams layoutParams;

    /**
     * Text of the last text sticker reported by the check listener; while it is empty the copy
     * button adds no text.
     */
    private String copyText="";
    /**
     * Aspect mode cycled by size_set: 0 is 4:3, 1 is 3:4, 2 is 1:1. It starts at 2, so the first
     * click goes 2 to 3, wraps to 0 and picks 4:3.
     */
    private int sizeType=2;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_make;
    }


    @Override
    protected void initView() {
        //这里是初始化view的方法
        initTab();
        // Shared SaveModel whose save listener is attached in initData; the Next button calls its
        // save methods.
        saveModel=SaveModel.getInstance();
        // Subscribes getImg, cutBitmap and backGround to posted events; finishModule unregisters,
        // so events stop after the screen closes.
        EventBus.getDefault().register(this);
        // Default white background, so Next has a bitmap to draw on even when no background image
        // was chosen.
        mainBitmap=Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        mainBitmap.eraseColor(Color.WHITE);
        viewTouch.setImageBitmap(mainBitmap);
        viewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        ActivityStack.getInstance().addActivity(this);

    }





    @Override
    protected void initToolbar() {
        //全透明状态栏
        statusBar(true);
    }

    /**
     * Created by making() and dismissed by the timer's onFinish, so it is only valid after a
     * sticker save has started.
     */
    private CustomDialog makeDialog;
    /**
     * Created lazily on first use and only when ads are enabled; later dialogs reuse it.
     */
    private AdModel adModel;
    private SaveModel saveModel;
    @Override
    protected void initData() {

        // Both sides match constraints, so the percent fields set in the size_set case apply.
        layoutParams=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.leftToLeft= ConstraintSet.PARENT_ID;
        layoutParams.rightToRight= ConstraintSet.PARENT_ID;
        layoutParams.topToTop= ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom= ConstraintSet.PARENT_ID;
        // The text view reports which panel to show; true brings back the material panel, false
        // the text settings panel.
        textStickerView.setOnSaveBack(showLayout1 -> {
            initLayout2(showLayout1);
        });
        // Selecting an image sticker makes it the target for cancel and copy, and keeps its bitmap
        // for pasting.
        stickerView.setCheckListener(bit -> {
            lastCopy=1;
            lastAdd=1;
            copyBmp=bit;
        });
        // Selecting a text sticker makes text the target and keeps its string, so copy adds a new
        // sticker with the same text.
        textStickerView.setCheckListener(s -> {
            lastCopy=2;
            lastAdd=2;
            copyText=s;
        });
        saveModel.setSaveListener(new SaveModel.saveListener() {
            @Override
            public void onTextSave(Canvas canvas,Matrix matrix, Bitmap bitmap) {

                // Reads the view's image matrix: index 0 is scale X, 2 is translate X, 4 is scale
                // Y and 5 is translate Y. Only scale and translation are applied, and the
                // translation is cut to whole pixels.
                float[] values = new float[9];
                matrix.getValues(values);
                int transX = (int) values[2];
                int transY = (int) values[5];
                float scaleX = values[0];
                float scaleY = values[4];
                // save and restore keep this translate and scale from affecting anything drawn on
                // the same canvas later.
                canvas.save();
                canvas.translate(transX,transY);
                canvas.scale(scaleX,scaleY);
                textStickerView.drawText(canvas);
                canvas.restore();
                // The bitmap drawn into becomes the new background, so later saves draw on top of
                // the earlier result.
                viewTouch.setImageBitmap(bitmap);
                mainBitmap=bitmap;
            }

            @Override
            public void onStickerSave(Canvas canvas ,Matrix matrix, Bitmap bitmap) {
                // Shows the progress dialog and starts the 3000 ms timer; the finish screen opens
                // only when the timer ends, not when drawing completes.
                making();
                timer.start();
                LinkedHashMap<Integer, StickerItem> bank = stickerView.getBank();
                Paint paint=new Paint();
                paint.setAntiAlias(true);
                // Draws in the map's iteration order, so later entries paint over earlier ones.
                for (Integer integer : bank.keySet()) {
                    StickerItem stickerItem = bank.get(integer);
                    // postConcat changes the item's own matrix in place, mapping it from sticker
                    // view coordinates into the bitmap through the given matrix.
                    stickerItem.matrix.postConcat(matrix);
                    canvas.drawBitmap(stickerItem.bitmap, stickerItem.matrix, paint);
                }
                viewTouch.setImageBitmap(bitmap);
                mainBitmap=bitmap;
            }
        });
    }

    //保存的图片  外面查看
    private Bitmap mainBitmap;
    /**
     * Shows a dialog the user cannot cancel; when ads are enabled, a native ad is loaded into the
     * dialog's make_ad frame.
     */
    private void making() {
        //显示制作中对话框
        makeDialog = CustomDialog.show(this, R.layout.layout_make_ing, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                FrameLayout ad_layout=v.findViewById(R.id.make_ad);
                if (MyApplication.app.isShowAD){
                    if (adModel==null){
                        adModel=new AdModel(MakeActivity.this);
                    }
                    adModel.loadNativeExpressAd(ad_layout);
                }

            }
        }).setCanCancel(false);
    }

    /**
     * Runs for 3000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
     */
    private CountDownTimer timer=new CountDownTimer(3000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            makeDialog.doDismiss();
            // Passes the saved mainBitmap to the finish screen.
            ContainerActivity.launch(MakeActivity.this, ContainerActivity.MAKE_FINISH,mainBitmap);
            // Marks that a picture was made, so Next with no stickers can reopen the finish screen
            // instead of showing the prompt.
            isMake=true;
        }
    };

    /**
     * Receives an image URL over EventBus, loads it as a bitmap with Glide and adds it as an image
     * sticker. Cancel and copy then target image stickers.
     */
    @Subscribe
    public void getImg(String url) {


        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                stickerView.addBitImage(resource);
                lastCopy=1;
                lastAdd=1;
            }
        });
    }
    //粘贴抠出、的照片
    @Subscribe
    public void cutBitmap(Bitmap bitmap){
        // Adds a posted bitmap as a new image sticker; lastAdd and lastCopy stay as they were.
        stickerView.addBitImage(bitmap);
    }

    //背景编辑图片  返回可以更换背景图片
    @Subscribe
    public void backGround(Image image){
        // 没选照片就点了完成时没有图，背景不变
        if (image.getBitmap()==null){
            return;
        }
        // Replaces the background with the posted image; existing stickers and text are kept.
        mainBitmap=image.getBitmap();
        viewTouch.setImageBitmap(mainBitmap);
    }


    /**
     * Bitmap pasted by the copy button, set when an image sticker is selected.
     */
    private Bitmap copyBmp;
    /**
     * 0 means nothing added yet, so cancel does nothing; 1 removes the newest image sticker; 2
     * deletes the current text and shows the material panel.
     */
    private int lastAdd=0;//上一次添加素材的类型
    private int lastCopy=0;//可拷贝内容的类型：1贴纸，2文字
    @OnClick({R.id.copy,R.id.photo,R.id.add_text,R.id.reverse,R.id.size_set
    ,R.id.make_back,R.id.make_next,R.id.cancel,R.id.down,R.id.up,R.id.change_text,R.id.make_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.make_back:
                // Both sticker views are cleared after finish(); the activity keeps running until
                // the current click handler returns.
                finish();
                stickerView.clear();
                textStickerView.clearTextContent();
                break;
            case R.id.make_delete:
                // With no stickers and no text there is nothing to delete, so a notice dialog is
                // shown. Otherwise both views are cleared and the material panel returns.
                if (stickerView.getBank().size()==0&&textStickerView.getTextBank().size()==0){
                    KkDialog kkDialog=new KkDialog();
                    kkDialog.onDialog(this,R.layout.layout_kk,R.id.kkry);
                }else {
                    stickerView.clear();
                    textStickerView.clearTextContent();
                    initLayout2(true);
                }
                break;
            case R.id.make_next:

                // Making requires login; without a token the user is sent to LoginActivity.
                if (isToken()){
                    if (stickerView.getBank().size()!=0||textStickerView.getTextBank().size()!=0){
                        // saveSticker is called before save. Afterwards both banks are cleared and
                        // the material panel is shown, ready for a new round on the saved
                        // background.
                        saveModel.saveSticker(viewTouch,mainBitmap);
                        saveModel.save(viewTouch,mainBitmap);
                        initLayout2(true);
                        textStickerView.clearTextContent();
                        stickerView.clear();
                    }else{

                        if (isMake){
                            ContainerActivity.launch(this,ContainerActivity.MAKE_FINISH,mainBitmap);
                        }else {
                            showToast("请选择素材");
                        }
                    }
                }else {
                    launch(LoginActivity.class);
                }

                break;
            case R.id.cancel:
                switch (lastAdd) {
                    case 0:
                        break;
                    case 1:
                        // Removes the sticker with the id the view reports as newest, which is not
                        // always the one selected.
                        stickerView.removeCurrent(stickerView.getNewid());
                        break;
                    case 2:
                        textStickerView.deleteItem();
                        initLayout2(true);
                        break;
                }
                break;
            case R.id.down:
                // false moves the current sticker down one layer and true moves it up, changing
                // its drawing order.
                stickerView.bankUpOrDown(false);
                break;
            case R.id.up:
                stickerView.bankUpOrDown(true);
                break;
            case R.id.add_text:
                addText(false);
                break;
            case R.id.photo:
                // Menu anchored to the photo button: kt opens the cutout screen and bg the
                // background editor.
                PopupMenu photoMenu=new PopupMenu(this,photo);
                MenuInflater inflater = photoMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_photo,photoMenu.getMenu());
                photoMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()){
                        case R.id.kt:
                            launch(CutoutActivity.class);
                            break;
                        case R.id.bg:
                            launch(BGEditActivity.class);
                            break;
                    }
                    return true;
                });
                photoMenu.setGravity(Gravity.CENTER_HORIZONTAL);
                photoMenu.show();
                break;
            case R.id.copy:
                switch (lastCopy) {
                    case 0:
                        break;
                    case 1:
                        // The null check covers the case where lastCopy is 1 because of a URL
                        // sticker, but no sticker has been selected yet to set copyBmp.
                        if (null != copyBmp)
                            stickerView.addBitImage(copyBmp);
                        break;
                    case 2:
                        if (!copyText.isEmpty()) {
                            textStickerView.addText(copyText);
                            // Pasting text switches to the text panel and rebuilds its tabs, as
                            // adding text from the dialog does.
                            initLayout2(false);
                            initTab2();
                        }
                        break;
                }
                break;
                case R.id.reverse:
                    stickerView.reverse();
                break;
                case R.id.size_set:
                    // Cycles 0 to 1 to 2 and back to 0.
                    sizeType++;
                    if (sizeType>2){sizeType=0;}
                    switch (sizeType){
                        case 0:
                            sizeSet.setImageResource(R.mipmap.ic_make_4_3);
                            // Width takes all of the parent and height 80%, giving the landscape
                            // frame; case 1 swaps the two.
                            layoutParams.matchConstraintPercentWidth=1f;
                            layoutParams.matchConstraintPercentHeight=0.8f;
                            break;
                        case 1:
                            sizeSet.setImageResource(R.mipmap.ic_make_3_4);
                            layoutParams.matchConstraintPercentWidth=0.8f;
                            layoutParams.matchConstraintPercentHeight=1f;
                            break;
                        case 2:
                            sizeSet.setImageResource(R.mipmap.ic_make_1_1);
                            layoutParams.matchConstraintPercentWidth=1f;
                            layoutParams.matchConstraintPercentHeight=1f;
                            break;
                    }
                    // Reassigning the same params object makes the layout apply the new percent
                    // values.
                    imgLayout.setLayoutParams(layoutParams);
                break;
                case R.id.change_text:
                addText(true);
                break;
        }
    }

    private boolean isMake=false;
    /**
     * Opens the text input dialog; with isChange true it edits the selected text sticker instead
     * of adding one.
     */
    private void addText(boolean isChange){

        EDialog eDialog=new EDialog();
        eDialog.onDialog(this, R.layout.layout_text_pup, R.id.text_layout, (dialog, view) -> {
            Button text_ok = view.findViewById(R.id.text_ok);
            EditText text_edit = view.findViewById(R.id.text_edit);
            // Prefills only when a text sticker is selected, since getCurrId returns -1 when none
            // is selected.
            if (isChange&&textStickerView.getCurrId()!=-1){
                text_edit.setText(textStickerView.getTextBank().get(textStickerView.getCurrId()).getmText());
            }
            // Focus and keyboard are requested 100 ms later, so the dialog's EditText can be shown
            // first.
            new Handler().postDelayed(() -> {
                text_edit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(text_edit, InputMethodManager.SHOW_IMPLICIT);
            }, 100L);
            // Confirming switches to the text panel, rebuilds its tabs, then edits or adds the
            // trimmed text. Text becomes the target for cancel and copy.
            text_ok.setOnClickListener(v -> {
                initLayout2(false);
                initTab2();
                String s = text_edit.getText().toString().trim();

                if (isChange) {
                    textStickerView.editText(s);
                } else {
                    textStickerView.addText(s);
                }
                dialog.dismiss();
                lastAdd=2;
                lastCopy=2;
            });
        });
    }

    /**
     * true shows the material panel and hides the text panel; false does the reverse. Exactly one
     * panel is visible after each call.
     */
    private void initLayout2(boolean isShowLayout1){
        if (isShowLayout1){
            makeLayout1.setVisibility(View.VISIBLE);
            makeLayout2.setVisibility(View.GONE);
        }else{
            makeLayout1.setVisibility(View.GONE);
            makeLayout2.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Titles are set only after the adapter is attached, because the TabLayout rebuilds its tabs
     * from the adapter and the adapter supplies no page titles.
     */
    private void initTab() {

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        list.add(new MaterialFragment(1));
        list.add(new MaterialFragment(2));
        list.add(new MaterialFragment(3));
        tabLayout.setupWithViewPager(page);
        page.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        tabLayout.getTabAt(0).setText("身体");
        tabLayout.getTabAt(1).setText("脸部");
        tabLayout.getTabAt(2).setText("素材");
    }


    /**
     * Called each time text is added or pasted. Every call makes two new TextSetFragments bound to
     * textStickerView and a new adapter, then sets the titles last for the same reason as in
     * initTab.
     */
    private void initTab2() {
        List<Fragment> fragments = new ArrayList<>();
        tabLayout2.addTab(tabLayout2.newTab());
        tabLayout2.addTab(tabLayout2.newTab());
        fragments.add(new TextSetFragment(TextSetFragment.TEXT_COLOR,textStickerView));
        fragments.add(new TextSetFragment(TextSetFragment.TEXT_STYLE,textStickerView));

        tabLayout2.setupWithViewPager(page2);
        page2.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabLayout2.getTabAt(0).setText("颜色");
        tabLayout2.getTabAt(1).setText("效果");
    }



    @Override
    protected void finishModule() {
        //这里是关闭时的方法
        EventBus.getDefault().unregister(this);
        // Cancelling the timer keeps onFinish from dismissing the dialog and launching the finish
        // screen after the activity has closed.
        timer.cancel();
    }
}
