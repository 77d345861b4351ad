/*
 * Tests sign-in. A good account is kept in AppContext, closes the login screen and sends the LOGIN
 * broadcast. An empty or wrong password leaves nobody signed in.
 */
package com.fenlaza.xmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenlaza.xmb.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppTest {
    @Test
    public void signInKeepsTheUserAndBroadcasts() throws Exception {
        LoginActivity login = signIn("mama", "123456");
        waitFor(() -> AppContext.getInstance().isLogin());
        assertEquals("Mama Li", AppContext.getUser().getNickname());
        assertTrue(login.isFinishing());
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Reads the most recent broadcast, so broadcasts sent earlier don't affect the check.
        assertEquals("com.fenlaza.xmb.LOGIN", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void wrongOrMissingPasswordIsRefused() throws Exception {
        LoginActivity login = signIn("mama", "");
        // There is no wait here: the empty-password toast must appear during the click itself,
        // before any request is made.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        signIn("mama", "wrong");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.getInstance().isLogin());
        // login is the first screen, refused for its empty password; the second signIn built a
        // separate activity, and the first one is still open.
        assertFalse(login.isFinishing());
    }
}
