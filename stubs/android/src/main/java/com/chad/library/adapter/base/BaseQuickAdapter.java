/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH), which no registry serves.
 * A RecyclerView adapter over a list: one layout per item bound in convert(), an empty view shown
 * while the list is empty, item and child click listeners, and, for adapters that implement
 * LoadMoreModule, a footer that asks for the next page.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int ITEM = 0, EMPTY = 1, FOOTER = 2;
    private final int layoutResId;
    private List<T> data;
    private Context context;
    private FrameLayout emptyLayout;
    private final LinkedHashSet<Integer> childClickIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> childLongClickIds = new LinkedHashSet<>();
    private OnItemClickListener itemClick;
    private OnItemChildClickListener childClick;
    private OnItemChildLongClickListener childLongClick;
    private BaseLoadMoreModule loadMoreModule;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        if (this instanceof LoadMoreModule) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
    }

    protected abstract void convert(VH holder, T item);

    /**
     * Null until the first view holder is created, while BRVAH takes the context as soon as the
     * adapter is attached to its RecyclerView.
     */
    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException("the adapter does not implement LoadMoreModule");
        }
        return loadMoreModule;
    }

    /** Uses the given list itself as the data (an empty one for null); paging starts again. */
    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    /** Copies the given items into the data. */
    public void setList(Collection<? extends T> list) {
        // Unlike BRVAH's setList, this leaves the load-more state alone, so a list set after
        // loadMoreEnd() keeps the end footer until setNewData() is called.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> list) {
        setList(list);
    }

    public void addData(Collection<? extends T> list) {
        // Both addData forms refresh every row, where BRVAH notifies only the inserted range or
        // item, so no insert animation runs here.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickIds.add(id);
        }
    }

    public void addChildLongClickViewIds(int... ids) {
        for (int id : ids) {
            childLongClickIds.add(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        childLongClick = listener;
    }

    private boolean showsEmpty() {
        return data.isEmpty() && emptyLayout != null;
    }

    private boolean showsFooter() {
        return loadMoreModule != null && loadMoreModule.isShown() && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : data.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY;
        }
        return position < data.size() ? ITEM : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == EMPTY) {
            if (emptyLayout.getParent() != null) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return (VH) new BaseViewHolder(emptyLayout);
        }
        if (viewType == FOOTER) {
            return (VH) new BaseViewHolder(loadMoreModule.createView(parent));
        }
        VH holder = (VH) new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (itemClick != null && p != RecyclerView.NO_POSITION) {
                itemClick.onItemClick(this, v, p);
            }
        });
        for (int id : childClickIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int p = holder.getAdapterPosition();
                    if (childClick != null && p != RecyclerView.NO_POSITION) {
                        childClick.onItemChildClick(this, v, p);
                    }
                });
            }
        }
        for (int id : childLongClickIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnLongClickListener(v -> {
                    int p = holder.getAdapterPosition();
                    return childLongClick != null && p != RecyclerView.NO_POSITION
                            && childLongClick.onItemChildLongClick(this, v, p);
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM) {
            convert(holder, data.get(position));
        } else if (type == FOOTER) {
            loadMoreModule.bind(holder.itemView);
        }
    }
}
