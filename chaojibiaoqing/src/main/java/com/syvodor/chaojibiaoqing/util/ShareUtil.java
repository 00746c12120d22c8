/*
 * Shares content through the UMeng social SDK to WeChat chats, WeChat Moments or QQ. Each method
 * wraps its input (a file path, byte array, Bitmap or link) in a UMeng media object. It then
 * starts a new ShareAction on the given Activity, sets the platform and calls share() at once, so
 * nothing is kept between calls. The emoji variants send a UMEmoji with a UMImage thumbnail from
 * the same source. The app-link variants build a UMWeb card whose icon and URL fall back to the
 * launcher icon and defaultUrl.
 */
package com.syvodor.chaojibiaoqing.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvodor.chaojibiaoqing.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    /**
     * Used in place of any empty or null url passed to the shareApp2 methods.
     */
    public static final String defaultUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvodor.chaojibiaoqing";

    /**
     * Sends the image at path as an ordinary picture, not an emoji; share2WeChatWithEmoji sends
     * the emoji form.
     */
    public static void share2WeChat(Activity context,String path) {
        UMImage image = new UMImage(context,path);
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .share();
    }

    /**
     * 以表情形式分享到微信
     */
    public static void share2WeChatWithEmoji(Activity context,String path) {
        UMEmoji image = new UMEmoji(context,path);

        // The thumbnail is built from the same path as the emoji itself.
        image.setThumb(new UMImage(context,path));
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .share();
    }

    /**
     * Byte-array form of the emoji share; the same bytes serve as both content and thumbnail.
     */
    public static void share2WeChatWithEmoji(Activity context,byte[] gifbyte) {
        UMEmoji image = new UMEmoji(context,gifbyte);
        image.setThumb(new UMImage(context, gifbyte));

        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .share();
    }

    /**
     * Bitmap form of the emoji share; content and thumbnail come from the same bitmap.
     */
    public static void share2WeChatWithEmoji(Activity context, Bitmap bm) {
        UMEmoji emoji = new UMEmoji(context, bm);// bm为bitmap数据
        emoji.setThumb(new UMImage(context, bm));
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(emoji)
                .share();
    }

    /**
     * Builds a link card for WeChat chats. An empty icon, or one whose UMImage construction
     * throws, falls back to R.mipmap.ic_launcher, and an empty url becomes defaultUrl. Title and
     * description pass through unchanged, null included.
     */
    public static void shareApp2WeChat(Activity context, String title, String description, String icon, String url){
        UMImage image;
        if (TextUtils.isEmpty(icon)){
            image = new UMImage(context,R.mipmap.ic_launcher);
        }else {
            try {
                image = new UMImage(context,icon);
            }catch (Exception e){
                image = new UMImage(context,R.mipmap.ic_launcher);
            }
        }
        if (TextUtils.isEmpty(url)){
            url = defaultUrl;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .share();
    }

    /**
     * Same card-building steps as shareApp2WeChat, sent to QQ instead.
     */
    public static void shareApp2QQ(Activity context, String title, String description, String icon, String url){
        UMImage image;
        if (TextUtils.isEmpty(icon)){
            image = new UMImage(context,R.mipmap.ic_launcher);
        }else {
            try {
                image = new UMImage(context,icon);
            }catch (Exception e){
                image = new UMImage(context,R.mipmap.ic_launcher);
            }
        }
        if (TextUtils.isEmpty(url)){
            url = defaultUrl;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .share();
    }

    /**
     * Same card as shareApp2WeChat, sent to WeChat Moments through WEIXIN_CIRCLE.
     */
    public static void shareApp2Circle(Activity context, String title, String description, String icon, String url){
        UMImage image;
        if (TextUtils.isEmpty(icon)){
            image = new UMImage(context,R.mipmap.ic_launcher);
        }else {
            try {
                image = new UMImage(context,icon);
            }catch (Exception e){
                image = new UMImage(context,R.mipmap.ic_launcher);
            }
        }
        if (TextUtils.isEmpty(url)){
            url = defaultUrl;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .share();
    }

    /**
     * Plain image share to QQ. This method and the byte-array and Bitmap overloads below differ
     * only in the source handed to UMImage, and none of them uses UMEmoji.
     */
    public static void share2QQ(Activity context,String path) {
        UMImage image =new UMImage(context,path);
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(image)
                .share();
    }

    public static void share2QQ(Activity context,byte[] bytarray) {
        UMImage image =new UMImage(context,bytarray);
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(image)
                .share();
    }

    public static void share2QQ(Activity context,Bitmap bm) {
        UMImage image =new UMImage(context,bm);
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(image)
                .share();
    }

}
