/*
 * Defines the MVP contract for the emoji detail and emoji info list requests: the presenter asks
 * MoreModel, the model answers through MoreCallBack, and the presenter passes the bean on to
 * MoreView.
 */
package com.syvodor.chaojibiaoqing.ui.home.mvp;

import com.syvodor.chaojibiaoqing.bean.home.EmojiInfoListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseModel;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.core.mvp.BaseView;

import java.util.HashMap;

public interface MoreContract {
    interface MoreModel extends BaseModel {
        /**
         * Both methods take header and body maps that the implementation encodes and sends; the
         * answer comes later through callBack.
         */
        void initEmojiDetai(HashMap<String, Object> header, HashMap<String, Object> body,MoreCallBack callBack);
        void initEmoji(HashMap<String, Object> header, HashMap<String, Object> body,MoreCallBack callBack);
    }

    interface MoreView extends BaseView {

        void resultEmojiDetai(PackageEmojiBean info);

        void resultEmoji(EmojiInfoListBean info);
    }
    interface MoreCallBack{
         void DetailSuccess(PackageEmojiBean info);
         void EmojiSuccess(EmojiInfoListBean info);
    }

    abstract class MorePresenter extends BasePresenter<MoreModel, MoreView> {
        @Override
        public MoreModel getModel() {
            // Creates a new MoreModelImpl on each call, so requests made through getModel share no
            // model state.
            return new MoreModelImpl();
        }

        public abstract void requestEmojiDetai(HashMap<String, Object> header, HashMap<String, Object> body);

        public abstract void requestEmoji(HashMap<String, Object> header, HashMap<String, Object> body);
    }
}
