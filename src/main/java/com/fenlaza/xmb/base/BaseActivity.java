/*
 * Subclasses override the hooks getLayoutId, setupToolbar, getTitleText and initViews, which
 * onCreate calls in that order. initViews runs after setContentView, so views can be found there.
 * A subclass that overrides onClick calls super, as LoginActivity does, to keep the left image's
 * back action.
 */
package com.fenlaza.xmb.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenlaza.xmb.R;

/**
 * Base of the screens. A screen with a layout id gets it set, its toolbar set up (title, the left
 * image goes back) and then initViews; a screen with 0 sets its own content.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            Toolbar toolbar = getToolbar();
            // A layout without top_toolbar skips the toolbar steps but still gets initViews; a
            // layout with it must also hold toolbar_title_text and toolbar_left_img.
            if (toolbar != null) {
                setupToolbar(toolbar);
                ((TextView) toolbar.findViewById(R.id.toolbar_title_text)).setText(getTitleText());
                toolbar.findViewById(R.id.toolbar_left_img).setOnClickListener(this);
            }
            initViews(savedInstanceState);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.top_toolbar);
    }

    protected void setupToolbar(Toolbar toolbar) {
    }

    protected String getTitleText() {
        return "";
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void setStatusBarColor(int colorId) {
        // Window.setStatusBarColor exists from API 21; below that, the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(colorId));
        }
    }

    public void showProgress() {
        // Each call replaces the stored dialog, so hideProgress dismisses only the last one shown.
        progress = ProgressDialog.show(this, null, null);
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_left_img) {
            finish();
        }
    }
}
