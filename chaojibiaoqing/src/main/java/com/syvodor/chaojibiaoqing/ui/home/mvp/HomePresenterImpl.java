/*
 * Routes each home request through a model from getModel and forwards the matching callback result
 * to the view. Each request passes an anonymous HomeCallback that fills in only the method for its
 * own response; the other two stay empty because that model method never invokes them.
 */
package com.syvodor.chaojibiaoqing.ui.home.mvp;

import com.syvodor.chaojibiaoqing.bean.home.HomeFunctionListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;

import java.util.HashMap;

public class HomePresenterImpl extends HomeContract.HomePresenter {
    @Override
    public void requestHomePage(HashMap<String, Object> header, HashMap<String, Object> body) {
        // getModel builds a new HomeModelImpl here, so this request shares no cached service or
        // header with earlier requests.
        getModel().initHomePage(header, body, new HomeContract.HomeCallback() {
            @Override
            public void HomePageSuccess(HomeFunctionListBean info) {
                // Runs on the main thread, because the model observes results on
                // AndroidSchedulers.mainThread().
                getView().resultHomePage(info);
            }

            @Override
            public void EmojiListSuccess(PageEmojiListBean info) {

            }

            @Override
            public void EmojiDetailSuccess(PackageEmojiBean info) {

            }
        });
    }

    @Override
    public void requestEmojiList(HashMap<String, Object> header, HashMap<String, Object> body) {
        getModel().initEmojiList(header, body, new HomeContract.HomeCallback() {
            @Override
            public void EmojiListSuccess(PageEmojiListBean info) {
                // The model also calls this with an empty PageEmojiListBean when the list request
                // fails, so the view gets a result either way.
                getView().resultEmojiList(info);
            }

            @Override
            public void HomePageSuccess(HomeFunctionListBean info) {

            }

            @Override
            public void EmojiDetailSuccess(PackageEmojiBean info) {

            }
        });
    }

    @Override
    public void requestEmojiDetail(HashMap<String, Object> header, HashMap<String, Object> body) {
        getModel().initEmojiDetail(header, body, new HomeContract.HomeCallback() {
            @Override
            public void EmojiDetailSuccess(PackageEmojiBean info) {
                getView().resultEmojiDetail(info);
            }

            @Override
            public void HomePageSuccess(HomeFunctionListBean info) {

            }

            @Override
            public void EmojiListSuccess(PageEmojiListBean info) {

            }
        });
    }
}
