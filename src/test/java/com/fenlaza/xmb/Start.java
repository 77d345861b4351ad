package com.fenlaza.xmb;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlaza.xmblibrary.recyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starts the app under Robolectric against the API stand-in and prints what the main screen shows. */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = ((SuperRecyclerView) main.findViewById(R.id.recycler)).getRecyclerView();
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        System.out.println("== main screen: tabs");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("  " + ((TextView) tabs.getChildAt(i)).getText());
        }
        System.out.println("== tax-exempt goods (" + grid.getAdapter().getItemCount() + " loaded, those on screen:)");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) grid.getChildAt(i);
            System.out.println("  " + ((TextView) item.findViewById(R.id.goods_title)).getText() + "  "
                    + ((TextView) item.findViewById(R.id.shop_price)).getText() + "  "
                    + ((TextView) item.findViewById(R.id.sale_count)).getText());
        }
    }
}
