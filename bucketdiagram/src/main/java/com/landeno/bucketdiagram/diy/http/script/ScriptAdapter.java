/*
 * Shows DiyScriptItem captions as plain TextViews built in code and highlights rows whose selcet
 * flag is set. setData replaces the list through the base adapter.
 */
package com.landeno.bucketdiagram.diy.http.script;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The suggested captions, one a row; the selected one is highlighted.
 */
public class ScriptAdapter extends BaseListAdapter<DiyScriptItem> {
    private final Context context;

    public ScriptAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DiyScriptItem> list) {
        replace(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only if it is a TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is 10 dp in pixels, truncated: at density 1.5 it gives 15 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        DiyScriptItem item = data.get(position);
        row.setText(item.getWords());
        // Both colours are set on every bind so a reused row never keeps an earlier highlight. A
        // change to selcet shows only once the row is bound again.
        row.setTextColor(item.isSelcet() ? Color.WHITE : Color.DKGRAY);
        row.setBackgroundColor(item.isSelcet() ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.TRANSPARENT);
        return row;
    }
}
