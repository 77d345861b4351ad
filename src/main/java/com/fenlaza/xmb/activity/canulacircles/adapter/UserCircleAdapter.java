/*
 * Binds FocusItems to inflated grid cells. Each cell gets its post text at once and its picture
 * later, when Glide delivers the bitmap, which also sets the cell's height ratio so the staggered
 * grid sizes the cell to the picture. A tap reports the post's tid and position to the listener
 * given to setOnItemClickListener, which must be set before any cell is tapped.
 */
package com.fenlaza.xmb.activity.canulacircles.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.model.FocusItem;
import com.handmark.pulltorefresh.library.extras.staggeredgrid.util.DynamicHeightImageView;

import java.util.List;

/** A user's posts in the staggered grid: the picture, as high as its ratio wants, and the text. */
public class UserCircleAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(String tid, int position);
    }

    private final List<FocusItem> items;
    private final Context context;
    private OnItemClickListener listener;

    public UserCircleAdapter(List<FocusItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_circle, parent, false);
        }
        final FocusItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.circle_text)).setText(item.getContent());
        final DynamicHeightImageView image = (DynamicHeightImageView) convertView.findViewById(R.id.circle_img);
        // The bitmap goes to a SimpleTarget rather than straight into the view so that its size is
        // known before it is shown.
        Glide.with(context).load(item.getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                // Height over width, computed as a double to avoid integer division: a picture 600
                // wide and 800 high gives 1.333, so the cell is a third taller than it is wide.
                image.setHeightRatio(resource.getHeight() / (double) resource.getWidth());
                image.setImageBitmap(resource);
            }
        });
        // A fresh listener is set on every bind, so a recycled cell reports its current item
        // rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.getTid(), position);
            }
        });
        return convertView;
    }
}
