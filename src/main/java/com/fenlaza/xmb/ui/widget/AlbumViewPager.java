/*
 * A pager whose inner adapter shows each AlbumImage path in a new MatrixImageView, loaded through
 * ImageHelper, and sends every page click to the pager's single-tap listener. The adapter is an
 * inner, non-static class, so it is created from a pager instance and uses that pager's context
 * and listener.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenlaza.xmb.api.ImageHelper;
import com.fenlaza.xmb.util.AlbumManager.AlbumImage;

import java.util.List;

/** Pages through chosen pictures; a tap on a page goes to the single-tap listener. */
public class AlbumViewPager extends ViewPager {
    private MatrixImageView.OnSingleTapListener singleTapListener;

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    public class LocalViewPagerAdapter extends PagerAdapter {
        private final List<AlbumImage> images;

        public LocalViewPagerAdapter(List<AlbumImage> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the view it adds.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a change to
            // the list, such as a removed image, shows at once.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView page = new MatrixImageView(getContext());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after the pages
                    // exist still applies.
                    singleTapListener.onSingleTap();
                }
            });
            ImageHelper.displayImage(images.get(position).getPath(), page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added; the object is that same view.
            container.removeView((View) object);
        }
    }
}
