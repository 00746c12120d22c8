/*
 * Binds EmojiPkgItemResult packages into rows of the adapter_square_content layout: a title bar
 * over a GridView that previews the package's emojis through an EmojiDetailAdapter. setData
 * replaces the list through the base adapter. A title tap starts EmojiDetailActivity with the
 * package's title, code, first image and share fields as extras.
 */
package com.landeno.bucketdiagram.list.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.view.EmojiDetailActivity;
import com.landeno.bucketdiagram.detail.view.EmojiDetailAdapter;
import com.landeno.bucketdiagram.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Package rows: the title, which opens the package when it has emojis, over its preview grid.
 */
public class ListEmojiPkgAdapter extends BaseListAdapter<EmojiPkgItemResult> {
    private final Activity activity;

    public ListEmojiPkgAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<EmojiPkgItemResult> list) {
        replace(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_square_content, null);
        }
        final EmojiPkgItemResult item = data.get(position);
        ((TextView) convertView.findViewById(R.id.content_title)).setText(item.title);
        // A fresh inner adapter is made on every bind, so a recycled row never shows another
        // package's emojis; true is passed as showScanPkg for every preview.
        EmojiDetailAdapter preview = new EmojiDetailAdapter(activity, true);
        preview.setData(item.emoji);
        ((GridView) convertView.findViewById(R.id.preview_grid_view)).setAdapter(preview);
        View title = convertView.findViewById(R.id.content_title_layout);
        // Recycled rows keep their old listener, so an empty or null emoji list sets it to null
        // explicitly. The same check keeps get(0) below from failing.
        title.setOnClickListener(item.emoji == null || item.emoji.isEmpty() ? null : v -> {
            Intent intent = new Intent(activity, EmojiDetailActivity.class);
            intent.putExtra(EmojiDetailActivity.TITLENAME, item.title);
            // The logo passed on is the package's first emoji image.
            intent.putExtra(EmojiDetailActivity.LOGOURL, item.emoji.get(0).imageUrl);
            intent.putExtra(EmojiDetailActivity.PKID, item.pkgCode);
            intent.putExtra(EmojiDetailActivity.SHARE_TITLE, item.shareTitle);
            intent.putExtra(EmojiDetailActivity.SHARE_TEXT, item.shareText);
            intent.putExtra(EmojiDetailActivity.SHARE_LOGO_URL, item.shareLogoUrl);
            intent.putExtra(EmojiDetailActivity.SHARE_SKIN_URL, item.shareSkinUrl);
            activity.startActivity(intent);
        });
        return convertView;
    }
}
