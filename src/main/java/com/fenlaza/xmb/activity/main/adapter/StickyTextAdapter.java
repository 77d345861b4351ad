/*
 * Subclasses decide how an item reads as a row and as a header; Holder makes both as plain
 * TextViews, white for rows and light grey for headers. The sticky-headers library groups rows by
 * getHeaderId, so the header text decides the groups, and items must be ordered so that each group
 * is contiguous. setItems swaps in the whole list and redraws.
 */
package com.fenlaza.xmb.activity.main.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list of texts grouped under sticky header texts; consecutive items with one header share it. */
public abstract class StickyTextAdapter<T> extends RecyclerView.Adapter<StickyTextAdapter.Holder>
        implements StickyRecyclerHeadersAdapter<StickyTextAdapter.Holder> {
    private List<T> items = new ArrayList<>();

    protected abstract String text(T item);

    protected abstract String header(T item);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent, Color.WHITE);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(text(getItem(position)));
    }

    @Override
    public long getHeaderId(int position) {
        // Masking the int hash to its low 32 bits gives a non-negative long, so a header whose
        // hash is -1 gets 4294967295; equal texts always share an id.
        return header(getItem(position)).hashCode() & 0xffffffffL;
    }

    @Override
    public Holder onCreateHeaderViewHolder(ViewGroup parent) {
        return new Holder(parent, Color.LTGRAY);
    }

    @Override
    public void onBindHeaderViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(header(getItem(position)));
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ViewGroup parent, int background) {
            // Holder builds its own TextView instead of inflating a layout, full width and as tall
            // as its text.
            super(new TextView(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setPadding(24, 16, 24, 16);
            itemView.setBackgroundColor(background);
        }
    }
}
