/*
 * Inflates one layout per item, builds its holder reflectively from the holder class, and binds
 * each item by handing it, with the item view's context, to the holder. The list is kept by
 * reference, so callers change it in place and then call refresh.
 */
package com.fenlaza.xmblibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.List;

/** Shows a list, each item in the layout bound by a holder of the given class (a (View) constructor). */
public class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {
    private final int layoutId;
    private final Class<? extends SimpleViewHolder<T>> holderClass;
    private final List<T> data;

    public SimpleRecyclerAdapter(int layoutId, Class<? extends SimpleViewHolder<T>> holderClass, List<T> data) {
        this.layoutId = layoutId;
        this.holderClass = holderClass;
        this.data = data;
    }

    @Override
    public SimpleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            // The class must declare a constructor taking exactly one View, which may be private.
            // A non-static inner class has none, because its constructor also takes the outer
            // instance. Every reflection failure surfaces as IllegalStateException.
            Constructor<? extends SimpleViewHolder<T>> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        holder.bindData(holder.itemView.getContext(), data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
