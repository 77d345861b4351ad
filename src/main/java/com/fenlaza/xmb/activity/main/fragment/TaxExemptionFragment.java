/*
 * Shows goods from the goods list API in a two-column grid with a header, an empty/error layout
 * and tap-to-retry. The root view is built once per fragment; that first build creates the adapter
 * over goodsList, wires the grid with dividers, spacing, item clicks and more-loading, and
 * requests page 1. GoodsListener and GoodsMoreListener are given this fragment, and the
 * package-visible fields and appendGoods are what other classes of the package can reach.
 * onDestroyView copies the empty layout's type and message into fields.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.duowan.mobile.netroid.Listener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.MainActivity;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.api.GoodsApi;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.base.BaseFragment;
import com.fenlaza.xmb.ui.widget.EmptyLayout;
import com.fenlaza.xmblibrary.adapter.SimpleRecyclerAdapter;
import com.fenlaza.xmblibrary.adapter.SimpleViewHolder;
import com.fenlaza.xmblibrary.recyclerview.ItemClickSupport;
import com.fenlaza.xmblibrary.recyclerview.RecyclerViewHeader;
import com.fenlaza.xmblibrary.recyclerview.SuperRecyclerView;
import com.fenlaza.xmblibrary.recyclerview.itemdecoration.grid.GridDividerDecoration;
import com.fenlaza.xmblibrary.recyclerview.itemdecoration.grid.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免税
 */
