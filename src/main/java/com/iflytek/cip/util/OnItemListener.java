package com.iflytek.cip.util;

import com.iflytek.cip.domain.AreaBean;

/**
 * Hears which area was picked.
 */
public interface OnItemListener {

    void refresh(AreaBean object);
}
