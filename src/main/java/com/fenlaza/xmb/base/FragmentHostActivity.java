/*
 * After BaseActivity sets the host layout, initViews builds the fragment by class name from the
 * intent's event and adds it to the container once. A recreated activity skips this step, because
 * the fragment manager restores the fragment itself.
 */
package com.fenlaza.xmb.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenlaza.xmb.R;
import com.fenlaza.xmb.model.EventType;

/** Shows the fragment of the EventType that IntentNavigator passes, with the bundle as arguments. */
public class FragmentHostActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            EventType type = (EventType) getIntent().getSerializableExtra("event");
            Fragment fragment = Fragment.instantiate(this, type.fragment.getName(), getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
