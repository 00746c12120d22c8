/*
 * Shows a template image with an editable caption over it, and lets the user pick script lines,
 * recolor the caption, like the template, fetch a random template, and share or save the captioned
 * result. Network calls go through HttpManager with request IDs 21 (scripts), 22 (random template)
 * and 23 (like), and all of them come back to onNext. Share and save start GetImageCacheAsyncTask.
 * For a ".gif" URL the file then goes to GifDecoder on a worker thread, parseOk re-encodes the
 * frames, and FunctionHandler finishes on the main thread. For other URLs a single bitmap goes
 * straight to FunctionHandler or is saved to disk. The fields gifUrl, pngbitmap, gifbyte and
 * gifMsgWhat carry state between these asynchronous steps.
 */
package com.landeno.bucketdiagram.diy.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.entity.BaseRequest;
import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.application.App;
import com.landeno.bucketdiagram.custom.ShareUtil;
import com.landeno.bucketdiagram.diy.beans.GifObject;
import com.landeno.bucketdiagram.diy.http.script.DiyScript;
import com.landeno.bucketdiagram.diy.http.script.DiyScriptApi;
import com.landeno.bucketdiagram.diy.http.script.DiyScriptItem;
import com.landeno.bucketdiagram.diy.http.script.DiyScriptRequest;
import com.landeno.bucketdiagram.diy.http.script.ScriptAdapter;
import com.landeno.bucketdiagram.diy.http.temp.RandomTemp;
import com.landeno.bucketdiagram.diy.http.temp.RandomTempApi;
import com.landeno.bucketdiagram.diy.http.temp.RandomTempItem;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteam;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteamDao;
import com.landeno.bucketdiagram.diy.http.temp.ZanTempApi;
import com.landeno.bucketdiagram.diy.http.temp.ZanTempRequest;
import com.landeno.bucketdiagram.download.FileUtils;
import com.landeno.bucketdiagram.util.ColorUtil;
import com.landeno.bucketdiagram.util.CommonCallBack;
import com.landeno.bucketdiagram.util.ViewUtil;
import com.landeno.bucketdiagram.util.gif.GetImageCacheAsyncTask;
import com.landeno.bucketdiagram.util.gif.GifAction;
import com.landeno.bucketdiagram.util.gif.GifDecoder;
import com.landeno.bucketdiagram.util.gif.GifFrame;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.landeno.thirdpatrymodule.glide.GlideApp;
import com.landeno.thirdpatrymodule.glide.GlideGifImagUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 捅图手绘页面
 */

public class DiyActivity extends BaseActivity implements ResponseOnNextListener, View.OnClickListener, GifAction {
    private ImageView ivTempGif;
    private EditText etScriptInput;
    private SeekBar sbColor;
    private ListView lvScript;
    public static final String TAG = DiyActivity.class.getSimpleName();
    private ImageView ivShare2QQ;
    private ImageView ivShare2Weixin;
    private ImageView ivDownload;
    private DragScaleView dragScaleView;
    private ImageView ivRandom;

    /**
     * URL of the template currently shown. It is the download source for sharing, and its ".gif"
     * suffix decides which processing path runs.
     */
    private String gifUrl;
    /**
     * Created in initView on the main thread, so messages posted from the decoder and encoder
     * threads are handled on the main thread.
     */
    private Handler functionHandler;
    private ImageView IvZan;
    /**
     * True once the current template has been liked successfully; it blocks repeat like requests
     * until clearZanTag runs.
     */
    private boolean zanTag = false;
    public static final String DIY_GIF_URL = "diy_gif_url";
    public static final String DIY_TEMP_CODE = "diy_temp_code";
    public static final String DIY_TEMP_ID = "diy_temp_id";
    private String tempCode;
    private TemplateDetailIteam detailItem;
    private TemplateDetailIteamDao tempdao;
    /**
     * Last still image prepared for sharing or saving. It is used by the IMG_NORMAL share path and
     * by downloadImg.
     */
    private Bitmap pngbitmap;

