/*
 * Names discover.html as the page PlainWebFragment loads for this tab.
 */
package com.iflytek.cip.fragment;

/**
 * The discover tab.
 */
public class DiscoverFragment extends PlainWebFragment {

    @Override
    protected String getPageName() {
        return "discover.html";
    }
}
