/*
 * Runs the settings screen: a five-row list, the app version label, and a logout button that is
 * visible only when a token exists. Rows 0 and 1 open NetworkActivity with index 0 or 1, row 3
 * checks for updates, and row 4 clears the cache. Row 2 fetches user info and then opens the
 * pending-cancellation screen or a confirm dialog. Account requests send an encrypted JSON header
 * and body, run on the io scheduler and deliver on the main thread. They are held in requests so
 * finishModule can drop them.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.user.UserInfoBean;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.ui.home.model.UpdateModel;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.ui.user.CancelActivity;
import com.syvodor.chaojibiaoqing.ui.user.NetworkActivity;
import com.syvodor.chaojibiaoqing.utils.CacheUtil;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.kongzue.dialog.v2.CustomDialog;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SetFragment extends BaseFragment {

    @BindView(R.id.set_list)
    ListView setList;
    @BindView(R.id.version_code)
    TextView code;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.loginOut)
    Button out;

    /**
     * Holds the last user-info result; it stays null until getInfo succeeds and is read only
     * inside that callback.
     */
    private UserInfoBean.ResultBean resultBean;
    /** Requests still answering; dropped with the view, so no answer reaches a closed screen. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void finishModule() {
        // clear disposes pending calls but leaves the container usable, so requests started after
        // a later initView are still tracked.
        requests.clear();
    }

    @Override
    protected void initView() {
        code.setText(Util.getAppVersionName(getContext()));
        String[] data = new String[]{"用户协议", "隐私政策", "账号注销","检查更新", "清除缓存"};
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return data.length;
            }

            @Override
            public Object getItem(int position) {
                return data[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Because each row is inflated anew, the qq_num changes made for rows 3 and 4
                // never carry over to other rows through a reused view.
                View view = View.inflate(getContext(), R.layout.layout_item_help, null);
                TextView help_text = view.findViewById(R.id.help_text);
                TextView qq = view.findViewById(R.id.qq_num);
                help_text.setText(data[position]);

                if (position==3){
                    qq.setVisibility(View.VISIBLE);
                    qq.setText(Util.getAppVersionName(getContext()));
                }

                if (position==4){
                    qq.setVisibility(View.VISIBLE);
                    String size="";
                    // The cache size is recomputed every time the row is drawn. If
                    // getTotalCacheSize throws, the trace is printed and qq_num keeps its inflated
                    // text.
                    try {
                        size = CacheUtil.getTotalCacheSize(getContext());
                        qq.setText(size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return view;
            }
        };
        setList.setAdapter(baseAdapter);
        setList.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    NetworkActivity.launch(getContext(), 0);
                    break;
                case 1:
                    NetworkActivity.launch(getContext(), 1);
                    break;
                case 2:
                    // Cancellation needs a logged-in user: with a token, user info decides the
                    // next screen; without one, the login screen opens.
                    if (isToken())
                        getInfo();
                    else launch(LoginActivity.class);
                    break;
                case 3:
                    new UpdateModel().checkVersion(getContext(),true);
                    break;
                case 4:
                    // The size is read before clearing so the toast can report what was freed; if
                    // reading fails, the toast shows an empty size.
                    String result="";
                    try {
                        result = CacheUtil.getTotalCacheSize(getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CacheUtil.clearAllCache(getContext());
                    // Re-set the adapter so the cache size row is refreshed
                    setList.setAdapter(baseAdapter);
                    showToast("清除成功:"+result);
                    break;
            }
        });
        // INVISIBLE keeps the button's space in the layout; the button appears only when a token
        // is present.
        if (isToken())
            out.setVisibility(View.VISIBLE);
        else out.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initToolbar() {
        paddingTop(this,toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(v->getActivity().finish());
        title.setText("设置");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initData() {
        // Without a token, the same button opens the login screen instead of the logout
        // confirmation.
        out.setOnClickListener(v->{
            if (isToken())
                exitDialog();
            else launch(LoginActivity.class);
        });
    }

    /**
     * Sends two maps. The app and device fields are encrypted with Api.headerPwd to form the
     * request header. The account id, a timestamp and vs = 0 are encrypted with Api.bodyPwd and
     * sent as the body's single "vs" field.
     */
    private void getInfo() {
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        data.put("appName", "EMOJI");
        data.put("brand", Api.BRAND);
        data.put("channel", Util.getChannelName(getContext()));
        data.put("deviceModel", Api.DEVICE_MODEL);
        data.put("deviceType", "ANDROID");
        data.put("uuid", DeviceConfig.getAndroidId(getContext()));
        data.put("version", Util.getAppVersionName(getContext()));
        map.put("accountId", SPUtil.getAccId(getContext()));
        map.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
        map.put("vs", 0);

        HashMap<String, Object> param = new HashMap<>();
        param.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(map), Api.bodyPwd));

        String requestHeader = EncryptionUtils.encrypt(GsonUtils.toJson(data), Api.headerPwd);
        // The subscription goes into requests so finishModule can dispose it, and the result is
        // observed on the main thread because the callback launches screens and dialogs.
        requests.add(RetrofitUtils.getInstance().netCreate(ApiService.user.class).USER_INFO("EMOJI", requestHeader, GsonUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoBean -> {
                    resultBean = userInfoBean.getResult();
                    // A cancel time means an account cancellation is already pending
                    boolean isCancel = resultBean.getApplyCancelTime() == null ? false : true;
                    if (isCancel) {
                        // The cancel time and mobile are saved under the keys "canceltime" and
                        // "cancelMobel" before CancelActivity is launched with true.
                        SPUtil.putString(getContext(), "canceltime", userInfoBean.getResult().getApplyCancelTime());
                        SPUtil.putString(getContext(), "cancelMobel", userInfoBean.getResult().getMobile());
                        CancelActivity.launch(getContext(), true);
                    } else {
                        // With no pending cancellation, a dialog asks for confirmation: next opens
                        // CancelActivity with false and dismisses the dialog, cancel only
                        // dismisses it, and setCanCancel(true) makes it cancelable.
                        CustomDialog.show(getContext(), R.layout.layout_dialog_cancel, (dialog, v) -> {
                            Button next = v.findViewById(R.id.cancel_next);
                            Button cancel = v.findViewById(R.id.cancel);
                            next.setOnClickListener(v1 -> {
                                CancelActivity.launch(getContext(), false);
                                dialog.doDismiss();
                            });
                            cancel.setOnClickListener(v1 -> dialog.doDismiss());
                        }).setCanCancel(true);
                    }
                }, throwable -> {
                }));
    }

    /**
     * Relabels the dialog's buttons: out_next becomes the cancel action and only dismisses the
     * dialog, while out_cancel becomes the confirm action and calls loginOut without dismissing
     * first.
     */
    private void exitDialog() {
        CustomDialog.show(getContext(), R.layout.layout_dialog_login_out, (dialog, v) -> {
            TextView title = v.findViewById(R.id.splash_dialog_title);
            title.setText("确认退出登录?");
            Button out_next = v.findViewById(R.id.out_next);
            out_next.setText("取消");
            Button out_cancel = v.findViewById(R.id.out_cancel);
            out_cancel.setText("确定");
            out_next.setOnClickListener(v1 -> dialog.doDismiss());
            out_cancel.setOnClickListener(v1 -> loginOut());
        }).setCanCancel(true);

    }

    /**
     * Builds its body in the same shape as getInfo (account id, timestamp, vs = 0, encrypted with
     * bodyPwd), but its header is headMap encrypted with headerPwd.
     */
    private void loginOut() {
        HashMap<String, Object> data=new HashMap<>();
        data.put("accountId",SPUtil.getAccId(getContext()));
        data.put("timestamp",Util.timeStampDate(System.currentTimeMillis(),null));
        data.put("vs",0);

        HashMap<String, Object> param=new HashMap<>();
        param.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(data), Api.bodyPwd));

        String requestHeader = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);
        requests.add(RetrofitUtils.getInstance().netCreate(ApiService.login.class).LOGIN_OUT("EMOJI", requestHeader, GsonUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginOutBean -> {
                    // Stored credentials are cleared only when the server reports success;
                    // otherwise the user stays logged in. The login screen is launched first, then
                    // the account id, token and mobile are removed and the host activity finishes.
                    if (loginOutBean.isSuccess()) {
                        launch(LoginActivity.class);
                        SPUtil.clearAccId(getContext());
                        SPUtil.clearToken(getContext());
                        SPUtil.removeString(getContext(), "mobile");
                        getActivity().finish();
                    }
                }, throwable -> {
                }));
    }
}
