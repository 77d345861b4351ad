/*
 * Shows each category's name under its parent's name; consecutive categories with one parent share
 * a header.
 */
package com.fenlaza.xmb.activity.main.adapter;

import com.fenlaza.xmb.model.Category;

/** Categories under their parent's name. */
public class CategoryAdapter extends StickyTextAdapter<Category> {
    @Override
    protected String text(Category category) {
        return category.getName();
    }

    @Override
    protected String header(Category category) {
        return category.getParent().getName();
    }
}
