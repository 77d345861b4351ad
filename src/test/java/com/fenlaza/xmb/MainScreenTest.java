/*
 * Tests MainActivity against the stub data. The goods grid loads a first page and then another
 * page on scroll. The empty layout follows empty, failed and retried loads. The drawer groups
 * brands by letter and categories by name under sticky headers, with the letter bar.
 */
package com.fenlaza.xmb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fenlaza.xmb.activity.main.adapter.StickyTextAdapter;
import com.fenlaza.xmb.ui.widget.EmptyLayout;
import com.fenlaza.xmblibrary.recyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ApiServer;

public class MainScreenTest extends AppTest {
    @Test
    public void goodsLoadPageByPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = ((SuperRecyclerView) main.findViewById(R.id.recycler)).getRecyclerView();
        // The first page holds 10 items. Scrolling to the last of them triggers the next page,
        // bringing the total to 12.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        View item = grid.getChildAt(0);
        item.performClick();
        // In this data the started screen's "id" extra equals the item's adapter position plus
        // one, as text.
        assertEquals("" + (grid.getChildAdapterPosition(item) + 1), shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void emptyAndFailedAnswersShowTheirStates() throws Exception {
        ApiServer.start("src/test/resources/empty-data.json");
        EmptyLayout empty = (EmptyLayout) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.error_layout);
        // State 3 is EmptyLayout.NODATA, the state reached when the answer carries no items.
        waitFor(() -> empty.getErrorState() == 3);

        ApiServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EmptyLayout error = (EmptyLayout) main.findViewById(R.id.error_layout);
        // With the server stopped the load fails, giving state 1, NETWORK_ERROR. That is the only
        // state in which a tap reaches the retry listener.
        waitFor(() -> error.getErrorState() == 1);
        ApiServer.start("stubs/api-data.json");
        error.performClick();
        // After the retry succeeds the layout reaches state 4, HIDE_LAYOUT, and the grid holds the
        // first page of 10 items.
        waitFor(() -> error.getErrorState() == 4);
        assertEquals(10, ((SuperRecyclerView) main.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void drawerGroupsBrandsAndCategories() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.main_drawer).getView();
        RecyclerView brands = (RecyclerView) drawer.findViewById(R.id.recycler);
        StickyTextAdapter<?> brandAdapter = (StickyTextAdapter<?>) brands.getAdapter();
        waitFor(() -> brandAdapter.getItemCount() == 18);
        assertEquals("M", header(brandAdapter, brands, 12));
        assertEquals(brandAdapter.getHeaderId(12), brandAdapter.getHeaderId(13));

        View slideBar = drawer.findViewById(R.id.drawer_slideBar);
        // This is the middle of band 12: y*26/height is 12.5, which truncates to 12, and the bar
        // reports M.
        float letterM = slideBar.getHeight() * 12.5f / 26;
        slideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letterM, 0));
        View floatLetter = drawer.findViewById(R.id.drawer_float_letter);
        assertEquals(View.VISIBLE, floatLetter.getVisibility());
        // Touching shows the floating letter and scrolls the brand list so its first M brand, 12,
        // is at the top. Release reports not-touching, which hides the letter again.
        waitFor(() -> ((LinearLayoutManager) brands.getLayoutManager()).findFirstVisibleItemPosition() == 12);
        slideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, letterM, 0));
        assertEquals(View.GONE, floatLetter.getVisibility());

        RecyclerView categories = (RecyclerView) ((android.view.ViewGroup) drawer.findViewById(R.id.view_pager)).getChildAt(1);
        StickyTextAdapter<?> categoryAdapter = (StickyTextAdapter<?>) categories.getAdapter();
        waitFor(() -> categoryAdapter.getItemCount() == 3);
        assertEquals("Diapers", header(categoryAdapter, categories, 2));
    }

    /**
     * Creates and binds a sticky header holder for the position, then reads the text of its item
     * view, which must be a TextView.
     */
    private static String header(StickyTextAdapter adapter, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(holder, position);
        return ((android.widget.TextView) holder.itemView).getText().toString();
    }
}
