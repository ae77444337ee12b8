/*
 * Callback through which a list hands the chosen area to its owner.
 */
package com.iflytek.cip.util;

import com.iflytek.cip.domain.AreaBean;

/**
 * 列表选中一项后的回调（区域选择）
 */
public interface OnItemListener {
    void refresh(AreaBean object);
}
