/*
 * The base for Robolectric app tests. Before each test it starts the API server from the stub data
 * file. Its helpers pump the main looper until a condition holds, capture a single API answer,
 * open the user circle screen, and fill in and submit the login form.
 */
package com.fenlaza.xmb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.fenlaza.xmb.activity.user.LoginActivity;
import com.fenlaza.xmb.base.FragmentHostActivity;
import com.fenlaza.xmb.model.EventType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Each test starts with the API stand-in's data fresh and nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServer() throws Exception {
        ApiServer.start("stubs/api-data.json");
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper, then checks the condition. After ten seconds the
        // assertion fails with "timed out"; otherwise the loop sleeps 20 ms and tries again.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public interface Call {
        void run(Listener<JSONObject> listener);
    }

    /** The stand-in's answer to an API call. */
    public static JSONObject api(Call call) throws Exception {
        // A one-element array lets the anonymous listener hand the answer back, since captured
        // locals must be effectively final. Only onSuccess is handled, so a call that never
        // succeeds ends in the timeout.
        final JSONObject[] answer = new JSONObject[1];
        call.run(new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                answer[0] = response;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    public static FragmentHostActivity userCircle(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        // Uses the same extras that IntentNavigator sets, so the host opens USER_CIRCLE with the
        // user_id argument. setup drives the activity through its full start-up lifecycle.
        return Robolectric.buildActivity(FragmentHostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FragmentHostActivity.class).putExtra("event", EventType.USER_CIRCLE).putExtra("args", bundle)).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static LoginActivity signIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Only clicks and returns, so callers must wait for the sign-in outcome themselves.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }
}
