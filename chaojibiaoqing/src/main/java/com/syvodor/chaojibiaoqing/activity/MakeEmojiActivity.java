/*
 * Lets the user caption an emoji template. It fetches the template's details by id and shows its
 * image with a draggable text overlay. The overlay's text comes from an edit box or from the
 * template's preset lines, and its colour comes from a row of colour swatches. Downloading,
 * favouriting and the two share buttons all go through confirm. For GIF templates, confirm saves
 * the GIF as it is. For other images, it snapshots the image view with the overlay text drawn in
 * and writes that to a file. saveRecord then stores the file in the download table or the
 * favourites table, depending on the flag. Intent extras must be read before initView and
 * initData, and initData must run before initEvent. A banner ad is loaded in onCreate and torn
 * down in onDestroy.
 */
package com.syvodor.chaojibiaoqing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.dao.EmojiInfoDBDao;
import com.syvodor.chaojibiaoqing.dao.MakeEmojiDBDao;
import com.syvodor.chaojibiaoqing.manager.GlideImageLoader;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.chaojibiaoqing.model.TemplateDetailBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.CommonUtil;
import com.syvodor.chaojibiaoqing.util.GifImageUtils;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.chaojibiaoqing.util.ShareUtil;
import com.syvodor.chaojibiaoqing.util.SystemUtil;
import com.syvodor.chaojibiaoqing.util.Utility;
import com.syvodor.chaojibiaoqing.util.ViewUtil;
import com.syvodor.chaojibiaoqing.view.DragScaleView;
import com.syvodor.jslibrary.base.BaseActivity;
import com.syvodor.jslibrary.interfaces.OnBottomDragListener;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.JSON;
import com.syvodor.jslibrary.util.Log;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.message.PushAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the bottom-drag callback so a drag along the bottom can close the screen. It also
 * implements the banner listener so ad events arrive here; of those callbacks, only onNoAD does
 * anything.
 */
public class MakeEmojiActivity extends BaseActivity implements OnBottomDragListener, UnifiedBannerADListener {

    /**
     * Extra keys written by createIntent and read back in onCreate. A successful detail fetch
     * later replaces urlImage with the template's own URL.
     */
    public static final String TEMPLATE_ID = "templateId";
    public static final String OUTIMGURL = "outImgUrl";
    private DragScaleView tvInImage;  //拖动变大
    private EditText mEditView;
    private ImageView mImageView;
    private ListView mListView;
    private ImageView iv_btn_color;
    private ImageView download_diy_iv;//点击下载表情gif
    private ImageView collection_image_page;//随机切换其他表情gif
    private GridView mGridview;
    private LinearLayout ll_text_view;//输入文字界面
    private LinearLayout ll_color_view;//选择颜色界面
    private GridViewAdapter adapter;
    List<ColorItem> colorList;
    private boolean isSelectColor = false;//是否显示选择颜色的页面
    private String templateId;//模板id
    private String urlImage;//图url
    /**
     * Preset caption lines. Each template load replaces this with the template's text list, and
     * list-view clicks index into it by position.
     */
    private List<String> list = new ArrayList<>();
    private float mDx, mDy;
    private TemplateDetailBean templateDetailBean;//模板对象
    private Bitmap imageBitMap;//模板截取的图片
    private Bitmap bitmapAddTextWatermark;//截取输入框修改添加的文字
    private ImageView share_wx;
    private ImageView share_qq;
    private ImageView collection_img_iv;
    private MakeEmojiDB makeEmojiDB;
    private MakeEmojiDBDao makeEmojiDBDao;
    private EmojiInfoDBDao emojiInfoDBDao;
    /**
     * Colour of the overlay text. It starts as black and is replaced when a swatch is tapped.
     */
    private int colorNum = Color.parseColor("#000000");
    private View view_text_color_num;
    private int count = 0;

