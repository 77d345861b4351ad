/*
 * An empty fragment that only extends BaseFragment.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import com.fenlaza.xmb.base.BaseFragment;

public class RecommendedFragment extends BaseFragment {
}
