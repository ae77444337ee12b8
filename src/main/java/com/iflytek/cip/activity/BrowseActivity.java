/*
 * Shows the picked photos full screen, one per page, and lets the user untick or retick each page
 * before confirming. The photo paths are read once from PhotoUtil at startup. Unticking a page
 * removes its path from PhotoUtil and ticking it again adds the path back. Meanwhile mList, count
 * and choiceCount track the unticked page indices and the remaining total shown on the confirm
 * button. Each toggle posts "del_pic_success" on mBus, and confirming finishes with result code 3.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.iflytek.cip.R;
import com.iflytek.cip.base.CircleBaseActivity;
import com.iflytek.cip.customview.IndiTextView;
import com.iflytek.cip.util.ImageLoader;
import com.iflytek.cip.util.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

public class BrowseActivity extends CircleBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "BrowseActivity";
    private ViewPager mImageViewPager;
    /**
     * Filled once in initView and never shrunk, so page indices stay fixed while PhotoUtil's own
     * list changes as pages are toggled.
     */
    private ArrayList<String> mSelectedImageList = new ArrayList<>();

    private IndiTextView mIndiTv;

    private ImageView mImgChoice;
    private ImageView mIvBack;

    private TextView mTvCount;
    private TextView mTvPosition;

    private int choiceCount;

    private boolean isChoiced = false;
    private boolean isCancel = false;

    /**
     * Indices of the pages currently unticked; count is kept equal to its size by onClick.
     */
    private List<Integer> mList = new ArrayList<>();

    private int mCurrentPosition;
    private int mCurrentItem;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        initView();
        initData();
    }

    @Override
    public int getStatusBgColor() {
        return R.color.black;
    }

    /**
     * Must run after initView, because mTvCount and mIndiTv are only assigned in initInflate; at
     * start every loaded photo counts as chosen.
     */
    private void initData() {
        choiceCount = mSelectedImageList.size();
        mTvCount.setText(mSelectedImageList.size() + "");
        mIndiTv.setTitle(choiceCount);
    }

    private void initView() {
        mImageViewPager = (ViewPager) findViewById(R.id.vp_imageView);
        mImgChoice = (ImageView) findViewById(R.id.iv_choice_artwork);

        mSelectedImageList.addAll(PhotoUtil.getsInstance().getDatas());

        mImageViewPager.setAdapter(pagerAdapter);

        // Assigns mIndiTv and mTvPosition, so it has to come before the listener is set on mIndiTv
        // below and before any page change updates the position label.
        initInflate();
        mImageViewPager.addOnPageChangeListener(this);
        mImgChoice.setOnClickListener(this);
        mIndiTv.setOnClickListener(this);
    }

    /**
     * The platform setContentView is not called: the action bar is set up first and the layout
     * then goes through setAbContentView.
     */
    @Override
    public void setContentView(int layoutResID) {
        initActionBar();
        setAbContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleLayoutBackground(R.color.black);
    }

    private void initInflate() {
        View centerRoot = mInflater.inflate(R.layout.choice_img_count, null);
        mTvCount = (TextView) centerRoot.findViewById(R.id.tv_count);
        mTvPosition = (TextView) centerRoot.findViewById(R.id.tv_position);
        titleTextLayout.addView(centerRoot);

        View leftView = mInflater.inflate(R.layout.photo_back_icon, null);
        leftView.setOnClickListener(this);
        addLeftView(leftView);

        View rightView = mInflater.inflate(R.layout.choice_img_complete, null);
        mIndiTv = (IndiTextView) rightView.findViewById(R.id.tv_image_choice_count_another);
        rightView.setOnClickListener(this);
        addRightView(rightView);
    }


    /**
     * Each page is a new PhotoView created on demand and removed from the container when the pager
     * discards it.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSelectedImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(BrowseActivity.this);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = mSelectedImageList.get(position);
            ImageLoader.getInstance().loadImage(path, photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page numbers are shown starting at 1, so position 0 displays "1".
        mTvPosition.setText((position + 1) + "");
        mCurrentPosition = position;

        Log.d(TAG, "mCurrentPosition:" + mCurrentPosition);
        // Each pass checks the same membership, so the icon depends only on whether this page is
        // in mList; with count at zero the loop does not run and the icon keeps its previous
        // state.
        for (int j = 0; j < count; j++) {
            Log.d(TAG, "mList:" + mList.get(j));
            if (mList.contains(mCurrentPosition)) {
                isCancel = true;
                mImgChoice.setImageResource(R.drawable.circle_choose);
            } else {
                isCancel = false;
                mImgChoice.setImageResource(R.drawable.icon_checked);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choice_artwork:
                mCurrentItem = mImageViewPager.getCurrentItem();
                // isCancel true means the current page is deselected; each click toggles it and
                // keeps choiceCount plus count equal to the list size. For example, with 3 images,
                // deselecting one gives choiceCount 2 and count 1.
                if (!isCancel) {
                    isCancel = true;
                    mImgChoice.setImageResource(R.drawable.circle_choose);

                    choiceCount--;
                    mIndiTv.setTitle(choiceCount);

                    count++;

                    mList.add(mCurrentItem);
                    // The path comes from the local list, so this index still matches the page
                    // even after earlier removals from PhotoUtil.
                    PhotoUtil.getsInstance().remove(mSelectedImageList.get(mCurrentItem));
                } else {
                    isCancel = false;
                    mImgChoice.setImageResource(R.drawable.icon_checked);

                    choiceCount++;
                    mIndiTv.setTitle(choiceCount);

                    count--;

                    // Casting to Integer removes the entry equal to this index; an int argument
                    // would call remove by position instead.
                    mList.remove((Integer)mCurrentItem);
                    PhotoUtil.getsInstance().add(mSelectedImageList.get(mCurrentItem));
                }
                mBus.post("del_pic_success");
                // every image has been deselected
                if (count == mSelectedImageList.size()) {
                    // With 3 images, the third untick makes count 3, so the confirm button is
                    // disabled and setComplete runs; every other case breaks out before
                    // setComplete.
                    mIndiTv.setClickable(false);
                } else {
                    mIndiTv.setClickable(true);
                    break;
                }
                mIndiTv.setComplete();
                break;
            case R.id.tv_image_choice_count_another:
                pagerAdapter.notifyDataSetChanged();
                // Returns result code 3 to the calling activity with no data Intent; the selection
                // itself is already held in PhotoUtil.
                setResult(3);
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