    public static Intent createIntent(Context context, String templateId, String outImgUrl) {
        return new Intent(context, MakeEmojiActivity.class).putExtra(TEMPLATE_ID, templateId)
                .putExtra(OUTIMGURL, outImgUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_emoji);
        intent = getIntent();
        // templateId must be set here, before initView reads its favourite state and initData
        // fetches its details.
        templateId = intent.getStringExtra(TEMPLATE_ID);
        urlImage = intent.getStringExtra(OUTIMGURL);
        mImageView = (ImageView) findViewById(R.id.diy_temp_gif);
        mListView = (ListView) findViewById(R.id.lv_item);
        tvInImage = findViewById(R.id.diy_dg_view);
        tvInImage.setParentViewSize(ViewUtil.getViewWidth(mImageView) + 900, ViewUtil.getViewHeight(mImageView));
        mEditView = (EditText) findViewById(R.id.emoji_text_et);
        mGridview = findViewById(R.id.ll_grid_view);
        ll_text_view = findViewById(R.id.ll_text_view);
        ll_color_view = findViewById(R.id.ll_color_view);
        iv_btn_color = findViewById(R.id.iv_btn_color);
        download_diy_iv = findViewById(R.id.download_diy_iv);
        collection_image_page = findViewById(R.id.collection_image_page);
        collection_img_iv = findViewById(R.id.collection_img_iv);
        share_wx = findViewById(R.id.share_wx);
        share_qq = findViewById(R.id.share_qq);
        view_text_color_num = findViewById(R.id.view_text_color_num);
        PushAgent.getInstance(this).onAppStart();
        // bannerContainer must be found before getBanner runs, because getBanner adds the banner
        // view to it.
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        // initData must come before initEvent: initEvent ends in setGridView, which sizes the grid
        // from the colorList that initData builds.
        initView();
        initData();
        initEvent();
        getBanner().loadAD();
    }

    private UnifiedBannerView bv;

    /**
     * Any earlier banner is removed from the container and destroyed first, so at most one banner
     * view is held. The new banner reports to this activity as its listener.
     */
    private UnifiedBannerView getBanner() {
        //上线时，替换成自己的AppID和PositionID
        String appid = "YOUR_APP_ID";
        String adUnitId = "YOUR_POS_ID";
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(this, appid, adUnitId, this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    @Override
    public void onNoAD(AdError error) {
        // Logs the error code and message under an empty tag; no retry is made.
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg());
        Log.e("", msg);
    }


    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }

    private ViewGroup bannerContainer;

