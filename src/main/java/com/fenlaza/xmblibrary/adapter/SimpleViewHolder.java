/*
 * The holder base that SimpleRecyclerAdapter creates through its (View) constructor. Subclasses
 * implement bindData, and findView looks up views inside the item view only.
 */
package com.fenlaza.xmblibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A holder that binds one item of a SimpleRecyclerAdapter. */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bindData(Context context, T data);

    protected View findView(int id) {
        return itemView.findViewById(id);
    }
}
