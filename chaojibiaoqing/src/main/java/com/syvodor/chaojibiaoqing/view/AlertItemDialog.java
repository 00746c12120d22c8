/*
 * Builds a cancelable dialog that previews one emoji image and lets the user page left and right
 * through a list, open a details screen, collect the emoji into the local database, save the image
 * to the device, or share it. The Builder holds the current item's id, package id, image URL,
 * package name and thumbnail URL as shared fields. setData refills these fields whenever setImage
 * or a paging button changes the shown item. Every click handler wired in create reads them at
 * click time. Call setImage before setImageList so the list lookup can find the starting item. Set
 * all three listeners before the buttons are used, because their handlers call them without a
 * check.
 */
package com.syvodor.chaojibiaoqing.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.dao.EmojiInfoDBDao;
import com.syvodor.chaojibiaoqing.manager.GlideImageLoader;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.CommonUtil;
import com.syvodor.chaojibiaoqing.util.GifImageUtils;
import com.syvodor.chaojibiaoqing.util.ShareUtil;
import com.syvodor.jslibrary.util.Log;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

/**
 * The constructor is private, so instances come only from Builder, which passes the AppCompat
 * dialog theme.
 */
public class AlertItemDialog extends Dialog {
    private AlertItemDialog(Context context, int theme) {
        super(context, theme);
    }

    //建造者模式，获取内容View，处理业务逻辑事件，返回创建的Dialog
    public static class Builder {
        private Activity mContext;
        private AlertItemDialog mDialog;
        private LinearLayout llLeftBtn;
        private LinearLayout llRightBtn;
        private View.OnClickListener mllLeftBtnClickListener;
        private View.OnClickListener mllRightBtnClickListener;
        private View.OnClickListener mllEmojiDetailsClickListener;
        private ImageView itemImage;
        private TextView mTextView;
        private String type;
        private String packageId;
        private String thirdImgUrl;
        private String emojiId;
        private String packageName;
        private String thirdImgUrlThumbs;
        private TopEmojiBean topEmojiBean;
        private EmojiInfoBean emojiInfoBean;
        private EmojiInfoDB emojiInfoDB;
        private EmojiInfoResultsBean emojiInfoResultsBean;
        /**
         * The item now shown, of the class that matches type. It is replaced on every page step
         * and converted by BeanUtil when the user collects it.
         */
        private Object data;
        /**
         * Index of data within the list that type selects. setImageList sets it, and the paging
         * methods wrap it at both ends of that list.
         */
        private int postion = 0;
        private List<Object> list;
        private List<TopEmojiBean> topEmojiBeanList;
        private List<EmojiInfoBean> emojiInfoBeanList;
        private List<EmojiInfoDB> emojiInfoDBList;
        private List<EmojiInfoResultsBean> emojiInfoResultsBeanList;

        private View mLayout;
        private EmojiInfoDBDao emojiInfoDBDao;

        private LinearLayout llCollectionEmoji;
        private LinearLayout llPreservationEmoji;

        private ImageView share_qq;
        private ImageView share_wx;

        private ViewGroup bannerContainer;
        private UnifiedBannerView bv;
        private String posId;

        public Builder(Activity context) {
            mContext = context;
            // The dialog and its layout are built here, before any setter runs, so setters only
            // fill views and fields that already exist.
            mDialog = new AlertItemDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.alert_zdy_dialog, null, false);
            // The full-width, wrap-height parameters stretch the preview across the dialog window.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llLeftBtn = (LinearLayout) mLayout.findViewById(R.id.ll_left_btn);
            llRightBtn = (LinearLayout) mLayout.findViewById(R.id.ll_right_btn);
            itemImage = (ImageView) mLayout.findViewById(R.id.item_image);
            mTextView = (TextView) mLayout.findViewById(R.id.see_emoji_details);
            llCollectionEmoji = (LinearLayout) mLayout.findViewById(R.id.ll_collection_emoji);
            llPreservationEmoji = (LinearLayout) mLayout.findViewById(R.id.ll_preservation_emoji);

            share_qq = (ImageView) mLayout.findViewById(R.id.share_qq);
            share_wx = (ImageView) mLayout.findViewById(R.id.share_wx);
            bannerContainer = (ViewGroup) mLayout.findViewById(R.id.bannerContainer);
            // Collection lookups and inserts go through this DAO, which is bound to the hosting
            // activity.
            emojiInfoDBDao = new EmojiInfoDBDao(mContext);
            //初始化广告控件
            getBanner().loadAD();

        }