public class TaxExemptionFragment extends BaseFragment {
    /**
     * Package-visible, like currentPage, goodsAdapter, goodsList and emptyLayout, so classes of
     * this package can read or change them.
     */
    SuperRecyclerView recyclerView;
    /**
     * The page most recently requested; loadFirstPage sets it to 1, and appendGoods compares it
     * with 1 to pick its empty check.
     */
    int currentPage;
    SimpleRecyclerAdapter goodsAdapter;
    /**
     * Each item is a map with keys url, id, shop_price_formatted, market_price_formatted,
     * sale_count and title, written by appendGoods and read by GoodsViewHolder.bindData. This file
     * only ever adds items to it.
     */
    List<Map<String, String>> goodsList = new ArrayList<>();
    EmptyLayout emptyLayout;
    /**
     * Null only until the first onCreateView; after that, every onCreateView returns this same
     * tree.
     */
    private View rootView;
    private RecyclerViewHeader header;
    /**
     * The empty layout's message as copied in onDestroyView; setupRecyclerView applies it only
     * when it is non-empty.
     */
    private String errorMessage;
    /**
     * -1 means no saved state. onDestroyView saves the state and setupRecyclerView applies it when
     * set.
     */
    private int savedErrorState = -1;
    SimpleDraweeView  marketLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setToolbarColor(R.color.main_kin);
        // The root and its views are built once. setupViews, and so the first page load, runs only
        // for a new root.
        if (rootView == null) {
            // Inflated with a null parent, so no layout params from the container are applied to
            // the root.
            rootView = inflater.inflate(R.layout.activity_market_place1, null);
            recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.recycler);
            header = (RecyclerViewHeader) rootView.findViewById(R.id.recycler_header);
            emptyLayout = (EmptyLayout) rootView.findViewById(R.id.error_layout);
            marketLogo = (SimpleDraweeView) rootView.findViewById(R.id.market_place_logo);
            setupViews();
        }
        // Detach the cached root from its old parent; adding a view that already has a parent
        // throws.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Runs on every onCreateView, reused root or not: the host must be a BaseActivity, and its
        // top_toolbar view is hidden through AQuery.
        Toolbar toolbar = ((BaseActivity) getActivity()).getToolbar();
        AQuery binder = new AQuery(getActivity(), toolbar);
        binder.id(R.id.top_toolbar).gone();

        return rootView;
    }

    /**
     * Called once per root from onCreateView. The adapter binds item_market_place through
     * GoodsViewHolder and must exist before setupRecyclerView hands it to the grid; the first page
     * is requested last, after the retry click and the error state are in place.
     */
    protected void setupViews() {
        goodsAdapter = new SimpleRecyclerAdapter<>(
                R.layout.item_market_place, GoodsViewHolder.class, goodsList);
        setupRecyclerView();
        loadFirstPage();
    }



    private void setupRecyclerView() {
        RecyclerView real = recyclerView.getRecyclerView();
        // Span count 2 must match the span count passed to both grid decorations below.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(goodsAdapter);
        real.setHasFixedSize(true);
        header.attachTo(real, true);

        recyclerView.addItemDecoration(new GridDividerDecoration(
                getResources().getDrawable(R.drawable.divider_x2),
                getResources().getDrawable(R.drawable.divider_x2), 2));

        recyclerView.addItemDecoration(new GridSpacingDecoration(4, 2));
        recyclerView.setNumberBeforeMoreIsCalled(4);

        ItemClickSupport.addTo(recyclerView.getRecyclerView()).setOnItemClickListener(new GoodsItemClickListener(this));

        recyclerView.setOnMoreListener(new GoodsMoreListener(this));
        // Tapping the empty layout retries from page 1, along the same path as the initial load.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });

        if (savedErrorState != -1) {
            emptyLayout.setErrorType(savedErrorState);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            emptyLayout.setErrorMessage(errorMessage);
        }
    }
    /**
     * One listener serves every request this fragment makes for page 1; as a field initializer it
     * exists from construction, before loadFirstPage first runs.
     */
    Listener<JSONObject> goodsListener = new GoodsListener(this);
    final void loadFirstPage() {
        // Set before every first-page request, so the retry click and the initial load start from
        // the same state.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Page numbering starts at 1. appendGoods treats page 1 specially when the list is empty.
        currentPage = 1;
        // ApiClient.request posts the answer to goodsListener on the main thread, so the listener
        // may touch views.
        GoodsApi.getGoodsList(currentPage, goodsListener);
    }

    /**
     * Adds one page of items to the end of goodsList in array order, after calling
     * goodsAdapter.refresh, then chooses between the no-data state and the no-more toast.
     */
    void appendGoods(JSONArray goodsArray) throws JSONException {
        goodsAdapter.refresh();
        for (int i = 0; i < goodsArray.length(); i++) {
            JSONObject goodsObj = goodsArray.getJSONObject(i);
            Log.e("goodsObj", goodsObj.toString());
            Map<String, String> goods = new HashMap<>();
            // Every item needs all six fields. A missing one throws out of appendGoods, and the
            // items of this array already added stay in goodsList.
            goods.put("url", goodsObj.getString("goods_img"));
            goods.put("id", goodsObj.getString("goods_id"));
            goods.put("shop_price_formatted", goodsObj.getString("shop_price"));
            goods.put("market_price_formatted", goodsObj.getString("market_price"));
            goods.put("sale_count", goodsObj.getString("salesnum"));
            goods.put("title", goodsObj.getString("name"));
            goodsList.add(goods);
        }
        // The first page checks the whole list; a later page checks only its own items.
        if (currentPage == 1 && goodsList.size() <= 0) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else if (currentPage != 1 && goodsArray.length() <= 0) {
            AppContext.showToast("没有更多数据！");
        }
    }

    @Override
    public void onDestroyView() {
        // The root view and this fragment outlive the view's destruction, so the layout's state is
        // copied into fields here.
        savedErrorState = emptyLayout.getErrorState();
        errorMessage = emptyLayout.getMessage();
        super.onDestroyView();
    }

    /**
     * A static nested class, so a holder keeps no reference to the fragment.
     */
    static class GoodsViewHolder extends SimpleViewHolder<Map<String, String>> {

        public GoodsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills the title, picture, shop price, total-sales line and struck-through market price
         * from the map keys that appendGoods writes.
         */
        @Override
        protected void bindData(Context context, Map<String, String> data) {
            ((TextView) findView(R.id.goods_title)).setText(data.get("title"));
            ((SimpleDraweeView)findView(R.id.goods_image)).setImageURI(Uri.parse(data.get("url")));
            ((TextView) findView(R.id.shop_price)).setText(data.get("shop_price_formatted"));
            ((TextView) findView(R.id.sale_count)).setText(String.format("总销量: %s", data.get("sale_count")));
            TextView marketPrice =(TextView) findView(R.id.market_price);
            marketPrice.setText(data.get("market_price_formatted"));
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
