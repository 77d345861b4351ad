/*
 * An activity with nothing beyond BaseActivity.
 */
package com.fenlaza.xmb.activity.friendship;

import com.fenlaza.xmb.base.BaseActivity;

public class PublishArticleActivity extends BaseActivity {
}
