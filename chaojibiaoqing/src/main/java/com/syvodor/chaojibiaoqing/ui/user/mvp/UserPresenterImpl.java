/*
 * Carries out the user screen's four requests. Each method asks getModel() for a model, passes the
 * header and body maps through, and hands the model an anonymous callback. That callback's one
 * matching method forwards the result to the view from getView(). The other three callback methods
 * stay empty because the model calls only the one for its request.
 */
package com.syvodor.chaojibiaoqing.ui.user.mvp;

import com.syvodor.chaojibiaoqing.bean.IndexBean;
import com.syvodor.chaojibiaoqing.bean.user.EditInfoBean;
import com.syvodor.chaojibiaoqing.bean.user.NewAccountIdBean;
import com.syvodor.chaojibiaoqing.bean.user.UserInfoBean;

import java.util.HashMap;

public class UserPresenterImpl extends UserContract.userPresenter {
    @Override
    public void requestUserInfo(HashMap<String, Object> header, HashMap<String, Object> body) {
        // getModel() here is the contract's version, which returns a new UserModelImpl, so each
        // request runs on its own model instance.
        getModel().initUserInfo(header, body, new UserContract.UserCallback() {
            @Override
            public void onInfoSuccess(UserInfoBean result) {
                // Runs on the main thread and only after a successful reply; a failed request
                // never gets here.
                getView().resultUserInfo(result);
            }

            @Override
            public void onAccountIdSuccess(NewAccountIdBean result) {

            }

            @Override
            public void onEditSuccess(EditInfoBean result) {

            }

            @Override
            public void onIndexSuccess(IndexBean result) {

            }
        });
    }

    @Override
    public void requestNewAccountId(HashMap<String, Object> header, HashMap<String, Object> body) {
        // Only onAccountIdSuccess is used; the model drops failures, so the view gets no call in
        // that case.
        getModel().initAccountId(header, body, new UserContract.UserCallback() {
            @Override
            public void onInfoSuccess(UserInfoBean result) {

            }

            @Override
            public void onAccountIdSuccess(NewAccountIdBean result) {
                getView().resultNewAccountId(result);
            }

            @Override
            public void onEditSuccess(EditInfoBean result) {

            }

            @Override
            public void onIndexSuccess(IndexBean result) {

            }
        });
    }

    @Override
    public void requestEditInfo(HashMap<String, Object> header, HashMap<String, Object> body) {
        getModel().initEditInfo(header, body, new UserContract.UserCallback() {
            @Override
            public void onInfoSuccess(UserInfoBean result) {

            }

            @Override
            public void onAccountIdSuccess(NewAccountIdBean result) {

            }

            @Override
            public void onEditSuccess(EditInfoBean result) {
                // Called with the edit request's answer; a request that failed arrives as an
                // unsuccessful answer, which the view reports.
                getView().resultEdit(result);
            }

            @Override
            public void onIndexSuccess(IndexBean result) {

            }
        });
    }

    @Override
    public void requestIndex(HashMap<String, Object> header, HashMap<String, Object> body) {
        // Index data comes through RetrofitUtils2 in the model; a failed request is only logged
        // there.
        getModel().initIndex(header, body, new UserContract.UserCallback() {
            @Override
            public void onInfoSuccess(UserInfoBean result) {

            }

            @Override
            public void onAccountIdSuccess(NewAccountIdBean result) {

            }

            @Override
            public void onEditSuccess(EditInfoBean result) {

            }

            @Override
            public void onIndexSuccess(IndexBean result) {
                // Like the other forwards, this runs on the main thread because the model observes
                // on it.
                getView().resultIndex(result);
            }
        });
    }
}
