/*
 * Defines the home screen's MVP contract: a presenter request goes to the model, the model reports
 * a parsed bean through a HomeCallback, and the presenter forwards it to the matching view method.
 * The home page, emoji list and emoji detail requests each have one method on the model, callback,
 * view and presenter.
 */
package com.syvodor.chaojibiaoqing.ui.home.mvp;

import com.syvodor.chaojibiaoqing.bean.home.HomeFunctionListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseModel;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.core.mvp.BaseView;

import java.util.HashMap;

public interface HomeContract {
    interface HomeModel extends BaseModel {
        /**
         * Implementations return at once and answer later through the callback, after encoding the
         * header and sending the body.
         */
        void initHomePage(HashMap<String, Object> header, HashMap<String, Object> body, HomeCallback callback);
        void initEmojiList(HashMap<String, Object> header, HashMap<String, Object> body, HomeCallback callback);
        void initEmojiDetail(HashMap<String, Object> header, HashMap<String, Object> body, HomeCallback callback);

    }
    interface HomeView extends BaseView {
        void resultHomePage(HomeFunctionListBean info);
        void resultEmojiList(PageEmojiListBean info);
        void resultEmojiDetail(PackageEmojiBean info);
    }
    interface HomeCallback {
        void HomePageSuccess(HomeFunctionListBean info);
        void EmojiListSuccess (PageEmojiListBean info);
        void EmojiDetailSuccess (PackageEmojiBean info);
    }
    abstract class HomePresenter extends BasePresenter<HomeModel,HomeView>{
        @Override
        public HomeModel getModel() {
            // Returns a new HomeModelImpl on every call, so each request that calls getModel works
            // with its own model instance.
            return new HomeModelImpl();
        }
        public abstract void requestHomePage(HashMap<String, Object> header, HashMap<String, Object> body);
        public abstract void requestEmojiList(HashMap<String, Object> header, HashMap<String, Object> body);
        public abstract void requestEmojiDetail(HashMap<String, Object> header, HashMap<String, Object> body);
    }
}
