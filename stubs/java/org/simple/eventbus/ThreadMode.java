// Stand-in for AndroidEventBus (org.simple.eventbus) ThreadMode.
package org.simple.eventbus;

public enum ThreadMode {
    /**
     * AndroidEventBus also has POST and ASYNC.
     */
    MAIN
}
