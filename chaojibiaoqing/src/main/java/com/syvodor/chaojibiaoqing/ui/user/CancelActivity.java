/*
 * Shows the account-cancellation screen with the saved phone number and application time, and
 * sends the cancellation request when launched with isCancel false. initView reads the flag and
 * fills the two text views from values saved through SPUtil. initData then builds the common and
 * body maps in LoadData. resultData encrypts them, calls CANCEL_ACCOUNT, saves the returned mobile
 * number and apply time, and redraws the labels.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.user.CancelBean;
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

public class CancelActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cancel_phone)
    TextView canclePhone;
    @BindView(R.id.cancel_time)
    TextView cancleTime;
    @BindView(R.id.cancel_but)
    TextView cancleBut;
    /**
     * Launch flag. When it is true, which is also the default when the extra is missing, only the
     * saved details are shown and no request is sent.
     */
    private boolean isCancel;
    /**
     * Starts the screen; pass false to submit a cancellation request when the data phase runs.
     */
    public static void launch(Context context, boolean isCancel) {
        Intent intent = new Intent(context, CancelActivity.class);
        intent.putExtra("isCancel", isCancel);
        context.startActivity(intent);
    }

    /**
     * Builds the plaintext parameter maps. They are only sent when isCancel is false, and isCancel
     * reflects the intent only after initView has read it.
     */
    protected void LoadData() {
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.put("appName", "EMOJI");
        commonParams.put("brand", Api.BRAND);
        commonParams.put("channel", Util.getChannelName(this));    //市场的来源
        commonParams.put("deviceModel", Api.DEVICE_MODEL);//设备类型
        commonParams.put("deviceType", "ANDROID");
        commonParams.put("uuid", DeviceConfig.getAndroidId(this));//手机唯一标识
        commonParams.put("version", Util.getAppVersionName(this));

        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("accountId", SPUtil.getAccId(this));
        bodyParams.put("timestamp", Util.timeStampDate(System.currentTimeMillis(),null));
        // This inner "vs" is a plain 0 inside the body JSON, separate from the encrypted outer
        // "vs" that resultData builds.
        bodyParams.put("vs", 0);
        if (!isCancel) {
            resultData(commonParams, bodyParams);
        }
    }

    /**
     * Encrypts the maps the same way the login model does: body JSON under "vs" with Api.bodyPwd,
     * and common JSON as a separate argument with Api.headerPwd.
     */
    private void resultData(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams) {
        HashMap<String, Object> body = new HashMap<>();
        String vs = GsonUtils.toJson(bodyParams);
        body.put("vs", EncryptionUtils.encrypt(vs, Api.bodyPwd));
        String commJson = GsonUtils.toJson(commonParams);
        String common = EncryptionUtils.encrypt(commJson, Api.headerPwd);
        RetrofitUtils.getInstance().netCreate(ApiService.user.class)
                .CANCEL_ACCOUNT("EMOJI", common, GsonUtils.toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CancelBean>() {
                    @Override
                    public void accept(CancelBean cancelBean) throws Exception {
                        // Saved values are only overwritten on success. Otherwise the labels below
                        // show whatever was saved before, or the "cancel_null" and "mobel_null"
                        // defaults if nothing was saved.
                        if (cancelBean.isSuccess()) {
                            SPUtil.putString(CancelActivity.this, "canceltime", cancelBean.getResult().getApplyTime());
                            SPUtil.putString(CancelActivity.this, "cancelMobel", cancelBean.getResult().getMobile());
                        }
                        // Reads the values back from storage rather than from the bean, so both
                        // branches render the same way.
                        String canceltime = SPUtil.getString(CancelActivity.this, "canceltime", "cancel_null");
                        String cancelMobile = SPUtil.getString(CancelActivity.this, "cancelMobel", "mobel_null");
                        canclePhone.setText("注销账号："+cancelMobile);
                        cancleTime.setText("注销申请时间："+canceltime);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures only show a retry toast, and the labels keep
                        // what initView drew.
                        showToast("注销申请失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        // A missing extra defaults to true, so starting the screen without launch() never sends
        // the request.
        isCancel = intent.getBooleanExtra("isCancel", true);
        toolbarTitle.setText("账号注销");
        toolbar.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        cancleBut.setOnClickListener(view -> {
            finish();
        });
        // Draws the last saved cancellation details immediately, before any response arrives.
        String canceltime = SPUtil.getString(CancelActivity.this, "canceltime", "cancel_null");
        String cancelMobile = SPUtil.getString(CancelActivity.this, "cancelMobel", "mobel_null");
        canclePhone.setText("注销账号："+cancelMobile);
        cancleTime.setText("注销申请时间："+canceltime);
    }

    @Override
    protected void initData() {
        LoadData();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {

    }
}