        /**
         * Replaces any existing banner. The old view is detached and destroyed first so two
         * banners never sit in the container, then a new one is built and added at screen-width
         * size. The new view is returned so the constructor can call loadAD on it. The listener
         * only logs failed loads, and every other callback is empty.
         */
        private UnifiedBannerView getBanner() {
            //移除之前的广告
            if (bv != null) {
                bannerContainer.removeView(bv);
                bv.destroy();
            }
            posId = "YOUR_BANNER_POS_ID";
            this.bv = new UnifiedBannerView(mContext, "YOUR_AD_APP_ID", posId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    String tips = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                            error.getErrorCode(), error.getErrorMsg());
                    Log.d("", tips);
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            });
            bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
            return bv;
        }

        /**
         * The banner spans the full screen width in pixels, with a height of width / 6.4, rounded.
         * For example, a screen 1080 pixels wide gives 1080 / 6.4 = 168.75, which rounds to 169.
         */
        private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
            Point screenSize = new Point();
            mContext.getWindowManager().getDefaultDisplay().getSize(screenSize);
            return new FrameLayout.LayoutParams(screenSize.x,
                    Math.round(screenSize.x / 6.4f));
        }

        //设置列布局控件内容
        public Builder setImage(String type, Object data) {
            // type must be one of "bill", "item", "look" or "emotion" and must match the type
            // given to setImageList, or paging and saving use the wrong list. setImageList then
            // starts paging from this item.
            this.type = type;
            this.data = data;
            // If data is null or is not the class expected for type, the current-item fields keep
            // their previous values, and the image below loads from the old URL.
            setData(type, data);
            new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
            return this;
        }

        /**
         * The list goes into the field for its type. An unknown type stores no list but still sets
         * postion. A non-null data that is not a List throws ClassCastException at the cast below.
         */
        public Builder setImageList(String type, Object data) {
            if ("bill".equals(type)) {
                this.topEmojiBeanList = (List<TopEmojiBean>) data;
            } else if ("item".equals(type)) {
                this.emojiInfoBeanList = (List<EmojiInfoBean>) data;
            } else if ("look".equals(type)) {
                this.emojiInfoDBList = (List<EmojiInfoDB>) data;
            } else if ("emotion".equals(type)) {
                this.emojiInfoResultsBeanList = (List<EmojiInfoResultsBean>) data;
            }
            // indexOf compares by equals against the item passed to setImage. A missing item (-1)
            // or a null list gives 0. For example, if that item is the third element, postion is
            // 2, so the right button shows the fourth element next.
            postion = data == null ? 0 : Math.max(0, ((List<?>) data).indexOf(this.data));
            return this;
        }

        /**
         * The dialog has already moved to the previous item when this listener runs.
         */
        public Builder setLlLeftBtn(View.OnClickListener confirmListener) {
            mllLeftBtnClickListener = confirmListener;
            return this;
        }

        /**
         * This listener runs after the details screen has started and the dialog has been
         * dismissed.
         */
        public Builder setEmojiDetailsBtn(View.OnClickListener confirmListener) {
            mllEmojiDetailsClickListener = confirmListener;
            return this;
        }

        public Builder setllRightBtn(View.OnClickListener confirmListener) {
            mllRightBtnClickListener = confirmListener;
            return this;
        }

        /**
         * Wires every click handler and returns the dialog without showing it. Handlers read the
         * current-item fields when clicked, not when create is called.
         */
        public AlertItemDialog create() {
            // Both share buttons use thirdImgUrl as it stands after any paging, so they share
            // whatever item is shown at that moment.
            share_qq.setOnClickListener(view -> {
                Toast.makeText(mContext, "分享中……", Toast.LENGTH_SHORT).show();
                ShareUtil.share2QQ(mContext, thirdImgUrl);
            });
            share_wx.setOnClickListener(view -> {
                Toast.makeText(mContext, "分享中……", Toast.LENGTH_SHORT).show();
                ShareUtil.share2WeChatWithEmoji(mContext, thirdImgUrl);
            });
            // The internal page step runs first, so the dialog already shows the new item when the
            // caller's listener fires.
            llLeftBtn.setOnClickListener(view -> {
                setImageLeft(type);
                mllLeftBtnClickListener.onClick(view);
            });
            llRightBtn.setOnClickListener(view -> {
                setImageOfRight(type);
                mllRightBtnClickListener.onClick(view);
            });
            // The intent extras come from the current item's fields. The banner is destroyed
            // because the dialog is being left for another screen.
            mTextView.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(mContext, EmojiDetailsActivity.class);
                intent = getIntent(intent);
                mContext.startActivity(intent);
                mDialog.dismiss();
                doCloseBanner();
                mllEmojiDetailsClickListener.onClick(view);

            });
            llCollectionEmoji.setOnClickListener(view -> {
                // Looks up emojiId first so the same emoji is not stored twice. A failed insert
                // shows no toast.
                EmojiInfoDB collectedEmoji = emojiInfoDBDao.getEmojiInfomojiId(emojiId);
                if (collectedEmoji != null) {
                    Toast.makeText(mContext, "该表情您已收藏", Toast.LENGTH_SHORT).show();
                } else {
                    // BeanUtil turns the current data of the given type into the row that is
                    // stored.
                    boolean isSucc = emojiInfoDBDao.addEmojiInfoDB(BeanUtil.getEmojiInfoDB2(type, data));
                    if (isSucc) {
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            llPreservationEmoji.setOnClickListener(view -> {
                //处理图片下载业务逻辑
                Log.d("aaopskd", thirdImgUrl);
                // Any URL that does not end in .png or .jpg after trimming takes the GIF path. For
                // example, "a.webp" is treated as a GIF, while "a.png" is decoded as a bitmap.
                boolean isgif = thirdImgUrl.trim().endsWith(".gif");
                if (!thirdImgUrl.trim().endsWith(".png") && !thirdImgUrl.trim().endsWith(".jpg")) {
                    isgif = true;
                }
                if (isgif) {
                    String path = GifImageUtils.saveGif(thirdImgUrl, mContext);
                    // The saved path is sent to the media scanner so the file shows up in the
                    // device's media collections.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + path)));
                    Toast.makeText(mContext, "下载表情成功", Toast.LENGTH_SHORT).show();
                } else {
                    // The bitmap is fetched from the network, which Android does not allow on the
                    // main thread, so it runs on its own thread. The toast tells whether a file was
                    // written.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = null;
                            try {
                                // An exception during download or write leaves path null, and the
                                // toast then reports failure.
                                Bitmap mBitmap = GifImageUtils.decodeUriAsBitmapFromNet(thirdImgUrl);
                                path = CommonUtil.saveBitmap2file(mBitmap, mContext);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The copy into a final local is needed because path is reassigned
                            // above and so cannot be captured by the lambda. Toasts must be shown
                            // on the UI thread, hence runOnUiThread.
                            final boolean saved = path != null;
                            mContext.runOnUiThread(() -> Toast.makeText(mContext, saved ? "下载表情成功" : "下载表情失败", Toast.LENGTH_SHORT).show());
                        }
                    }).start();
                }
            });
            // Sets the same inflated layout again as the dialog's content.
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // Both back press and a touch outside the dialog close it.
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

        /**
         * Advances postion by one, wrapping to 0 past the end of the list for type, then loads
         * that item into the fields and the image. For example, with 5 items at position 4,
         * postion becomes 5, which is past 4, so it returns to 0. With a null or empty list the
         * counter still moves, but the shown item does not change.
         */
        private void setImageOfRight(String type) {
            postion++;
            if ("bill".equals(type)) {
                if (topEmojiBeanList != null && topEmojiBeanList.size() > 0) {
                    if (postion > topEmojiBeanList.size() - 1) {
                        postion = 0;

                    }
                    data = topEmojiBeanList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            } else if ("item".equals(type)) {
                if (emojiInfoBeanList != null && emojiInfoBeanList.size() > 0) {
                    if (postion > emojiInfoBeanList.size() - 1) {
                        postion = 0;
                    }
                    data = emojiInfoBeanList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            } else if ("look".equals(type)) {
                if (emojiInfoDBList != null && emojiInfoDBList.size() > 0) {
                    if (postion > emojiInfoDBList.size() - 1) {
                        postion = 0;
                    }
                    data = emojiInfoDBList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            } else if ("emotion".equals(type)) {
                if (emojiInfoResultsBeanList != null && emojiInfoResultsBeanList.size() > 0) {
                    if (postion > emojiInfoResultsBeanList.size() - 1) {
                        postion = 0;
                    }
                    data = emojiInfoResultsBeanList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            }
        }

        /**
         * Mirrors setImageOfRight in the other direction. Stepping below 0 wraps to the last
         * index; for example, with 5 items, position 0 becomes -1 and then 4. With a null or empty
         * list only the counter changes.
         */
        private void setImageLeft(String type) {
            postion--;
            if ("bill".equals(type)) {
                if (topEmojiBeanList != null && topEmojiBeanList.size() > 0) {
                    if (postion < 0) {
                        postion = topEmojiBeanList.size() - 1;
                    }
                    data = topEmojiBeanList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            } else if ("item".equals(type)) {
                if (emojiInfoBeanList != null && emojiInfoBeanList.size() > 0) {

                    if (postion < 0) {
                        postion = emojiInfoBeanList.size() - 1;
                    }
                    data = emojiInfoBeanList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            } else if ("look".equals(type)) {
                if (emojiInfoDBList != null && emojiInfoDBList.size() > 0) {
                    if (postion < 0) {
                        postion = emojiInfoDBList.size() - 1;
                    }
                    data = emojiInfoDBList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            } else if ("emotion".equals(type)) {
                if (emojiInfoResultsBeanList != null && emojiInfoResultsBeanList.size() > 0) {
                    if (postion < 0) {
                        postion = emojiInfoResultsBeanList.size() - 1;
                    }
                    data = emojiInfoResultsBeanList.get(postion);
                    setData(type, data);
                    new GlideImageLoader().displayImage(mContext, thirdImgUrl, itemImage);
                }
            }
        }

        /**
         * Copies the five current-item fields into extras keyed by the details screen's constants.
         * A field is null if setData has never matched an item.
         */
        private Intent getIntent(Intent intent) {
            intent.putExtra(EmojiDetailsActivity.PACKAGE_ID, packageId);
            intent.putExtra(EmojiDetailsActivity.THIRD_IMG_URL, thirdImgUrl);
            intent.putExtra(EmojiDetailsActivity.EMOJIID, emojiId);
            intent.putExtra(EmojiDetailsActivity.PACKAGE_NAME, packageName);
            intent.putExtra(EmojiDetailsActivity.THIRDIMGURLTHUMBS, thirdImgUrlThumbs);
            return intent;
        }

        /**
         * Copies the five shared fields from data only when data is the class expected for type.
         * Each branch also keeps the typed object in its own field. A mismatch or an unknown type
         * changes nothing.
         */
        private void setData(String type, Object data) {
            if (data == null) {
                return;
            }
            if ("bill".equals(type)) {
                if (data instanceof TopEmojiBean) {
                    topEmojiBean = (TopEmojiBean) data;
                    emojiId = topEmojiBean.getEmojiId();
                    packageId = topEmojiBean.getPackageId();
                    thirdImgUrl = topEmojiBean.getThirdImgUrl();
                    packageName = topEmojiBean.getPackageName();
                    thirdImgUrlThumbs = topEmojiBean.getThirdImgUrlThumbs();
                }
            } else if ("item".equals(type)) {
                if (data instanceof EmojiInfoBean) {
                    emojiInfoBean = (EmojiInfoBean) data;
                    emojiId = emojiInfoBean.getEmojiId();
                    packageId = emojiInfoBean.getPackageId();
                    thirdImgUrl = emojiInfoBean.getThirdImgUrl();
                    packageName = emojiInfoBean.getPackageName();
                    thirdImgUrlThumbs = emojiInfoBean.getThirdImgUrlThumbs();
                }
            } else if ("look".equals(type)) {
                if (data instanceof EmojiInfoDB) {
                    emojiInfoDB = (EmojiInfoDB) data;
                    emojiId = emojiInfoDB.getEmojiId();
                    packageId = emojiInfoDB.getPackageId();
                    thirdImgUrl = emojiInfoDB.getThirdImgUrl();
                    packageName = emojiInfoDB.getPackageName();
                    thirdImgUrlThumbs = emojiInfoDB.getThirdImgUrlThumbs();
                }
            } else if ("emotion".equals(type)) {
                if (data instanceof EmojiInfoResultsBean) {
                    emojiInfoResultsBean = (EmojiInfoResultsBean) data;
                    emojiId = emojiInfoResultsBean.getEmojiId();
                    packageId = emojiInfoResultsBean.getPackageId();
                    thirdImgUrl = emojiInfoResultsBean.getThirdImgUrl();
                    packageName = emojiInfoResultsBean.getPackageName();
                    thirdImgUrlThumbs = emojiInfoResultsBean.getThirdImgUrlThumbs();
                }
            }
        }


        /**
         * Removes every child of the container and destroys the banner. Setting bv to null stops a
         * later getBanner from destroying it a second time.
         */
        private void doCloseBanner() {
            bannerContainer.removeAllViews();
            if (bv != null) {
                bv.destroy();
                bv = null;
            }
        }
    }
}
