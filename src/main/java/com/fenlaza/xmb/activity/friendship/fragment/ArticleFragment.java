/*
 * Builds the fragment with its type stored in the arguments bundle under "type", so the value
 * survives when the fragment is recreated from its arguments.
 */
package com.fenlaza.xmb.activity.friendship.fragment;

import android.os.Bundle;

import com.fenlaza.xmb.base.BaseFragment;

public class ArticleFragment extends BaseFragment {
    public static ArticleFragment newInstance(String type) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }
}
