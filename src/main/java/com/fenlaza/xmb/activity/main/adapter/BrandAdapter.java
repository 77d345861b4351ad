/*
 * Supplies brand maps to the sticky list: each row shows the "name" value and each header the
 * "alpha" value, so consecutive brands with one letter share a header.
 */
package com.fenlaza.xmb.activity.main.adapter;

import java.util.Map;

/** Brands under their letter. */
public class BrandAdapter extends StickyTextAdapter<Map<String, String>> {
    @Override
    protected String text(Map<String, String> brand) {
        return brand.get("name");
    }

    @Override
    protected String header(Map<String, String> brand) {
        return brand.get("alpha");
    }
}
