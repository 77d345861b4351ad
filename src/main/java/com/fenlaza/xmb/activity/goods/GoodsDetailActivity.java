/*
 * An activity opened with an "id" extra, which nothing here reads.
 */
package com.fenlaza.xmb.activity.goods;

import com.fenlaza.xmb.base.BaseActivity;

public class GoodsDetailActivity extends BaseActivity {
}
