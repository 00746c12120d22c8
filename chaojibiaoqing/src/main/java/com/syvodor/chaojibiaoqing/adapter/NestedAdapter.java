/*
 * Backs a RecyclerView with one flat, mixed list in which each object's class decides its row:
 * package headers, emoji cells, and anything else as a footer. getItemViewType and
 * onBindViewHolder both read the caller-owned list at the given position, so the list contents and
 * the notify calls must stay in step. One optional listener receives taps on any row.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.Holder.ContentViewHolder;
import com.syvodor.chaojibiaoqing.Holder.HeadViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;

import java.util.List;

/**
 * 按表情包分组的表情网格：PackageObjectBean 为组头，EmojiInfoResultsBean 为表情，Foot 为组尾。
 * 列表按引用保存，调用者改动后 notify
 */
public class NestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOT = 2;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Object> list;
    private OnItemClickListener onItemClickListener;

    public NestedAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        // Example: [package, emoji, emoji, null] gives 0, 1, 1, 2. Null and every unknown class
        // fall through to TYPE_FOOT.
        return item instanceof PackageObjectBean ? TYPE_HEAD : item instanceof EmojiInfoResultsBean ? TYPE_CONTENT : TYPE_FOOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_nested_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
        }
        // RecyclerView.ViewHolder is abstract, so the footer uses an empty anonymous subclass and
        // binds no data.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_nested_foot, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object item = list.get(position);
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).setContentData(context, (PackageObjectBean) item);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).setContentData(context, (EmojiInfoResultsBean) item);
        }
        // A new listener is set on every bind. It asks for the position at click time, so a row
        // moved since binding reports where it is now, and a removed row reports NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
