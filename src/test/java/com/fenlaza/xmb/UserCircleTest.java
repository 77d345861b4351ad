/*
 * Exercises the user circle screen and the post details screen under Robolectric through the
 * inherited sign-in, waiting and API helpers. The first test signs in as "mama", opens circle "1",
 * and checks the post and fan counts, that push tag "1" gets registered, and that tapping a post
 * starts its details. The second checks that a push broadcast shows the message badge and that
 * opening messages hides it. It also checks that the fans screen lists one user and, after the
 * circle fragment is removed, that a broadcast leaves the badge hidden. The third signs in as
 * "nana" and praises, follows, deletes replies and opens a picture preview on post "1".
 */
package com.fenlaza.xmb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.fenlaza.xmb.activity.canulacircles.activity.CircleDetailsActivity;
import com.fenlaza.xmb.activity.goods.PreviewImage;
import com.fenlaza.xmb.api.ApiClient;
import com.fenlaza.xmb.base.FragmentHostActivity;
import com.fenlaza.xmb.model.EventType;
import com.handmark.pulltorefresh.library.extras.staggeredgrid.PullToRefreshStaggeredGridView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class UserCircleTest extends AppTest {
    /**
     * Used to build the details intent and to read the latest popup window from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsCountsAndPosts() throws Exception {
        signIn("mama", "123456");
        waitFor(() -> AppContext.getInstance().isLogin());
        // The tag set is static and shared, so it is cleared after sign-in; the wait below can
        // then only pass on a tag registered after this point.
        JPushInterface.tags.clear();
        FragmentHostActivity host = userCircle("1");
        PullToRefreshStaggeredGridView grid = (PullToRefreshStaggeredGridView) host.findViewById(R.id.grid_view);
        ListAdapter posts = grid.getAdapter();
        // The header count and the grid's adapter both load asynchronously, so one wait covers
        // both.
        waitFor(() -> "2".equals(text(host, R.id.post_num)) && posts.getCount() == 2);
        assertEquals("1", text(host, R.id.fans_num));
        waitFor(() -> JPushInterface.tags.contains("1"));
        // getView builds the first row outside layout; clicking it must start details for post
        // "2", the first of the two posts listed.
        posts.getView(0, null, grid).performClick();
        assertEquals("2", shadowOf(host).getNextStartedActivity().getStringExtra("tid"));
    }

    @Test
    public void pushShowsTheBadgeAndFansOpenTheirList() throws Exception {
        // Runs without signing in.
        FragmentHostActivity host = userCircle("1");
        View message = host.findViewById(R.id.toolbar_right_text);
        // The badge is found by position, as the second child of the message view's parent, so a
        // change to that layout breaks this lookup.
        View badge = ((ViewGroup) message.getParent()).getChildAt(1);
        host.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        message.performClick();
        // Hiding happens within the click, so it is asserted without waiting.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(EventType.MESSAGE, shadowOf(host).getNextStartedActivity().getSerializableExtra("event"));

        host.findViewById(R.id.l_fans).performClick();
        // Robolectric records the started intent but doesn't launch it, so the fans screen is
        // built from it here.
        FragmentHostActivity fans = Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView users = (ListView) ((ViewGroup) fans.findViewById(R.id.container)).getChildAt(0);
        waitFor(() -> users.getAdapter() != null);
        assertEquals(1, users.getAdapter().getCount());
        // The adapter's item is compared as the plain nickname string.
        assertEquals("Papa Wang", users.getAdapter().getItem(0));
        // commitNow applies the removal before the next broadcast is sent.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        host.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void circleDetailsPraiseFollowDeleteAndPreview() throws Exception {
        signIn("nana", "nana88");
        waitFor(() -> AppContext.getInstance().isLogin());
        // The activity is only created when praise is tapped, before start and resume have run, so
        // the tap comes before the screen shows any loaded details.
        ActivityController<CircleDetailsActivity> loading = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent(app, CircleDetailsActivity.class).putExtra("tid", "1").putExtra("type", "1")).create();
        loading.get().findViewById(R.id.praise_button).performClick();
        CircleDetailsActivity details = loading.start().resume().get();
        // The comment count arriving marks the details as loaded, so the text checks below can run
        // without waiting.
        waitFor(() -> "2".equals(text(details, R.id.comments_text)));
        assertEquals("First walk in the park", text(details, R.id.content));
        assertEquals("5", text(details, R.id.praise_text));
        assertEquals("1", text(details, R.id.praises_text_b));
        ListView entries = (ListView) details.findViewById(R.id.linearlistview);
        // Three entries: the post itself first, then its two replies.
        assertEquals(3, entries.getAdapter().getCount());

        details.findViewById(R.id.praise_button).performClick();
        details.findViewById(R.id.add_focuson).performClick();
        // The follow is checked on the server: user 1's fan count must reach 2, one more than the
        // first test saw.
        waitFor(() -> api(l -> ApiClient.getUserCircleInfo("1", l)).getJSONObject("data").getInt("fans") == 2);
        // Clicks positions 1 and 2, the replies, and presses delete in the popup each click opens;
        // position 0 is the post itself and is never clicked.
        for (int reply = 1; reply <= 2; reply++) {
            entries.performItemClick(null, reply, reply);
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        }
        // Two entries must remain, the post and one reply, so one of the two delete presses leaves
        // its reply in place.
        waitFor(() -> api(l -> ApiClient.getCircleDetail("1", "1", l)).getJSONObject("info").getJSONArray("list").length() == 2);
        JSONArray list = api(l -> ApiClient.getCircleDetail("1", "1", l)).getJSONObject("info").getJSONArray("list");
        // Entry 0 is the post, whose praise count must be 2 after the taps; entry 1 is the reply
        // that remains.
        assertEquals(2, list.getJSONObject(0).getInt("count_praise"));
        assertEquals("Lovely", list.getJSONObject(1).getString("content"));

        // img_1 must open the preview at index 1; building PreviewImage from that intent only
        // checks that it sets up without throwing.
        details.findViewById(R.id.img_1).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("index", -1));
        Robolectric.buildActivity(PreviewImage.class, preview).setup();
    }
}
