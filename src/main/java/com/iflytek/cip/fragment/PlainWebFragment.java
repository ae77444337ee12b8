package com.iflytek.cip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.mobilex.hybrid.base.BaseWebFragment;

/**
 * A home tab showing one local page of the web portal. HomeActivity sets isRepeat to false when
 * the area or the account changes; the tab then reloads its page the next time it is shown.
 */
public abstract class PlainWebFragment extends BaseWebFragment {

    public boolean isRepeat = true;

    /** The page's file name under cip/public/wcportal/0.0.1/page/. */
    protected abstract String getPageName();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    protected ViewGroup buildWebContainer(View view) {
        return (ViewGroup) view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isRepeat) {
            loadPage();
        }
    }

    private void loadPage() {
        isRepeat = true;
        loadUrl("file://" + getActivity().getApplicationContext().getFilesDir().getAbsolutePath()
                + "/cip/public/wcportal/0.0.1/page/" + getPageName());
    }
}
