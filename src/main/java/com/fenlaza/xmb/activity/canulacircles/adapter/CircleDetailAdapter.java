/*
 * Backs a ListView with one plain TextView per CircleItem, showing the nickname, a colon and the
 * content. updataSourceData swaps in a whole new list reference and tells the view to redraw. The
 * list is held by reference, so changes made to it elsewhere appear only after a notify.
 */
package com.fenlaza.xmb.activity.canulacircles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlaza.xmb.model.CircleItem;

import java.util.ArrayList;

/** The entries of a post's details, each its author's name and text. */
public class CircleDetailAdapter extends BaseAdapter {
    private ArrayList<CircleItem> items;
    private final Context context;

    public CircleDetailAdapter(ArrayList<CircleItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void updataSourceData(ArrayList<CircleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only TextViews made here, so a recycled view can be cast straight back; the
        // padding is in pixels and is set again on each bind.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setPadding(24, 16, 24, 16);
        view.setText(items.get(position).getNickname() + ": " + items.get(position).getContent());
        return view;
    }
}
