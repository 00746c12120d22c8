/*
 * Turns a plain list into RecyclerView rows backed by data binding. onCreateViewHolder asks the
 * subclass for a layout per view type, inflates the matching generated binding and keeps it in a
 * BindingHolder. onBindViewHolder hands that binding, the item at the position and the holder to
 * onBindItem. The owner edits the list through getList and must then call the notify methods
 * itself, because nothing here does.
 */
package com.landeno.bucketdiagram.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.databinding.AdapterEmojiBinding;
import com.landeno.bucketdiagram.databinding.AdapterSquareContentBinding;
import com.landeno.bucketdiagram.databinding.ItemExpressAd1Binding;
import com.landeno.bucketdiagram.databinding.ItemTitleBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list that its owner changes directly (getList()). Each row is the
 * binding of the layout that getLayoutResId gives for its view type.
 */
public abstract class BaseBindingAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Final and never replaced, so a reference taken from getList stays the live list.
     */
    private final List<T> list = new ArrayList<>();

    public BaseBindingAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        return list;
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract void onBindItem(B binding, T item, RecyclerView.ViewHolder holder);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unless a subclass overrides getItemViewType, every row has type 0, so getLayoutResId(0)
        // picks the layout for all rows.
        return new BindingHolder(inflate(getLayoutResId(viewType), LayoutInflater.from(context), parent));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to B is unchecked. If a subclass uses several layouts, B must fit every binding
        // they produce, or onBindItem throws ClassCastException.
        onBindItem((B) ((BindingHolder) holder).binding, list.get(position), holder);
    }

    /**
     * The binding class of each layout, as the data binding compiler would map them.
     */
    private static ViewDataBinding inflate(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        // A layout not listed here throws IllegalArgumentException, so every new row layout needs
        // a branch. attachToParent is false because RecyclerView attaches rows itself.
        if (layoutId == R.layout.adapter_square_content) {
            return AdapterSquareContentBinding.inflate(inflater, parent, false);
        } else if (layoutId == R.layout.item_express_ad1) {
            return ItemExpressAd1Binding.inflate(inflater, parent, false);
        } else if (layoutId == R.layout.adapter_emoji) {
            return AdapterEmojiBinding.inflate(inflater, parent, false);
        } else if (layoutId == R.layout.item_title) {
            return ItemTitleBinding.inflate(inflater, parent, false);
        }
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
