package com.iflytek.cip.util;

import com.squareup.otto.BasicBus;

/**
 * The one event bus the screens share.
 */
public class MessageBus {

    private static final BasicBus BUS = new BasicBus();

    public static BasicBus getBusInstance() {
        return BUS;
    }
}
