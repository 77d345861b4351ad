/*
 * Both hooks are empty, so a subclass that doesn't override them gets no behavior from them.
 */
package com.fenlaza.xmb.base;

import android.support.v4.app.Fragment;
import android.view.View;

/** Base of the fragments: a click handler and a state hook for subclasses. */
public class BaseFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }

    protected void initBaseState() {
    }
}
