/*
 * Pages through image URLs from the launching intent in a full-size ViewPager, with each page a
 * PhotoView loaded by the shared ImageLoader. The pager creates and removes pages as it scrolls,
 * and the starting page is chosen only after the adapter is attached.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the images of the addimagelist extra one per page, starting at currentpage, under the
 * title extra. Opened by the page plugin's BigImage action.
 */
public class BigImageActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous adapter can read it; both the page count and each page's URL come
        // from this list.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("addimagelist");
        ViewPager pager = new ViewPager(this);
        content.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(BigImageActivity.this);
                view.enable();
                ImageLoader.getInstance().displayImage(images.get(position), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes each page the pager discards, so the container holds only the pages the
                // pager keeps alive.
                container.removeView((View) object);
            }
        });
        // Set after setAdapter; with no currentpage extra the first image, index 0, is shown.
        pager.setCurrentItem(getIntent().getIntExtra("currentpage", 0));
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_big_image;
    }
}
