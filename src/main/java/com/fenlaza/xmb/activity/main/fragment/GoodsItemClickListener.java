/*
 * Opens GoodsDetailActivity with the tapped goods map's "id" value as the "id" extra. The position
 * indexes the fragment's goodsList directly, so the adapter's order must match that list.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlaza.xmb.activity.goods.GoodsDetailActivity;
import com.fenlaza.xmblibrary.recyclerview.ItemClickSupport;

/** A tapped goods item opens its goods screen. */
class GoodsItemClickListener implements ItemClickSupport.OnItemClickListener {
    private final TaxExemptionFragment fragment;

    GoodsItemClickListener(TaxExemptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), GoodsDetailActivity.class)
                .putExtra("id", fragment.goodsList.get(position).get("id")));
    }
}
