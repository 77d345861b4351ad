/*
 * Drives the post-composing screen under Robolectric through the inherited sign-in, waiting and
 * API helpers. The first test puts two files in the DCIM folder, picks both in the local album,
 * picks a mood and deletes one picture. It then hides the folder so one send fails, sends again,
 * and checks the circle screen and the server's copy of the post. The screens started for a result
 * are built by hand from the intents the post screen queued, and their results go back through the
 * post screen's shadow, so these steps must keep their order. The second test checks that empty
 * text is refused.
 */
package com.fenlaza.xmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlaza.xmb.activity.baby.LocalAlbum;
import com.fenlaza.xmb.activity.baby.MoodWeather;
import com.fenlaza.xmb.activity.canulacircles.activity.PostActivity;
import com.fenlaza.xmb.api.ApiClient;
import com.fenlaza.xmb.base.FragmentHostActivity;
import com.fenlaza.xmb.model.EventType;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PostTest extends AppTest {
    @Test
    public void postsTextPicturesAndMood() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // Two three-byte files give the album two entries to pick; the folder holding them is
        // renamed away further down so that the first send fails.
        Files.write(new File(dcim, "a.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dcim, "b.jpg").toPath(), new byte[]{4, 5, 6});
        // Login completes asynchronously, so the next line waits for it before any step that needs
        // the session.
        signIn("mama", "123456");
        waitFor(() -> AppContext.getInstance().isLogin());
        // Opened before posting so that its post count can be seen to change after the send,
        // without rebuilding the screen.
        FragmentHostActivity circle = userCircle("1");
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(post);
        ((EditText) post.findViewById(R.id.post_content)).setText("Our first post");

        post.findViewById(R.id.post_add_pic).performClick();
        // Takes the album intent off the shadow's queue of activities started for a result; the
        // mood step below takes the next one, so the order of the clicks matters.
        Intent albumIntent = shadow.getNextStartedActivityForResult().intent;
        LocalAlbum localAlbum = Robolectric.buildActivity(LocalAlbum.class, albumIntent).setup().get();
        // Reaches into the album's layout by position: child 1 is the picture list and child 0 is
        // the control clicked after picking, so a change to that layout breaks these indexes.
        ViewGroup album = (ViewGroup) ((ViewGroup) localAlbum.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) album.getChildAt(1)).performItemClick(null, 0, 0);
        ((ListView) album.getChildAt(1)).performItemClick(null, 1, 1);
        album.getChildAt(0).performClick();
        // The result goes back with code 0 and no intent, so the "2/6" check relies on the two
        // picks reaching the post screen by a path other than the result data.
        shadow.receiveResult(albumIntent, 0, null);
        assertEquals("2/6", text(post, R.id.post_pic_remain));

        post.findViewById(R.id.mood_choose).performClick();
        Intent moodIntent = shadow.getNextStartedActivityForResult().intent;
        MoodWeather mood = Robolectric.buildActivity(MoodWeather.class, moodIntent).setup().get();
        ((ListView) ((ViewGroup) mood.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // Unlike the album step, the mood screen's own result code and intent are passed back, so
        // the chosen mood travels in the result.
        shadow.receiveResult(moodIntent, shadowOf(mood).getResultCode(), shadowOf(mood).getResultIntent());

        ((ViewGroup) post.findViewById(R.id.post_pic_container)).getChildAt(0).performClick();
        post.findViewById(R.id.header_bar_photo_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal is waited for rather than asserted at once; the count drops from 2/6 to 1/6.
        waitFor(() -> "1/6".equals(text(post, R.id.post_pic_remain)));

        // The folder is renamed to a sibling whose name ends in x, so the chosen file can't be
        // read during the first send; waiting for the send button to be enabled marks that attempt
        // as over before the folder is restored.
        File away = new File(dcim + "x");
        dcim.renameTo(away);
        post.findViewById(R.id.post_send).performClick();
        waitFor(post.findViewById(R.id.post_send)::isEnabled);
        away.renameTo(dcim);
        post.findViewById(R.id.post_send).performClick();
        waitFor(post::isFinishing);
        assertEquals(EventType.USER_CIRCLE, shadow.getNextStartedActivity().getSerializableExtra("event"));
        // The circle screen opened before posting must pick up the new count of 3 on its own.
        waitFor(() -> "3".equals(text(circle, R.id.post_num)));
        // Entry 0 of page 1 is taken to be the newest post.
        JSONObject mine = api(l -> ApiClient.getUserCircleList("1", "1", l)).getJSONArray("data").getJSONObject(0);
        assertEquals("Our first post", mine.getString("content"));
        String tid = mine.getString("tid");
        // One photo is left of the two picked, matching the 1/6 shown on screen.
        assertEquals(1, api(l -> ApiClient.getCircleDetail(tid, "1", l)).getJSONObject("info").getJSONArray("photo_arr").length());
    }

    @Test
    public void emptyTextIsRefusedAndBackLeaves() throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        post.findViewById(R.id.post_send).performClick();
        // Without signing in, empty text is refused with exactly this toast text, and the send
        // button stays usable afterwards.
        assertEquals("请填写这一刻的想法", ShadowToast.getTextOfLatestToast());
        assertTrue(post.findViewById(R.id.post_send).isEnabled());
        // With nothing entered, back finishes the screen at once.
        post.onBackPressed();
        assertTrue(post.isFinishing());
    }
}
