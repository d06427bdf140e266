// Stand-in for the AndroidEventBus library's delivery modes; the app uses only MAIN.
package org.simple.eventbus;

/**
 * AndroidEventBus also has POST and ASYNC modes.
 */
public enum ThreadMode {
    /** Deliver on the main (UI) thread. */
    MAIN
}
