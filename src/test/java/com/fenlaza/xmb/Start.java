/*
 * Builds the main screen, waits until the goods list has loaded items, then prints each tab's
 * label and the title and price of every goods row. Nothing is asserted, so it fails only on a
 * timeout or a failed cast or lookup.
 */
package com.fenlaza.xmb;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlaza.xmblibrary.recyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starts the app against the API stand-in and prints what the main screen shows. */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = ((SuperRecyclerView) main.findViewById(R.id.recycler)).getRecyclerView();
        // The adapter fills asynchronously, so without this wait the prints below would show an
        // empty list.
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
        }
        System.out.println(goods.getAdapter().getItemCount() + " goods loaded; on screen:");
        // getChildCount covers only the rows laid out, not every loaded item.
        for (int i = 0; i < goods.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) goods.getChildAt(i);
            System.out.println("  " + ((TextView) item.findViewById(R.id.goods_title)).getText() + "  "
                    + ((TextView) item.findViewById(R.id.shop_price)).getText());
        }
    }
}
