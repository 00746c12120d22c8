/*
 * Offers a bottom sheet with rename, change-picture and cancel actions, and reports results
 * through the selectorListener the caller sets. onDialog shows the sheet and slides its button row
 * up. Rename opens a second CustomDialog that checks the nickname, and change-picture opens the
 * EasyPhotos album with cropping on. Results leave through onNickNameChange, or through onSelector
 * as a multipart form part named multipartFile.
 */
package com.syvodor.chaojibiaoqing.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.utils.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.dialog.v2.CustomDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RenameDialog {
    private Activity activity;
    /**
     * Set by onDialog and used later by showRenameDialog for its dialog and toasts.
     */
    Context context;

    public RenameDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * resource is the sheet's layout, and buttonsId is the id of the LinearLayout inside it that holds
     * the three buttons. Call setSelectorListener first, because both actions report through it.
     */
    public void onDialog(Context context, int resource, int buttonsId) {
        this.context = context;
        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(resource);
        // Bottom gravity with full width and wrap-content height turns the plain Dialog into a
        // bottom sheet; the edits take effect only once setAttributes is called.
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(wl);
        // A null background removes the window's default frame, so only the layout's own views
        // show.
        mDialog.getWindow().setBackgroundDrawable(null);
        mDialog.show();
        // Looked up in the shown window; buttonsId must belong to the resource layout, and the
        // three button ids must be inside that LinearLayout.
        LinearLayout linearLayout = (LinearLayout) mDialog.getWindow().findViewById(buttonsId);

        //重命名
        TextView rename = (TextView) linearLayout.findViewById(R.id.rename);

        //更换头像
        TextView re_img = (TextView) linearLayout.findViewById(R.id.re_img);

        //取消重命名
        TextView cancel_rename = (TextView) linearLayout.findViewById(R.id.cancel_rename);
        cancel_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        re_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires activity to be a FragmentActivity, or a ClassCastException is
                // thrown after the sheet has closed.
                mDialog.dismiss();
                // The album opens with the puzzle menu off and cropping on, and the chosen file
                // comes back through callback.
                EasyPhotos.createAlbum((FragmentActivity) activity, false, GlideEngine.getInstance())
                        .setPuzzleMenu(false)
                        .isCrop(true)
                        .start(callback);
            }
        });


        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                showRenameDialog();
            }
        });


        popUp(linearLayout);
    }

    private void popUp(View view) {
        // Moves the view from one full height of itself below its resting place (Y goes from 1.0
        // to 0.0 of its own size) up to rest, with X unchanged.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(150);
        // FillAfter keeps the view at its end position once the 150 ms run finishes; the
        // listener's methods are empty, so nothing else happens then.
        mShowAction.setFillAfter(true);
        mShowAction.setFillEnabled(true);
        view.startAnimation(mShowAction);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 改名弹窗
     */
    private void showRenameDialog() {
        CustomDialog.show(context, R.layout.layout_dialog_, (dialog, view) -> {
            ImageView edit_delete = (ImageView) view.findViewById(R.id.edit_delete);
            EditText edit_text = (EditText) view.findViewById(R.id.edit_text);
            TextView edit_sure = (TextView) view.findViewById(R.id.edit_sure);
            TextView edit_no = (TextView) view.findViewById(R.id.edit_no);

            //清空控件
            edit_delete.setOnClickListener(v -> edit_text.setText(""));
            //确定
            edit_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the check, so an empty or too-long name only shows
                    // a toast and the dialog must be opened again for another try.
                    dialog.doDismiss();
                    String nickName = edit_text.getText().toString();
                    if (nickName.isEmpty()) {
                        Toast.makeText(context, "修改昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (nickName.length() > 9) {
                        Toast.makeText(context, "昵称太长了", Toast.LENGTH_SHORT).show();
                    } else {
                        selectorListener.onNickNameChange(nickName);
                    }
                }
            });
            //取消
            edit_no.setOnClickListener(v -> dialog.doDismiss());
        }).setCanCancel(true);
    }

    //监听图片
    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            // Only the first returned path is used.
            headImg = paths.get(0);
            File file = new File(headImg);
            // OkHttp reads the file when the request body is written, not at this point.
            RequestBody image = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part img = MultipartBody.Part.createFormData("multipartFile", file.getName(), image);
            selectorListener.onSelector(img);
        }
    };

    /**
     * Path of the last picked image, set only by callback.
     */
    private String headImg;


    //监听
    selectorListener selectorListener;

    /**
     * Each method is called once per valid result; there is no callback for cancel or rejected
     * input.
     */
    public interface selectorListener {
        void onSelector(MultipartBody.Part multipartFile);

        void onNickNameChange(String nickName);
    }

    public void setSelectorListener(RenameDialog.selectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }
}
