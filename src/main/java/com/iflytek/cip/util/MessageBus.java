package com.iflytek.cip.util;

import com.squareup.otto.Bus;

/**
 * The one event bus the screens share.
 */
public class MessageBus {

    private static final Bus BUS = new Bus();

    public static Bus getBusInstance() {
        return BUS;
    }
}
