/*
 * Forwards emoji detail and emoji info list results from a fresh MoreModelImpl to the view. Each
 * request supplies a MoreCallBack that fills in only the method its model call invokes, leaving
 * the other empty.
 */
package com.syvodor.chaojibiaoqing.ui.home.mvp;

import com.syvodor.chaojibiaoqing.bean.home.EmojiInfoListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;

import java.util.HashMap;

public class MorePresenterImpl extends MoreContract.MorePresenter {
    @Override
    public void requestEmojiDetai(HashMap<String, Object> header, HashMap<String, Object> body) {
        getModel().initEmojiDetai(header, body, new MoreContract.MoreCallBack() {
            @Override
            public void DetailSuccess(PackageEmojiBean info) {
                // Reached on the main thread, since the model observes on
                // AndroidSchedulers.mainThread().
                getView().resultEmojiDetai(info);
            }

            @Override
            public void EmojiSuccess(EmojiInfoListBean info) {

            }
        });
    }

    @Override
    public void requestEmoji(HashMap<String, Object> header, HashMap<String, Object> body) {
        // getModel creates a new model for this call alone.
        getModel().initEmoji(header, body, new MoreContract.MoreCallBack() {
            @Override
            public void EmojiSuccess(EmojiInfoListBean info) {
                getView().resultEmoji(info);
            }

            @Override
            public void DetailSuccess(PackageEmojiBean info) {

            }
        });
    }
}
