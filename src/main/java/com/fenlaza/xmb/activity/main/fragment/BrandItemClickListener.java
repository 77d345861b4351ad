/*
 * Opens GoodsListActivity for the tapped row and passes that brand map's "id" value as "brand_id".
 * The position is read from onlineBrandAdapter's current list, so it matches only while that list
 * is the one on screen.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlaza.xmb.activity.goods.GoodsListActivity;
import com.fenlaza.xmblibrary.recyclerview.ItemClickSupport;

/** A tapped brand opens the goods of that brand. */
class BrandItemClickListener implements ItemClickSupport.OnItemClickListener {
    private final MainDrawerFragment fragment;

    BrandItemClickListener(MainDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), GoodsListActivity.class)
                .putExtra("brand_id", fragment.onlineBrandAdapter.getItem(position).get("id")));
    }
}
