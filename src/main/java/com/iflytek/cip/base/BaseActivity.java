package com.iflytek.cip.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iflytek.cip.util.DensityUtil;
import com.iflytek.cip.util.MessageBus;
import com.squareup.otto.Bus;

/**
 * Base of the app's own screens. A subclass may set top_bar_bg (a drawable) and statusbar_color
 * (a color) before super.onCreate: the status bar takes getStatusBgColor(), which is
 * statusbar_color unless overridden, and the title bar that initActionBar builds takes
 * top_bar_bg. A screen with a title bar calls initActionBar and then setAbContentView instead of
 * setContentView; its views go into the bar's left, centre (titleTextLayout) and right parts.
 */
public class BaseActivity extends Activity {

    /** Height of the title bar in dp. */
    private static final int TITLE_BAR_HEIGHT = 48;

    protected int top_bar_bg;
    protected int statusbar_color;

    protected LayoutInflater mInflater;
    protected Bus mBus = MessageBus.getBusInstance();

    protected LinearLayout titleLayout;
    protected LinearLayout titleTextLayout;
    protected LinearLayout leftLayout;
    protected LinearLayout rightLayout;
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        if (getStatusBgColor() != 0) {
            getWindow().setStatusBarColor(getResources().getColor(getStatusBgColor()));
        }
    }

    /**
     * The color resource of the status bar; 0 leaves the theme's.
     */
    public int getStatusBgColor() {
        return statusbar_color;
    }

    /**
     * Builds the title bar: left views, the centre, then right views.
     */
    public void initActionBar() {
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (top_bar_bg != 0) {
            titleLayout.setBackgroundResource(top_bar_bg);
        }
        leftLayout = part(Gravity.CENTER_VERTICAL | Gravity.START);
        titleTextLayout = part(Gravity.CENTER);
        rightLayout = part(Gravity.CENTER_VERTICAL | Gravity.END);
        titleLayout.addView(leftLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleLayout.addView(titleTextLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        titleLayout.addView(rightLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rootLayout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, TITLE_BAR_HEIGHT)));
    }

    private LinearLayout part(int gravity) {
        LinearLayout part = new LinearLayout(this);
        part.setOrientation(LinearLayout.HORIZONTAL);
        part.setGravity(gravity);
        return part;
    }

    /**
     * Shows the layout under the title bar built by initActionBar.
     */
    public void setAbContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        mInflater.inflate(layoutResID, content, true);
        rootLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(rootLayout);
    }

    public void setTitleLayoutBackground(int colorRes) {
        titleLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void addLeftView(View view) {
        leftLayout.addView(view);
    }

    public void addRightView(View view) {
        rightLayout.addView(view);
    }
}
