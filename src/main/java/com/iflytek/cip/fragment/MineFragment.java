package com.iflytek.cip.fragment;

/**
 * The user's own tab.
 */
public class MineFragment extends PlainWebFragment {

    @Override
    protected String getPageName() {
        return "mine.html";
    }
}
