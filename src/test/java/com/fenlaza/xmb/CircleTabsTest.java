/*
 * Tests the circle tabs of MainActivity. The friendship tab shows a sign-in tip until a user signs
 * in, then shows that user's counts. The circle camera opens login while signed out and the post
 * screen afterwards. getNextStartedActivity removes the intent it returns, so each check sees the
 * next screen started.
 */
package com.fenlaza.xmb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fenlaza.xmb.activity.canulacircles.activity.PostActivity;
import com.fenlaza.xmb.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CircleTabsTest extends AppTest {
    /**
     * Builds a fresh MainActivity, clicks the tab at the index in the main_tabs row, and idles the
     * looper so the switch completes before the checks run.
     */
    private MainActivity showTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void friendshipCircleShowsTheTipThenTheSignedInNumbers() throws Exception {
        MainActivity main = showTab(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login_tip).getVisibility());
        main.findViewById(R.id.no_login_tip).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("mama", "123456");
        // The counts come from the data loaded by startServer. Waiting on the post number shows
        // the tab reacted to the sign-in made in a separate login activity.
        waitFor(() -> "2".equals(text(main, R.id.post_number)));
        assertEquals(View.GONE, main.findViewById(R.id.no_login_tip).getVisibility());
        assertEquals("1", text(main, R.id.fans_number));
    }

    @Test
    public void circleCameraNeedsSignInAndTabsFollowSwipes() throws Exception {
        MainActivity main = showTab(2);
        assertEquals(2, MainActivity.currentTab);
        View camera = main.findViewById(R.id.toolbar_right_img2);
        camera.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("mama", "123456");
        waitFor(() -> AppContext.getInstance().isLogin());
        camera.performClick();
        assertEquals(PostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) main.findViewById(R.id.id_circle_viewpager)).setCurrentItem(1);
        assertEquals(main.getResources().getColor(R.color.main_kin),
                ((ColorDrawable) main.findViewById(R.id.text_focus_on).getBackground()).getColor());
    }
}
