/*
 * Opens the person home page for a user id, which start passes as the "user_id" extra.
 */
package com.fenlaza.xmb.activity.friendship;

import android.content.Context;
import android.content.Intent;

import com.fenlaza.xmb.base.BaseActivity;

public class PersonHomePageActivity extends BaseActivity {
    public static void start(Context context, String userId) {
        context.startActivity(new Intent(context, PersonHomePageActivity.class).putExtra("user_id", userId));
    }
}
