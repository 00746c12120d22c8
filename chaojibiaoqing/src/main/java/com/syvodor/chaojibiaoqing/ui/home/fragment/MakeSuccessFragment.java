/*
 * Shows the finished bitmap and offers three actions on it. Saving writes a PNG into a folder
 * under the external storage's DCIM directory and, only when the write succeeds, records the file
 * path through WorkDao. The share buttons pass the same bitmap to ShareUtil.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.db.WorkDao;
import com.syvodor.chaojibiaoqing.util.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 制作完成：显示做好的表情，可保存（PNG 文件，记入我的作品）或分享到微信、QQ
 */
public class MakeSuccessFragment extends BaseFragment {
    /**
     * Null when the no-argument constructor made this fragment.
     */
    private final Bitmap bitmap;

    public MakeSuccessFragment(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** For the system, which makes the fragment again after a recreation; ContainerActivity then puts a new one in its place. */
    public MakeSuccessFragment() {
        this(null);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_make_success;
    }

    @Override
    protected void initView() {
        ImageView image = getView().findViewById(R.id.success_img);
        image.setImageBitmap(bitmap);
        getView().findViewById(R.id.success_save).setOnClickListener(v -> save());
        getView().findViewById(R.id.success_wechat).setOnClickListener(v -> ShareUtil.share2WeChatWithEmoji(getActivity(), bitmap));
        getView().findViewById(R.id.success_qq).setOnClickListener(v -> ShareUtil.share2QQ(getActivity(), bitmap));
    }

    private void save() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/超级表情包/");
        // The result is not checked; when the folder already exists, mkdirs returns false and the
        // write still goes ahead.
        dir.mkdirs();
        // Naming by current milliseconds keeps successive saves from overwriting each other.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Returning here skips the WorkDao record, so no work entry points at a missing or
            // partial file.
            showToast("保存失败");
            return;
        }
        new WorkDao(getContext()).InsertCollect(file.getPath());
        showToast("保存成功");
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        paddingTop(this, toolbar);
        ((TextView) getView().findViewById(R.id.toolbar_title)).setText("制作完成");
        // Back closes the whole host activity, not just this fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {

    }
}
