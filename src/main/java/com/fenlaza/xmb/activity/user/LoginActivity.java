/*
 * BaseActivity sets the layout and the title, then calls initViews, which finds the two fields and
 * makes this activity the button's click handler. A click checks both fields and then calls
 * ApiClient.login. On success, the answer's data becomes the app's User, its sid becomes the
 * session id that later requests send, and the LOGIN broadcast goes out before the screen closes.
 */
package com.fenlaza.xmb.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.R;
import com.fenlaza.xmb.api.ApiClient;
import com.fenlaza.xmb.api.ApiConstants;
import com.fenlaza.xmb.base.BaseActivity;
import com.fenlaza.xmb.model.User;
import com.fenlaza.xmb.util.StringUtils;

import org.json.JSONObject;

/** Signs in, keeps the user and the session, sends the LOGIN broadcast and finishes. */
public class LoginActivity extends BaseActivity {
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super handles the toolbar's left image, which finishes the screen; the id check below
        // then ignores that click.
        super.onClick(v);
        if (v.getId() != R.id.login_button) {
            return;
        }
        // Only the account is trimmed; the password is sent as typed, spaces included.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            AppContext.showShortToast("请输入账号和密码");
            return;
        }
        ApiClient.login(account, password, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                AppContext.getInstance().setUser(new Gson().fromJson(data.toString(), User.class));
                // The user and the sid are both stored before the broadcast, so a receiver that
                // calls the API at once, as LoginReceiver does, sends the new session.
                ApiConstants.sessionId = data.optString("sid");
                sendBroadcast(new Intent("com.fenlaza.xmb.LOGIN"));
                finish();
            }

            @Override
            public void onError(NetroidError error) {
                // Also reached when the answer has status "0", with the server's msg as the
                // message.
                AppContext.showToast(error.getMessage());
            }
        });
    }
}
