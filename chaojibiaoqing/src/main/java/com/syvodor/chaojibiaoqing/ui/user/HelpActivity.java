/*
 * Feedback form that shows the chosen category, checks the typed text and posts it with its
 * category code. initView stores the title extra and shows it. LoadData then replaces the Chinese
 * category label with a server code and sets up the submit button. The button's handler builds the
 * parameter maps and calls feedBack, which encrypts and sends them and closes the screen on
 * success.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.user.FeedBackBean;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HelpActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.help_title)
    TextView helpTitle;
    @BindView(R.id.help_content)
    EditText helpContent;
    @BindView(R.id.help_commit)
    TextView helpCommit;

    /**
     * Holds the category label from the intent until LoadData replaces it with the code sent as
     * "type".
     */
    private String title;

    /**
     * The title should be one of the five labels that LoadData maps; any other string is sent
     * unchanged as the type.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    protected void LoadData() {
        // A switch on a String throws NullPointerException when the string is null, so the
        // activity needs a non-null title extra, and initView must have set it first.
        switch (this.title) {
            // For example "功能问题" becomes "FUNCTION"; a label that matches no case keeps its text.
            case "功能问题":
                this.title = "FUNCTION";
                break;
            case "界面问题":
                this.title = "UI";
                break;
            case "产品建议":
                this.title = "PROD_SUGGEST";
                break;
            case "内容问题":
                this.title = "CONTENT";
                break;
            case "其他问题":
                this.title = "OTHER";
                break;
        }
        helpCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text longer than four characters is accepted: "abcd" has length 4 and gets
                // the length toast, while "abcde" is sent.
                if (helpContent.getText().toString().length() > 4) {

                    if (helpContent.getText().toString().isEmpty()) {
                        showToast("填写内容为空");
                    } else {
                        HashMap<String, Object> commonParams = new HashMap<>();
                        HashMap<String, Object> bodyParams = new HashMap<>();
                        commonParams.put("appName", "EMOJI");
                        commonParams.put("brand", Api.BRAND);
                        commonParams.put("channel", Util.getChannelName(HelpActivity.this));    //市场的来源
                        commonParams.put("deviceModel", Api.DEVICE_MODEL);//设备类型
                        commonParams.put("deviceType", "ANDROID");
                        commonParams.put("uuid", DeviceConfig.getAndroidId(HelpActivity.this));//手机唯一标识
                        commonParams.put("version", Util.getAppVersionName(HelpActivity.this));

                        bodyParams.put("accountId", SPUtil.getAccId(HelpActivity.this));
                        // Sends the text exactly as typed, without trimming, so spaces count
                        // toward the length check.
                        bodyParams.put("content", helpContent.getText().toString());
                        // The timestamp is taken when the button is tapped, not when the screen
                        // opened.
                        bodyParams.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
                        // title already holds the mapped code here, because LoadData ran the
                        // switch before setting up this listener.
                        bodyParams.put("type", title);
                        bodyParams.put("vs", 0);
                        feedBack(commonParams, bodyParams);
                    }
                } else {
                    showToast("填写内容不可小于4个字符");
                }
            }
        });

    }

    /**
     * Same encryption as the login model: body JSON under "vs" with Api.bodyPwd, and common JSON
     * passed separately with Api.headerPwd.
     */
    private void feedBack(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams) {
        HashMap<String, Object> body = new HashMap<>();
        String vs = GsonUtils.toJson(bodyParams);
        body.put("vs", EncryptionUtils.encrypt(vs, Api.bodyPwd));
        String commJson = GsonUtils.toJson(commonParams);
        String common = EncryptionUtils.encrypt(commJson, Api.headerPwd);
        RetrofitUtils.getInstance().netCreate(ApiService.user.class)
                .FEED_BACK("EMOJI", common, GsonUtils.toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedBackBean>() {
                    @Override
                    public void accept(FeedBackBean feedBackBean) throws Exception {
                        // A response whose isSuccess() is false does nothing, leaving the form
                        // open with the text kept.
                        if (feedBackBean.isSuccess()) {
                            showToast("提交成功");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures arrive on the main thread, so the toast can be shown directly.
                        showToast("提交失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        toolbar.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        toolbarTitle.setText("帮助与反馈");
        title = getIntent().getStringExtra("title");
        // Shows the label as passed in; LoadData later overwrites the field, not this text.
        helpTitle.setText(this.title);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        LoadData();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_help;
    }
}
