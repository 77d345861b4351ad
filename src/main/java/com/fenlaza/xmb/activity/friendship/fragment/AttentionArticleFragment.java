/*
 * An empty fragment with nothing beyond BaseFragment.
 */
package com.fenlaza.xmb.activity.friendship.fragment;

import com.fenlaza.xmb.base.BaseFragment;

public class AttentionArticleFragment extends BaseFragment {
}
