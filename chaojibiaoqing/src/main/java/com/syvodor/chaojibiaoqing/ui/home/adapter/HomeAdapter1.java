/*
 * Renders each package row with its title, a picture count and up to four preview slots. Tapping a
 * slot opens PreviewDialog on the package's full URL list at that index. The more link opens the
 * package in ContainerActivity when moreText allows it.
 */
package com.syvodor.chaojibiaoqing.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.ui.user.ContainerActivity;
import com.syvodor.chaojibiaoqing.widget.dialog.PreviewDialog;

import java.util.List;

/**
 * 表情包列表：标题、张数和前四张表情；点表情预览，点“更多”进表情包
 */
public class HomeAdapter1 extends BaseQuickAdapter<PageEmojiListBean.ResultBean.ObjectBean, BaseViewHolder> implements LoadMoreModule {
    private static final int[] IMAGES = {R.id.item_img_1, R.id.item_img_2, R.id.item_img_3, R.id.item_img_4};
    private final AppCompatActivity activity;
    private boolean moreText = true;

    public HomeAdapter1(List<PageEmojiListBean.ResultBean.ObjectBean> data, AppCompatActivity activity) {
        super(R.layout.layout_home_item, data);
        this.activity = activity;
    }

    /** 是否显示“更多”（本地投稿没有表情包可进） */
    public void setMoreText(boolean moreText) {
        this.moreText = moreText;
    }

    @Override
    protected void convert(BaseViewHolder helper, PageEmojiListBean.ResultBean.ObjectBean item) {
        List<String> urls = item.getEmojiUrls();
        // A null URL list counts as zero pictures, so all four slots hide.
        int size = urls == null ? 0 : urls.size();
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_count, "共" + Math.max(size, item.getPackageSize()) + "张");
        View more = helper.findView(R.id.item_more);
        more.setVisibility(moreText ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because rows are recycled and must point at the current
        // item.
        more.setOnClickListener(v -> ContainerActivity.launch(activity, ContainerActivity.MORE, item.getPackageId()));
        for (int i = 0; i < IMAGES.length; i++) {
            ImageView image = helper.findView(IMAGES[i]);
            if (i < size) {
                int position = i;
                image.setVisibility(View.VISIBLE);
                Glide.with(activity).load(urls.get(i)).into(image);
                image.setOnClickListener(v -> new PreviewDialog(activity, urls, position, true, item.getPackageId()).showDialog());
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so rows with fewer pictures
                // keep the same layout.
                image.setVisibility(View.INVISIBLE);
            }
        }
    }
}
