package com.g.a;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/** Stand-in for an obfuscated sticky-headers decoration: hands on to timehop's. */
public class e extends StickyRecyclerHeadersDecoration {
    public e(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }
}