    /**
     * 加载图片
     */
    private void loadGifImg(String gifurl) {
        // A null or empty URL is ignored, so the previous image stays shown. An OutOfMemoryError
        // thrown synchronously by the loader is caught and logged instead of ending the app.
        if (!TextUtils.isEmpty(gifurl)) {
            try {
                new GlideImageLoader().displayImage(this, gifurl, mImageView);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

    }


    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The banner spans the full screen width at a 6.4:1 ratio. For a display 1080 pixels wide,
        // the height is Math.round(1080 / 6.4) = Math.round(168.75) = 169 pixels.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void setGridView() {
        int size = colorList.size();
        int length = 65;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        // Sizes the grid so all swatches sit in one scrolling row: each column gets 65 dp plus 4
        // dp of room, converted to pixels. With the 13 colours and density 2.0, the width is 13 ×
        // 69 × 2 = 1794 px and each item is 65 × 2 = 130 px.
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        mGridview.setColumnWidth(itemWidth); // 设置列表项宽
        mGridview.setHorizontalSpacing(1); // 设置列表项水平间距
        // NO_STRETCH keeps every column at itemWidth instead of spreading the columns to fill the
        // grid.
        mGridview.setStretchMode(GridView.NO_STRETCH);
        mGridview.setNumColumns(size); // 设置列数量=列表集合数

        // The adapter holds the same list object as colorList, so its items and the click
        // handler's colorList.get(position) refer to the same entries.
        adapter = new GridViewAdapter(getApplicationContext(), colorList);
        mGridview.setAdapter(adapter);
    }

    /**
     * Swatch adapter that also tracks the one selected swatch. map keeps the last checked view and
     * mapColor keeps its colour, each under a fixed key, so every tap can restore the previous
     * swatch's unselected look.
     */
    public class GridViewAdapter extends BaseAdapter {

        List<ColorItem> colorItems;
        Context context;

        public GridViewAdapter(Context _context, List<ColorItem> _list) {
            colorItems = _list;
            context = _context;
        }

        @Override
        public int getCount() {
            return colorItems.size();
        }

        @Override
        public Object getItem(int position) {
            return colorItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Map<String, CheckedTextView> map = new HashMap<>();
        private Map<String, Integer> mapColor = new HashMap<>();

        @SuppressLint("ResourceType")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a fresh item view; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.gridview_color_item, null);
            final CheckedTextView colorLayout = (CheckedTextView) view.findViewById(R.id.color_ll);
            final TextView colorName = view.findViewById(R.id.color_name);
            ColorItem color = colorItems.get(position);
            colorName.setText(color.getColorName());
            GradientDrawable drawable = null;
            // White swatches start from round_color_bg2 and all others from round_color_bg.
            // mutate() gives each swatch its own drawable state, so setColor and setStroke here do
            // not change other views loaded from the same resource.
            if ("白色".equals(color.getColorName())) {
                drawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_color_bg2).mutate();
            } else {
                drawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_color_bg).mutate();
            }
            // Color.parseColor reads the #RRGGBB codes built in initData; a malformed code would
            // throw IllegalArgumentException.
            final int backColor = Color.parseColor(color.getColorCode());
            final GradientDrawable finalDrawable = drawable;
            finalDrawable.setColor(backColor);
            colorLayout.setBackgroundDrawable(finalDrawable);
            colorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the previously selected swatch, if there is one, by giving it a
                    // fresh drawable filled with its saved colour. Tapping the swatch that is
                    // already selected first restores it, then selects it again.
                    CheckedTextView lastChecked = map.get("name");
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_color_bg2).mutate();
                        // #FFFFFF parses to Color.WHITE, so a white swatch being unselected gets
                        // a light grey border to stay visible and every other colour gets a white
                        // one. The unboxing cannot hit null because "name" and "color" are always
                        // put together below.
                        if (Color.WHITE == mapColor.get("color")) {
                            gradientDrawable.setStroke(1, Color.LTGRAY);
                        } else {
                            gradientDrawable.setStroke(1, Color.WHITE);
                        }
                        gradientDrawable.setColor(mapColor.get("color"));
                        lastChecked.setBackgroundDrawable(gradientDrawable);
                    }
                    // This swatch is recorded as the new selection before the text colour changes.
                    map.put("name", colorLayout);
                    mapColor.put("color", backColor);

                    colorLayout.setChecked(true);
                    // colorNum sets both the overlay text colour and the preview patch beside the
                    // button. For example, tapping index 3 parses #FF1414.
                    colorNum = Color.parseColor(colorList.get(position).getColorCode());
                    tvInImage.setTextColor(colorNum);
                    view_text_color_num.setBackgroundColor(colorNum);
                    //选中项只改边框颜色
                    finalDrawable.setStroke(1, Color.parseColor("#FCD435"));
                    colorLayout.setBackgroundDrawable(finalDrawable);
                }
            });

            return view;
        }
    }

    /**
     * Plain holder that pairs a display name with a #RRGGBB code. The name also decides which base
     * drawable a swatch starts from.
     */
    public class ColorItem {

        private String colorName;
        private String colorCode;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }
    }

    @Override
    public void initView() {
        // Both DAOs must exist before any handler calls saveRecord or deletes a favourite.
        makeEmojiDBDao = new MakeEmojiDBDao(MakeEmojiActivity.this);
        emojiInfoDBDao = new EmojiInfoDBDao(MakeEmojiActivity.this);
        // The star icon shows the favourite flag that MyApplication holds for the templateId from
        // the intent.
        if (MyApplication.getInstance().getCurrentIsZan(templateId)) {
            collection_img_iv.setImageResource(R.mipmap.collection_light);
        } else {
            collection_img_iv.setImageResource(R.mipmap.collection);
        }
    }

    @Override
    public void initData() {
        // Starts the asynchronous detail fetch first. The colour list below is built whether or
        // not that fetch succeeds.
        getImage(templateId);
        // Names and codes are paired by index and the loop runs over colorNames.length, so colorCodes
        // must be at least as long as colorNames.
        String[] colorNames = new String[]{"白色", "灰色", "黑色", "红色", "橙色", "黄橙色", "黄色", "黄绿色", "绿色", "青色", "蓝色", "紫色", "梅红色"};
        String[] colorCodes = new String[]{"#FFFFFF", "#D8D8D8", "#000000", "#FF1414", "#FF6127", "#FFB027", "#FFE027", "#E9D821", "#0EBE27", "#18D897", "#149AFF", "#8127FF", "#FF27E0"};
        colorList = new ArrayList<>();
        for (int j = 0; j < colorNames.length; j++) {
            ColorItem colorItem = new ColorItem();
            colorItem.setColorCode(colorCodes[j]);
            colorItem.setColorName(colorNames[j]);
            colorList.add(colorItem);
        }
    }

    private void getImage(String templateId) {
        // 200 is passed as the request code. The callback does nothing when resultJson is null,
        // and it swallows any exception thrown while parsing or updating views.
        HttpRequest.getTemplateDetail(templateId, 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                if (resultJson != null) {
                    try {
                        // The template object sits under the response's result key.
                        String json = JSON.parseObject(resultJson).getString("result");
                        templateDetailBean = JsonUtil.fromJson(json, TemplateDetailBean.class);
                        if (templateDetailBean != null) {
                            urlImage = templateDetailBean.getOutImgUrl();
                            // What was rendered belongs to the previous template.
                            bitmapAddTextWatermark = null;
                            loadGifImg(urlImage);
                            list = templateDetailBean.getTemplateTexts();//获取模板的文字列表
                            if (list != null) {
                                // setText fires the TextWatcher, so the first preset line also
                                // appears in the overlay at once.
                                mEditView.setText(list.get(0));
                                dismissProgressDialog();
                                // The list adapter and item listener are rebuilt on every load.
                                // The click handler reads the field list, which now refers to this
                                // template's texts.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MakeEmojiActivity.this, android.R.layout.simple_list_item_1, list);
                                mListView.setAdapter(adapter);
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                                            long id) {
                                        mEditView.setText(list.get(position));
                                    }
                                });
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initEvent() {
        mEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the overlay and clears its text. Any other change shows
                // the overlay with the box's full current text.
                if (TextUtils.isEmpty(s)) {
                    tvInImage.setVisibility(View.GONE);
                    tvInImage.clearText();
                } else {
                    tvInImage.setVisibility(View.VISIBLE);
                    tvInImage.setDisplayText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // isSelectColor mirrors which of the two panels is visible, so this one button switches
        // between them.
        iv_btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectColor) {//选择颜色跳转到输入文字界面
                    isSelectColor = false;
                    ll_text_view.setVisibility(View.VISIBLE);
                    ll_color_view.setVisibility(View.GONE);
                } else {//选择颜色界面
                    isSelectColor = true;
                    ll_text_view.setVisibility(View.GONE);
                    ll_color_view.setVisibility(View.VISIBLE);
                }
            }
        });
        download_diy_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download flag makes saveRecord write a MakeEmojiDB row and show a result
                // toast.
                confirm("download");
            }
        });

        collection_image_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AllTemplateObjectBean> allTemplateObjectBeans = MyApplication.getInstance().getAllTemplateObjectBeans();
                // The templates are known only once the make tab has loaded them.
                if (allTemplateObjectBeans == null || allTemplateObjectBeans.isEmpty()) {
                    return;
                }
                // Math.random() is below 1, so num runs from 0 to size - 1. With 5 templates, a
                // random value of 0.99 gives 0.99 × 5 = 4.95, which becomes index 4. The current
                // template can be picked again.
                int num = (int) (Math.random() * allTemplateObjectBeans.size());
                AllTemplateObjectBean allTemplateObjectBean = allTemplateObjectBeans.get(num);
                templateId = allTemplateObjectBean.getTemplateId();
                // Reloads in place. templateId is replaced before the fetch, so later saves and
                // favourites use the new id.
                getImage(templateId);
            }
        });

        collection_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourite state lives in MyApplication keyed by templateId, with 24 × 60 × 60 =
                // 86400 passed as the third argument. Removing it deletes the row stored under
                // templateId.
                if (MyApplication.getInstance().getCurrentIsZan(templateId)) {
                    showShortToast("取消收藏");
                    collection_img_iv.setImageResource(R.mipmap.collection);
                    MyApplication.getInstance().saveCurrent(templateId, false, 24 * 60 * 60);
                    emojiInfoDBDao.delete(emojiInfoDBDao.getEmojiInfomojiId(templateId));
                } else {
                    showShortToast("收藏成功");
                    MyApplication.getInstance().saveCurrent(templateId, true, 24 * 60 * 60);
                    collection_img_iv.setImageResource(R.mipmap.collection_light);
                    // The flag in MyApplication is set before this call. confirm then saves the
                    // image and, through saveRecord's collection branch, writes an EmojiInfoDB
                    // entry.
                    confirm("collection");
                }
            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MakeEmojiActivity.this, "分享中……", Toast.LENGTH_SHORT).show();
                // An empty flag makes saveRecord store nothing, so here confirm only renders or
                // saves the image before it is shared.
                confirm("");
                // confirm("") has just rendered and set bitmapAddTextWatermark for non-GIF
                // templates, so the bitmap branch is taken. For GIFs the field stays null, since
                // loading a template clears it.
                if (bitmapAddTextWatermark == null) {
                    ShareUtil.share2WeChatWithEmoji(MakeEmojiActivity.this,urlImage);
                } else {
                    ShareUtil.share2WeChatWithEmoji(MakeEmojiActivity.this,bitmapAddTextWatermark);
                }
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MakeEmojiActivity.this, "分享中……", Toast.LENGTH_SHORT).show();
                // Same flow as the other share button: render through confirm(""), then share the
                // rendered bitmap if there is one, else the image URL.
                confirm("");
                if (bitmapAddTextWatermark == null) {
                    ShareUtil.share2QQ(MakeEmojiActivity.this,urlImage);
                } else {
                    ShareUtil.share2QQ(MakeEmojiActivity.this,bitmapAddTextWatermark);
                }
            }
        });
        // Must run after initData, because it reads colorList.
        setGridView();
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        // Only a left-to-right drag along the bottom closes the screen.
        if (!rightToLeft) {
            finish();
        }
    }

    /**
     * The choice rests only on a ".gif" suffix after trimming, and is case-sensitive; urlImage
     * must be non-null here. For GIFs no typed text is drawn; only other images go through the
     * text overlay.
     */
    private void confirm(String flag) {
        boolean isgif = urlImage.trim().endsWith(".gif");
        if (isgif) {
            // saveGif returns the stored file's path. That path is announced to the media scanner
            // so the gallery can index the file, then recorded according to the flag.
            String imgPath = GifImageUtils.saveGif(urlImage, this);
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
            saveRecord(flag, imgPath);
        } else {
            addTextForImageView(flag);
        }
    }

    /**
     * 给ImageView添加文字
     */
    public void addTextForImageView(String flag) {
        // getViewBitmap captures what mImageView currently draws, and that copy is passed to
        // tvInImage.getBitmap to produce the captioned image.
        imageBitMap = getViewBitmap(mImageView);
        try {
            String path = null;
            SystemUtil.verifyStoragePermissions(MakeEmojiActivity.this);
            // bitmapAddTextWatermark is assigned before the file is written, so the share buttons
            // still get the bitmap if saving throws. Exceptions here are only logged, and
            // saveRecord is then skipped.
            bitmapAddTextWatermark = tvInImage.getBitmap(imageBitMap);
            path = CommonUtil.saveBitmap2file(bitmapAddTextWatermark, MakeEmojiActivity.this);
            saveRecord(flag, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 下载时记入 MakeEmojiDB，收藏时记入 EmojiInfoDB */
    private void saveRecord(String flag, String path) {
        //判断是否是保存下载还是收藏
        if ("download".equals(flag)) {
            // A null path means saving failed, so no row is written and a failure toast is shown.
            if (path != null) {
                makeEmojiDB = new MakeEmojiDB();
                makeEmojiDB.setOutImgUrl(urlImage);
                makeEmojiDB.setTemplateId(templateId);
                makeEmojiDB.setDownloadUrl(path);
                makeEmojiDBDao.addEmojiInfoDB(makeEmojiDB);
                showShortToast("表情已保存成功");
            } else {
                showShortToast("表情已保存失败");
            }
        } else if ("collection".equals(flag)) {
            // Favourites are recorded even when path is null. BeanUtil converts the MakeEmojiDB
            // into the favourites table's bean. Any other flag, including the empty one used for
            // sharing, writes nothing.
            makeEmojiDB = new MakeEmojiDB();
            makeEmojiDB.setOutImgUrl(urlImage);
            makeEmojiDB.setTemplateId(templateId);
            makeEmojiDB.setDownloadUrl(path);
            emojiInfoDBDao.addEmojiInfoDB(BeanUtil.getEmojiInfoBean(makeEmojiDB));
        }
    }


    /**
     * @param v
     * @return 获取ImageView样式，用于截图显示
     */
    private Bitmap getViewBitmap(View v) {
        //将WillNotCacheDrawing设为false才能获取到绘图缓存
        boolean isEnable = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        v.buildDrawingCache();
        // createBitmap copies the cached bitmap, so the result stays valid after
        // destroyDrawingCache frees the cache on the next line.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.destroyDrawingCache();
        //将WillNotCacheDrawing恢复成最初状态
        v.setWillNotCacheDrawing(isEnable);
        return bitmap;
    }

    /**
     * @param src    源图片
     * @param file   想要生成的图片
     * @param format 压缩后的格式
     * @param recyle 未使用
     * @return 将bitmap文件保存
     */
    public static boolean saveImageOfFile(Bitmap src, File file, Bitmap.CompressFormat format,
                                          boolean recyle) {
        // A null or zero-size bitmap returns false without the file being opened.
        if (isEmptyBitmap(src)) {
            return false;
        }

        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the maximum, and PNG ignores it. ret holds compress's result; an
            // IOException from opening the file leaves it false.
            ret = src.compress(format, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * addTextWatermark
     *
     * @param src         源图片
     * @param content     水印的字字符串
     * @param textSize    字符串大小
     * @param color       字体颜色
     * @param x           画字符串开始的X坐标
     * @param y           画字符串开始的Y坐标
     * @param recycle     是否回收原图
     * @return 添加字符串水印的图片
     */
    public static Bitmap addTextWatermark(Bitmap src, String content,
                                          int textSize, int color, float x, float y, boolean recycle) {
        if (isEmptyBitmap(src) || content == null) {
            return null;
        }
        // copy(..., true) makes a mutable bitmap so a Canvas can draw on it. src stays unchanged
        // until the optional recycle.
        Bitmap ret = src.copy(src.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(ret);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        // y is the text baseline, not its top, so text drawn at y = 0 would sit above the bitmap.
        canvas.drawText(content, x, y, paint);
        // src is recycled only after the copy exists, so ret is unaffected.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }


    private Bitmap getScaledBitmap(int id) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;  // 不加载bitmap到内存中
        BitmapFactory.decodeResource(getResources(), id, bmOptions);
        // This is a two-pass decode. The first pass reads only the dimensions into bmOptions.
        // Utility.calculateInSampleSize then picks a sample size from them for a 600 × 800
        // request, and the second pass decodes with that size.
        bmOptions.inSampleSize = Utility.calculateInSampleSize(bmOptions, 600, 800);
        bmOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), id, bmOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; then the banner is removed from its container and destroyed.
        doCloseBanner();
    }

    //回收ImageView的图片
    private void recycleBitmap(ImageView iv) {
        if (iv != null && iv.getDrawable() != null) {
            // The drawable is cast to BitmapDrawable. The view is cleared first so that it no
            // longer draws the bitmap recycled just after.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) iv.getDrawable();
            iv.setImageDrawable(null);
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    private void doCloseBanner() {
        bannerContainer.removeAllViews();
        if (bv != null) {
            bv.destroy();
            // bv is set to null after destroy, so a later getBanner call does not destroy the same
            // banner twice.
            bv = null;
        }
    }
}
