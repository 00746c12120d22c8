/*
 * Runs phone-number and verification-code login on top of the MVP base activity. The send button
 * checks the phone field, then asks the presenter for a code. The login button checks both fields,
 * then sends the same base body plus the code. The presenter answers through resultCode and
 * resultLogin. A successful login stores the token, the account id and the typed mobile in SPUtil,
 * then closes the screen.
 */
package com.syvodor.chaojibiaoqing.ui.splash;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.login.CodeBean;
import com.syvodor.chaojibiaoqing.bean.login.LoginBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseMvpActivity;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.ui.splash.loginmvp.LoginContract;
import com.syvodor.chaojibiaoqing.ui.splash.loginmvp.LoginPresenterImpl;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;

import java.util.HashMap;

/**
 * 手机号验证码登录：登录成功后保存 token、账号 id 和手机号
 */
public class LoginActivity extends BaseMvpActivity<LoginContract.LoginModel, LoginPresenterImpl> implements LoginContract.LoginView {
    /**
     * Every use reads this field trimmed: the empty check, the "mobile" entry in body() and the
     * value saved after login.
     */
    private EditText phone;
    private EditText code;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        phone = findViewById(R.id.login_phone);
        code = findViewById(R.id.login_code);
        findViewById(R.id.login_send).setOnClickListener(v -> {
            // The text is trimmed first, so a field holding only spaces counts as empty and no
            // request is sent.
            if (phone.getText().toString().trim().isEmpty()) {
                showToast("请输入手机号");
            } else {
                presenter.requestCode(headMap, body());
            }
        });
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            if (phone.getText().toString().trim().isEmpty() || code.getText().toString().trim().isEmpty()) {
                showToast("请输入手机号和验证码");
            } else {
                // Each tap gets a fresh body with the timestamp of that moment, and "code" is
                // added only to this copy.
                HashMap<String, Object> body = body();
                body.put("code", code.getText().toString().trim());
                presenter.requestLogin(headMap, body);
            }
        });
    }

    /**
     * A new map is built on every call, so the "code" entry added for login never leaks into a
     * later code request.
     */
    private HashMap<String, Object> body() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", phone.getText().toString().trim());
        body.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
        body.put("vs", 0);
        return body;
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        paddingTop(this, toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("登录");
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public BasePresenter initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void LoadData() {

    }

    @Override
    public void resultCode(CodeBean codeBean) {
        showToast(codeBean.isSuccess() ? "验证码已发送" : "验证码发送失败");
    }

    @Override
    public void resultLogin(LoginBean loginBean) {
        if (loginBean.isSuccess()) {
            SPUtil.putToken(this, loginBean.getResult().getToken());
            SPUtil.putAccId(this, loginBean.getResult().getAccountId());
            // The phone text is read when the response arrives, not when the button was tapped, so
            // any edit made in between is what gets stored.
            SPUtil.putString(this, "mobile", phone.getText().toString().trim());
            showToast("登录成功");
            finish();
        } else {
            // Every unsuccessful login response, whatever its cause, shows the wrong-code message
            // and keeps the screen open.
            showToast("验证码错误");
        }
    }

    @Override
    protected void finishModule() {

    }
}
