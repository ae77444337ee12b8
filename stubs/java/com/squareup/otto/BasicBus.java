// Stand-in for the otto bus class the app's build used (com.squareup.otto.BasicBus): the served
// otto 1.3.8 Bus under that name, with Bus's behaviour unchanged.
package com.squareup.otto;

public class BasicBus extends Bus {

    public BasicBus() {
        super();
    }

    public BasicBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }
}
