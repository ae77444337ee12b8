package com.iflytek.cip.fragment;

/**
 * The services tab. HomeActivity sets isShow before showing it from the home tab's "more".
 */
public class ServiceFragment extends PlainWebFragment {

    public boolean isShow;

    @Override
    protected String getPageName() {
        return "service.html";
    }
}
