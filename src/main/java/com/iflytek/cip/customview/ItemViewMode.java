/*
 * Callback contract for applying settings to an item view, given the RecyclerView that holds it.
 */
package com.iflytek.cip.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给View设置参数接口
 */
public interface ItemViewMode {

    void applyToView(View view,RecyclerView recyclerView);

}
