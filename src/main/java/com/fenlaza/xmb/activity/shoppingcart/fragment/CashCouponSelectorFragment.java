/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.fenlaza.xmb.activity.shoppingcart.fragment;

import com.fenlaza.xmb.base.BaseFragment;

public class CashCouponSelectorFragment extends BaseFragment {
}
