/*
 * Declares the user screen's model, view and presenter contracts and the callback that links model
 * to presenter. The presenter asks the model for a request, the model answers through
 * UserCallback, and the presenter hands the result to the view.
 */
package com.syvodor.chaojibiaoqing.ui.user.mvp;

import com.syvodor.chaojibiaoqing.bean.IndexBean;
import com.syvodor.chaojibiaoqing.bean.user.EditInfoBean;
import com.syvodor.chaojibiaoqing.bean.user.NewAccountIdBean;
import com.syvodor.chaojibiaoqing.bean.user.UserInfoBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseModel;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.core.mvp.BaseView;

import java.util.HashMap;

public interface UserContract {
    /**
     * One callback type serves all four requests; each model method calls only the method matching
     * its request, so implementers leave the other three empty.
     */
    interface UserCallback {
        void onInfoSuccess(UserInfoBean result);
        void onAccountIdSuccess(NewAccountIdBean result);
        void onEditSuccess(EditInfoBean result);
        void onIndexSuccess(IndexBean result);
    }

    interface userModel extends BaseModel {
        /**
         * header and body are plain key-value maps; the model turns each into JSON and encrypts it
         * before sending.
         */
        void initUserInfo(HashMap<String, Object> header, HashMap<String, Object> body, UserCallback callback);
        void initAccountId(HashMap<String, Object> header, HashMap<String, Object> body, UserCallback callback);
        void initEditInfo(HashMap<String, Object> header, HashMap<String, Object> body, UserCallback callback);
        void initIndex(HashMap<String, Object> header, HashMap<String, Object> body, UserCallback callback);
    }
    interface userView extends BaseView {
        void resultUserInfo(UserInfoBean result);
        void resultNewAccountId(NewAccountIdBean result);
        void resultEdit(EditInfoBean result);
        void resultIndex(IndexBean result);
    }
    abstract class userPresenter extends BasePresenter<userModel, userView> {
        /**
         * Returns a new UserModelImpl on every call, so a caller that calls getModel per request
         * gets a fresh model, and a freshly built service, each time.
         */
        @Override
        public userModel getModel() {
            return new UserModelImpl();
        }

        public abstract void requestUserInfo(HashMap<String, Object> header, HashMap<String, Object> body);
        public abstract void requestNewAccountId(HashMap<String, Object> header, HashMap<String, Object> body);
        public abstract void requestEditInfo(HashMap<String, Object> header, HashMap<String, Object> body);
        public abstract void requestIndex(HashMap<String, Object> header, HashMap<String, Object> body);
    }
}
