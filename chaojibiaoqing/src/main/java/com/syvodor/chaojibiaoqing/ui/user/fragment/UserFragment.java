/*
 * Builds the personal page: a fixed function grid, an ad grid and a service list filled from the
 * index response, and the logged-in or logged-out header. LoadData requests the index and calls
 * showLogin. showLogin picks the next request from the stored token and account id. When the
 * stored account id is still SPUtil's default, a new id is fetched and saved before user info is
 * loaded. Every successful rename or avatar change flows through edit and resultEdit back to
 * requestUserInfo, so the header always redraws from a fresh server reply.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.bean.FunctionBean;
import com.syvodor.chaojibiaoqing.bean.IndexBean;
import com.syvodor.chaojibiaoqing.bean.user.EditInfoBean;
import com.syvodor.chaojibiaoqing.bean.user.NewAccountIdBean;
import com.syvodor.chaojibiaoqing.bean.user.UserInfoBean;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.core.mvp.BaseMvpFragment;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.ui.user.ContainerActivity;
import com.syvodor.chaojibiaoqing.ui.user.WebActivity;
import com.syvodor.chaojibiaoqing.ui.user.adapter.AdAdapter;
import com.syvodor.chaojibiaoqing.ui.user.adapter.FWAdapter;
import com.syvodor.chaojibiaoqing.ui.user.adapter.FunctionAdapter;
import com.syvodor.chaojibiaoqing.ui.user.mvp.UserContract;
import com.syvodor.chaojibiaoqing.ui.user.mvp.UserPresenterImpl;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.syvodor.chaojibiaoqing.widget.dialog.RenameDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 我的：登录状态和资料（点头像改名、换头像）、收益、常用功能、活动区和更多服务
 */
public class UserFragment extends BaseMvpFragment<UserContract.userModel, UserPresenterImpl> implements UserContract.userView {
    RecyclerView changyongList;
    ImageView userHead;
    TextView userName;
    ImageView Register;
    TextView userId;
    ImageView imgPhone;
    RelativeLayout llLogined;
    TextView tvToLogin;
    LinearLayout llUnLogined;
    TextView tvJinrishouyi;
    LinearLayout llJinrishouyi;
    TextView tvLeijishouyi;
    LinearLayout llLeijishouyi;
    TextView tvKetixian;
    LinearLayout llKetixian;
    Button btnMoney;
    LinearLayout getMoney;
    LinearLayout llJinbi;
    RecyclerView adList;
    RecyclerView fuwuList;
    LinearLayout llMore;
    TextView newMessage;

    private AdAdapter adAdapter;
    private FWAdapter fwAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {
        List<FunctionBean> functions = new ArrayList<>();
        functions.add(new FunctionBean(R.mipmap.ic_fun_work, "我的作品"));
        functions.add(new FunctionBean(R.mipmap.ic_fun_collect, "我的收藏"));
        functions.add(new FunctionBean(R.mipmap.ic_fun_look, "看一看"));
        functions.add(new FunctionBean(R.mipmap.ic_fun_help, "帮助与反馈"));
        functions.add(new FunctionBean(R.mipmap.ic_fun_set, "设置"));
        // This array runs parallel to the functions list: position 2 ("看一看") opens
        // ContainerActivity.LOOK. Adding, removing or reordering an item means changing both
        // lists.
        String[] pages = {ContainerActivity.WORK, ContainerActivity.COLLECT, ContainerActivity.LOOK, ContainerActivity.HELP, ContainerActivity.SET};
        FunctionAdapter functionAdapter = new FunctionAdapter(R.layout.layout_function_item, functions);
        // With four columns, the five entries fill one row and put "设置" alone on a second row.
        changyongList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        changyongList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener((adapter, view, position) -> ContainerActivity.launch(getContext(), pages[position]));

        // Both adapters start with no data. resultIndex supplies it later through setNewData.
        adAdapter = new AdAdapter(null);
        adList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adList.setAdapter(adAdapter);
        fwAdapter = new FWAdapter(R.layout.layout_function_item, null);
        fuwuList.setLayoutManager(new LinearLayoutManager(getContext()));
        fuwuList.setAdapter(fwAdapter);
        // The tapped service's title and jump URL go to WebActivity under the keys "title" and
        // "url".
        fwAdapter.setOnItemClickListener((adapter, view, position) -> {
            IndexBean.ResultBean.PersonalServiceVosBean item = fwAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle());
            bundle.putString("url", item.getJumpUrl());
            launch(WebActivity.class, bundle);
        });

