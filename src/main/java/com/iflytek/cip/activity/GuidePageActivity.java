/*
 * Shows a three-page swipeable introduction and leaves for HomeActivity from a button on any of
 * the pages. All three page views are inflated once in onCreate and kept in pageView in display
 * order. StartPageAdapter hands those same instances to the ViewPager, adding and removing them as
 * pages come into and out of range. Each button starts HomeActivity and finishes this activity, so
 * Back does not return to the guide. The page-change callbacks are registered but empty.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.iflytek.cip.R;
import com.iflytek.cip.base.BaseActivity;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager vp_msg;
    /**
     * Holds the pages in display order; the adapter's positions index straight into this list.
     */
    private ArrayList<View> pageView;
    private View page_one;
    private View page_two;
    private View page_three;
    private Button skipone_btn;
    private Button skiptwo_btn;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        vp_msg=(ViewPager)findViewById(R.id.vp_msg);
        pageView=new ArrayList<View>();
        //初始化引导图片列表
        page_one=getLayoutInflater().inflate(R.layout.startpage_item_one,null);
        // With a null parent the root's layout_ attributes are not applied; the ViewPager lays the
        // page out itself.
        page_two=getLayoutInflater().inflate(R.layout.startpage_item_two,null);
        page_three=getLayoutInflater().inflate(R.layout.startpage_item_three,null);

        skipone_btn=(Button)page_one.findViewById(R.id.skip_one);
        skipone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuidePageActivity.this,HomeActivity.class);
                startActivity(intent);
                // Finishing after the start removes the guide from the back stack.
                finish();
            }
        });
        skiptwo_btn=(Button)page_two.findViewById(R.id.skip_two);
        skiptwo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuidePageActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        button=(Button)page_three.findViewById(R.id.startNewAc);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuidePageActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });


        //添加引导图片到列表
        pageView.add(page_one);
        // The order of these adds sets the page order, with page_one at index 0.
        pageView.add(page_two);
        pageView.add(page_three);

        vp_msg.setOnPageChangeListener(this);
        vp_msg.setAdapter(new StartPageAdapter());
        vp_msg.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each position maps to one pre-inflated view that also serves as the page key, so
     * isViewFromObject is a plain identity check.
     */
    class StartPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the stored view so that instantiateItem can later add the same instance
            // again without a parent clash.
            container.removeView(pageView.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageView.get(position));
            return pageView.get(position);
        }
    }
}