    //藏一个toast玩
    private int tempIndex = 10;
    /**
     * Time of the previous tap on the template image, used to detect taps less than 500 ms apart.
     */
    private long lastCicktime;
    /**
     * Encoded GIF bytes built in parseOk; the IMG_GIF share path sends them.
     */
    private byte[] gifbyte;
    private ScriptAdapter scriptAdapter;
    private List<DiyScriptItem> diyScriptItemList;
    GifDecoder gifdecoder;
    /**
     * Frames and delay collected from the decoder before they are encoded into gifbyte.
     */
    private GifObject gifobj;
    private FrameLayout adContainer;
    UnifiedBannerView bv;
    /**
     * Share or save action code kept across the asynchronous GIF decode, because parseOk receives
     * no such argument.
     */
    int gifMsgWhat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and the DAO must exist before any
        // like can be persisted.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy);
        initView();
        tempdao = App.instances.getDaoSession().getTemplateDetailIteamDao();
        adContainer = findViewById(R.id.ad_container);
        initListener();
        // Loads the banner ad last, after adContainer has been found, because getBanner adds the
        // view to it.
        initAd();
    }

    /**
     * Wires every tappable view to onClick, and connects the script list, color bar and text field
     * to dragScaleView so the caption follows the user's edits.
     */
    private void initListener() {
        ivRandom.setOnClickListener(this);
        ivShare2Weixin.setOnClickListener(this);
        ivShare2QQ.setOnClickListener(this);
        IvZan.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivTempGif.setOnClickListener(this);
        lvScript.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //刷新样式
                for (DiyScriptItem diyScriptItem : diyScriptItemList) {
                    diyScriptItem.setSelcet(false);
                }
                diyScriptItemList.get(position).setSelcet(true);

                setScriptText(diyScriptItemList.get(position).getWords());
                // Passes the same list back to the adapter so rows redraw with their new selected
                // state.
                scriptAdapter.setData(diyScriptItemList);
            }
        });
        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设置颜色
                int someColor = ColorUtil.generateColor(progress);
                dragScaleView.setTextColor(someColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        etScriptInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears the caption instead of setting an empty string on
                // dragScaleView.
                if (TextUtils.isEmpty(s)) {
                    dragScaleView.clearText();
                } else {
                    dragScaleView.setDisplayText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initAd() {
        getBanner().loadAD();
    }

    @Override
    public void onDestroy() {
        releaseBannerAd();
        super.onDestroy();
    }

    private void releaseBannerAd() {
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * Destroys and detaches any existing banner before building a new one, so the container holds
     * one banner view at a time.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            adContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(this, "YOUR_AD_APP_ID", "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            // When the user closes the ad, the view is destroyed and the container is emptied.
            @Override
            public void onADClosed() {
                bv.destroy();
                adContainer.removeAllViews();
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
        });
        adContainer.addView(bv);
        return bv;
    }

    public void onBackClick(View backbtn) {
        onBackPressed();
    }

    /**
     * Requests the script lines for one template code; the reply reaches onNext with ID 21. The
     * progress indicator cannot be cancelled.
     */
    private void request4script(String tempcode) {
        DiyScriptRequest request = new DiyScriptRequest();
        request.a = "keywords";
        request.c = "diy";
        request.tempcode = tempcode;
        DiyScriptApi api = new DiyScriptApi(this, 21, request);
        api.setProgressCancelable(false);
        new HttpManager().getHttpResult(api, this);
    }

    /**
     * Asks for a random template; the reply reaches onNext with ID 22 and replaces the template,
     * its scripts and the image.
     */
    private void request4RandomScript() {
        BaseRequest request = new BaseRequest();
        request.a = "random";
        request.c = "diy";
        RandomTempApi api = new RandomTempApi(this, 22, request);
        api.setProgressCancelable(false);
        new HttpManager().getHttpResult(api, this);
    }

    /**
     * Resets the like state and icon so a newly loaded template can be liked.
     */
    private void clearZanTag() {
        zanTag = false;
        IvZan.setImageResource(R.mipmap.diy_add2favorite);
    }

    /**
     * Saves detailItem locally before sending the like request. It inserts when no row has that id
     * and updates otherwise, so repeated likes never add a duplicate row.
     */
    private void Request4ZanTemp() {
        if (zanTag) {
            Toast.makeText(this, "你已经赞过了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tempdao.load(detailItem.id) == null) {
            tempdao.insert(detailItem);
        } else {
            tempdao.update(detailItem);
        }
        ZanTempRequest request = new ZanTempRequest();
        request.a = "zan";
        request.c = "diy";
        request.tempcode = tempCode;
        ZanTempApi api = new ZanTempApi(this, 23, request);
        api.setProgressCancelable(false);
        new HttpManager().getHttpResult(api, this);
    }

    /**
     * Reads the template code, image URL and id from the launching intent. detailItem always gets
     * the URL, but it gets the code and id only when a code is present, and only then are scripts
     * requested.
     */
    private void initView() {

        ivTempGif = (ImageView) findViewById(R.id.diy_temp_gif);
        etScriptInput = (EditText) findViewById(R.id.diy_script_text);
        sbColor = (SeekBar) findViewById(R.id.diy_sb_color);
        lvScript = (ListView) findViewById(R.id.diy_lv_script);
        dragScaleView = (DragScaleView) findViewById(R.id.diy_dg_view);
        int h = ViewUtil.getViewHeight(ivTempGif);
        int w = ViewUtil.getViewWidth(ivTempGif);
        // Passes the image view's measured size to dragScaleView as its parent bounds.
        dragScaleView.setParentViewSize(w, h);

        ivShare2QQ = (ImageView) findViewById(R.id.iv_diy_share_2_qq);
        ivShare2Weixin = (ImageView) findViewById(R.id.iv_diy_share_2_weixin);
        ivDownload = (ImageView) findViewById(R.id.iv_diy_dowload);
        ivRandom = (ImageView) findViewById(R.id.iv_diy_random_4_template);
        IvZan = (ImageView) findViewById(R.id.iv_diy_add_2_favor);
        scriptAdapter = new ScriptAdapter(getApplicationContext());
        lvScript.setAdapter(scriptAdapter);
        //获取用户选择的
        Intent intent = getIntent();
        detailItem = new TemplateDetailIteam();
        // Defaults to 0 when the intent carries no DIY_TEMP_ID extra.
        long tempid = 0L;
        if (intent != null) {
            tempCode = intent.getStringExtra(DiyActivity.DIY_TEMP_CODE);
            gifUrl = intent.getStringExtra(DiyActivity.DIY_GIF_URL);
            detailItem.setGifUrl(gifUrl);
            tempid = intent.getLongExtra(DIY_TEMP_ID, 0L);
        }
        if (!TextUtils.isEmpty(tempCode)) {
            request4script(tempCode);
            detailItem.setTempCode(tempCode);
            detailItem.setId(tempid);
        }
        loadGifImg(gifUrl);
        functionHandler = new FunctionHandler();
        gifdecoder = new GifDecoder(this);



    }

    /**
     * Skips empty URLs and keeps the last loaded URL in gifUrl for later sharing. Glide caches on
     * disk and shows the loading image until the load finishes; an OutOfMemoryError is logged
     * rather than thrown.
     */
    private void loadGifImg(String gifurl) {
        if (!TextUtils.isEmpty(gifurl)) {
            gifUrl = gifurl;
            try {
                GlideApp.with(getApplicationContext()).load(gifurl).placeholder(R.mipmap.launcher_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivTempGif);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Routes each reply by its request ID; null responses are ignored. A reply counts as success
     * only when its code equals "E00000000".
     */
    @Override
    public void onNext(Object response, int requestID) {
        if (response != null) {
            switch (requestID) {
                case 21:
                    DiyScript scripts = (DiyScript) response;
                    //成功后直接拿列表数据
                    if (scripts.code.equals("E00000000") && scripts.data != null && !scripts.data.isEmpty()) {
                        diyScriptItemList = scripts.data;
                        // The first script line is preselected and shown as the caption, so the
                        // view matches the list's highlighted row.
                        diyScriptItemList.get(0).setSelcet(true);
                        setScriptText(diyScriptItemList.get(0).getWords());
                        scriptAdapter.setData(diyScriptItemList);
                    }
                    break;
                case 22:
                    RandomTemp randomTemp = (RandomTemp) response;
                    //成功后直接拿列表数据
                    if (randomTemp.code.equals("E00000000")) {
                        // The template and scripts change only when the first random item has
                        // script lines. The image reload and like reset below still run on any
                        // successful reply.
                        if (randomTemp.data != null && !randomTemp.getData().get(0).getScript().isEmpty()) {
                            setdetailItem(randomTemp.getData().get(0));
                            diyScriptItemList = randomTemp.getData().get(0).getScript();
                            diyScriptItemList.get(0).setSelcet(true);
                            setScriptText(diyScriptItemList.get(0).getWords());
                            scriptAdapter.setData(diyScriptItemList);
                        }
                        loadGifImg(detailItem.getGifUrl());
                        clearZanTag();
                    }
                    break;
                case 23:
                    BaseResult result = (BaseResult) response;
                    if (result.code.equals("E00000000")) {
                        //确认收藏
                        IvZan.setImageResource(R.mipmap.diy_add2favorite_ok);
                        zanTag = true;
                    }
                    break;
            }


        }
    }

    private void setTempDetail() {

    }

    /**
     * setText fires the TextWatcher, which shows the trimmed text. setgifText then overwrites it
     * with the untrimmed text, so for "  hi " the field shows "hi" while the caption keeps "  hi
     * ".
     */
    private void setScriptText(String text) {
        etScriptInput.setText(text.trim());
        setgifText(text);
    }

    private void setgifText(String text) {
        dragScaleView.setDisplayText(text);
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Dispatches taps by view id. The three share and save buttons all go through startShareImoji
     * with a different action code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diy_temp_gif:
                //连续快速点击时弹出彩蛋提示
                long curTime = System.currentTimeMillis();
                // Each tap within 500 ms of the last lowers tempIndex; a slower tap resets it to
                // 10. Starting from a reset, the 7th rapid tap reaches 4 and shows the first
                // message, and the 11th reaches 0, shows the second and resets.
                if (curTime - lastCicktime < 500) {
                    tempIndex--;
                } else {
                    tempIndex = 10;
                }
                lastCicktime = curTime;
                if (tempIndex == 4) {
                    showToast(URLDecoder.decode("%E6%9D%A5%E4%BD%A0%E5%86%8D%E7%82%B9%E4%B8%A4%E4%B8%8B%E8%AF%95%E8%AF%95%EF%BC%81"));
                }
                if (tempIndex == 0) {
                    tempIndex = 10;
                    showToast(URLDecoder.decode("%E6%9D%A5%E4%BA%86%E8%80%81%E5%BC%9F%EF%BC%81"));
                }
                break;
            case R.id.iv_diy_share_2_weixin:
                //传一个分享处理标志
                showToast("分享中……");
                startShareImoji(FunctionHandler.SHARE2WEIXIN);
                break;
            case R.id.iv_diy_share_2_qq:
                //传一个分享处理标志
                showToast("分享中……");
                startShareImoji(FunctionHandler.SHARE2QQ);
                break;
            case R.id.iv_diy_dowload:
                showToast("正在下载请稍后……");
                //传一个分享处理标志
                startShareImoji(FunctionHandler.DOWNLOAD);
                break;
            case R.id.iv_diy_add_2_favor:
                //收藏放在数据库
                Request4ZanTemp();
                break;
            case R.id.iv_diy_random_4_template:
                //请求数据刷新
                request4RandomScript();


        }

    }


    /**
     * Fetches the cached local file for gifUrl in the background, then hands it to
     * hanlderGetGlideImgeResult with the action code. Failures are only logged.
     */
    private void startShareImoji(final int what) {
        //传一个分享处理标志
        new GetImageCacheAsyncTask(this).addCallBack(new CommonCallBack() {
            @Override
            public void onSucess(Object object) {
                File file = (File) object;
                //解析到这里就可以返回视图了
                Log.d(TAG, "onSucess: 获取缓存图片成功~:" + file.getAbsolutePath());

                // Loads the launcher image as a fallback bitmap when no still image has been
                // prepared yet.
                if (pngbitmap == null) {
                    pngbitmap = BitmapFactory.decodeResource(DiyActivity.this.getResources(),
                            R.mipmap.launcher_loading);
                }
                String jpgImgPath = file.getAbsolutePath();
                hanlderGetGlideImgeResult(file, jpgImgPath, what);

            }

            @Override
            public void onError(Object object) {
                Log.d(TAG, "onError: " + object.toString());
            }
        }).execute(gifUrl);
    }

    /**
     * 解析结果处理
     */
    private void hanlderGetGlideImgeResult(File file, String jpgImgPath, int what) {
        // The file type is judged only by the URL's ".gif" suffix, not by the file's content.
        boolean isgif = gifUrl.trim().endsWith(".gif");
        if (isgif) {
            try {
                // The GIF path continues asynchronously in getgifImge and parseOk, so nothing more
                // happens here for GIFs.
                getgifImge(new FileInputStream(file), what);
            } catch (IOException e) {
                Log.e(TAG, "onSucess:parsegiffaile " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(jpgImgPath)) {
                //解析出来
                pngbitmap = dragScaleView.getBitmap(jpgImgPath);

            }
        }

        //非gif
        if (!isgif) {
            if (what == FunctionHandler.DOWNLOAD) {
                // Saving writes the still image to a file named from gifUrl. Sharing posts a
                // message with arg1 set to IMG_NORMAL, so the handler sends pngbitmap.
                File outputImg = FileUtils.createFile(getApplicationContext(), gifUrl);
                downloadImg(outputImg);
            } else {
                Message msg = functionHandler.obtainMessage(what);
                msg.arg1 = FunctionHandler.IMG_NORMAL;
                functionHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 下载图片，返回地址
     *
     * @param outputImg
     */
    private void downloadImg(File outputImg) {
        // Writes pngbitmap as JPEG at quality 100, then posts DOWNLOAD_SUCCES with the file path.
        // Any exception posts DOWNLOAD_FAILD instead.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(outputImg));
            pngbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();


            Message msg = functionHandler.obtainMessage(FunctionHandler.DOWNLOAD_SUCCES);
            msg.obj = outputImg.getAbsolutePath();
            functionHandler.sendMessage(msg);

        } catch (Exception e) {
            functionHandler.sendMessage(functionHandler.obtainMessage(FunctionHandler.DOWNLOAD_FAILD));
            e.printStackTrace();
        }

    }

    /**
     * Writes already encoded GIF bytes to the file and reports success or failure to the handler,
     * the same way downloadImg does.
     */
    private void downloadImgGIf(File outputImg, byte[] gifbytes) {
        try {
            GlideGifImagUtils.downloadGif(gifbytes, outputImg);
            Message msg = functionHandler.obtainMessage(FunctionHandler.DOWNLOAD_SUCCES);
            msg.obj = outputImg.getAbsolutePath();
            functionHandler.sendMessage(msg);

        } catch (Exception e) {
            functionHandler.sendMessage(functionHandler.obtainMessage(FunctionHandler.DOWNLOAD_FAILD));
            e.printStackTrace();
        }

    }

    /**
     * Runs the final share and save steps on the main thread. msg.what is the action, and for the
     * share actions arg1 chooses the GIF bytes (IMG_GIF) or the still bitmap.
     */
    private class FunctionHandler extends Handler {
        public static final int SHARE2QQ = 1;
        public static final int SHARE2WEIXIN = 2;
        public static final int ZAN = 3;
        public static final int DOWNLOAD = 4;
        public static final int DOWNLOAD_SUCCES = 5;
        public static final int DOWNLOAD_FAILD = 6;
        public static final int IMG_GIF = 7;
        public static final int IMG_NORMAL = 8;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case FunctionHandler.SHARE2QQ:

                    if (msg.arg1 == IMG_GIF) {
                        ShareUtil.share2QQ(DiyActivity.this, gifbyte);
                    } else {
                        ShareUtil.share2QQ(DiyActivity.this, pngbitmap);
                    }
                    break;
                case FunctionHandler.SHARE2WEIXIN:
                    if (msg.arg1 == IMG_GIF) {
                        ShareUtil.share2WeChatWithEmoji(DiyActivity.this, gifbyte);
                    } else {
                        ShareUtil.share2WeChatWithEmoji(DiyActivity.this, pngbitmap);
                    }
                    break;

                case DOWNLOAD_SUCCES:
                    // Asks the media scanner to index the new file so it appears in the device's
                    // media library, then shows its path.
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{msg.obj.toString()}, null, null);
                    showToastLong("图片保存在:" + msg.obj.toString());
                    break;
                case DOWNLOAD_FAILD:

                    showToast("图片保存失败了~");
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Stores the action for parseOk, then decodes on a new thread. GifDecoder reports progress to
     * this activity through parseOk.
     */
    private void getgifImge(FileInputStream fis, int what) {
        gifMsgWhat = what;
        //工作线程
        gifdecoder.setIn(fis);
        new Thread(gifdecoder).start();

    }

    @Override
    public void parseOk(boolean parseStatus, int frameIndex) {
        //gif图解析完则将其分帧并拼接
        if (frameIndex == -1) {
            gifobj = new GifObject();
            // The delay of frame index 1 is used as one delay for every frame of the rebuilt GIF.
            gifobj.setDelay(gifdecoder.getDelay(1));
            for (int i = 0; i < gifdecoder.getFrameCount(); ++i) {
                GifFrame gifitem = gifdecoder.next();
                // Each decoded frame is passed through dragScaleView.getBitmap, in decoder order,
                // and the results are stored in gifobj.
                gifobj.addFrameBitmap(dragScaleView.getBitmap(gifitem.image));
            }

            // Encoding the frames into GIF bytes runs on its own thread. The result then goes to a
            // save or to a handler message marked IMG_GIF, based on gifMsgWhat.
            new Thread() {
                @Override
                public void run() {
                    try {
                        gifbyte = GlideGifImagUtils.getGifbyte(gifobj.getBitmaps(), gifobj.getDelay());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (gifMsgWhat == FunctionHandler.DOWNLOAD) {
                        File outputImg = FileUtils.createFile(getApplicationContext(), gifUrl);
                        downloadImgGIf(outputImg, gifbyte);
                    } else {
                        Message msg = functionHandler.obtainMessage(gifMsgWhat);
                        msg.arg1 = FunctionHandler.IMG_GIF;
                        functionHandler.sendMessage(msg);
                    }
                }
            }.start();
        }

    }

    /**
     * Replaces the current template and its code, so a later like request sends the new template's
     * code.
     */
    public void setdetailItem(TemplateDetailIteam detailItem) {
        this.detailItem = detailItem;
        tempCode = detailItem.getTempCode();
    }

    private void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