        llUnLogined.setOnClickListener(v -> launch(LoginActivity.class));
        // A logged-in user gets the rename and avatar dialog. Anyone else is sent to LoginActivity
        // instead.
        userHead.setOnClickListener(v -> {
            if (isToken()) {
                rename();
            } else {
                launch(LoginActivity.class);
            }
        });
        // These earnings fields and the message badge are only set here, so they always show zero
        // values and a hidden badge.
        newMessage.setVisibility(View.GONE);
        tvJinrishouyi.setText("0");
        tvLeijishouyi.setText("0");
        tvKetixian.setText("0.00");
    }

    /**
     * The dialog reports two separate events: a picked image, which is uploaded first, and a typed
     * nickname, which goes straight to edit.
     */
    private void rename() {
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSelectorListener(new RenameDialog.selectorListener() {
            @Override
            public void onSelector(MultipartBody.Part multipartFile) {
                uploadHead(multipartFile);
            }

            @Override
            public void onNickNameChange(String nickName) {
                edit("nickName", nickName);
            }
        });
        dialog.onDialog(getContext(), R.layout.layout_dialog_rename, R.id.rename_layout);
    }

    /** 头像先上传，再把得到的地址存为新头像 */
    private void uploadHead(MultipartBody.Part part) {
        // headMap is turned into JSON and encrypted with Api.headerPwd. The Base64 result is
        // passed as the second argument of REQUEST_HEAD.
        String head = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);
        // The upload runs on the io scheduler and its result is handled on the main thread, where
        // views and the presenter can be touched.
        RetrofitUtils.getInstance().netCreate(ApiService.user.class).REQUEST_HEAD("EMOJI", head, part, "head")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headBean -> {
                    // The returned result is the new avatar address and is saved as "headImg". An
                    // unsuccessful response does nothing and shows no message, and only a thrown
                    // error shows the failure toast.
                    if (headBean.isSuccess()) {
                        edit("headImg", headBean.getResult());
                    }
                }, throwable -> showToast("头像上传失败"));
    }

    /**
     * Sends one changed field, such as "nickName" or "headImg", on top of the account id,
     * timestamp and vs that body() supplies.
     */
    private void edit(String key, String value) {
        HashMap<String, Object> body = body();
        body.put(key, value);
        presenter.requestEditInfo(headMap, body);
    }

    /**
     * The account id is read from SPUtil on every call, so requests made after resultNewAccountId
     * already carry the new id.
     */
    private HashMap<String, Object> body() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("accountId", SPUtil.getAccId(getContext()));
        body.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
        body.put("vs", 0);
        return body;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public BasePresenter initPresenter() {
        return new UserPresenterImpl();
    }

    @Override
    public void LoadData() {
        // The index request is sent on every load, whether the user is logged in or not.
        presenter.requestIndex(headMap, body());
        showLogin();
    }

    /** 切到本页，或登录后回到本页时刷新 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips the refresh while the presenter is still null, so the fragment can be shown before
        // it is fully set up.
        if (!hidden && presenter != null) {
            showLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers coming back from LoginActivity or WebActivity while this tab stays visible.
        // onHiddenChanged does not fire in that case.
        if (!isHidden() && presenter != null) {
            showLogin();
        }
    }

    private void showLogin() {
        boolean login = isToken();
        llLogined.setVisibility(login ? View.VISIBLE : View.GONE);
        llUnLogined.setVisibility(login ? View.GONE : View.VISIBLE);
        // Three cases: not logged in shows the launcher icon; logged in with the "accountId_null"
        // default that SPUtil returns when no id is stored asks for a new id; otherwise user info
        // is loaded directly.
        if (!login) {
            userHead.setImageResource(R.mipmap.ic_launcher);
        } else if (SPUtil.getAccId(getContext()).equals("accountId_null")) {
            presenter.requestNewAccountId(headMap, body());
        } else {
            presenter.requestUserInfo(headMap, body());
        }
    }

    @Override
    public void resultUserInfo(UserInfoBean result) {
        // The userName check skips the update when the views were never bound.
        if (result.isSuccess() && userName != null) {
            UserInfoBean.ResultBean info = result.getResult();
            // The nickname and avatar are also kept in MyApplication.app, where other code can
            // read them without another request.
            MyApplication.app.nickName = info.getNickName();
            MyApplication.app.headImg = info.getHeadImg();
            // A null nickname falls back to the mobile number.
            userName.setText(info.getNickName() != null ? info.getNickName() : info.getMobile());
            userId.setText("ID:" + SPUtil.getAccId(getContext()));
            // When the avatar address is null, whatever image is already in userHead stays in
            // place.
            if (info.getHeadImg() != null) {
                Glide.with(this).load(info.getHeadImg()).into(userHead);
            }
        }
    }

    @Override
    public void resultNewAccountId(NewAccountIdBean result) {
        // The id must be stored before requestUserInfo, because body() reads it back from SPUtil.
        if (result.isSuccess()) {
            SPUtil.putAccId(getContext(), result.getResult());
            presenter.requestUserInfo(headMap, body());
        }
    }

    @Override
    public void resultEdit(EditInfoBean result) {
        // A successful edit triggers a fresh user-info request, so the header shows what the
        // server now holds rather than the typed value.
        if (result.isSuccess()) {
            showToast("修改成功");
            presenter.requestUserInfo(headMap, body());
        } else {
            showToast("修改失败，请稍后重试");
        }
    }

    @Override
    public void resultIndex(IndexBean result) {
        // The adAdapter check skips the update until initView has built the adapters. Free-area
        // entries go to the ad grid and service entries to the list.
        if (result.isSuccess() && adAdapter != null) {
            adAdapter.setNewData(result.getResult().getPersonalFreeVos().getPersonalAreaVos());
            fwAdapter.setNewData(result.getResult().getPersonalServiceVos());
        }
    }

    @Override
    protected void finishModule() {

    }
}
