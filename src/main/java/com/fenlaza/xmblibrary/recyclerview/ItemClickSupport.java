/*
 * Installs one shared click listener on every item view as it is attached to the window. Each
 * click is turned into the clicked view's adapter position for the registered listener. addTo
 * returns the instance, so setOnItemClickListener can be chained.
 */
package com.fenlaza.xmblibrary.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Item clicks for a RecyclerView: each attached item view reports its adapter position. */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so it reflects inserts and moves. It can be
                // RecyclerView.NO_POSITION for a view that is being removed.
                listener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Views that are already attached when addTo runs get the listener only after they
                // are attached again.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
