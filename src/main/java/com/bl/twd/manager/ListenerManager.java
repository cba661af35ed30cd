package com.bl.twd.manager;

/**
 * Holds the listener the music pages share; null clears it.
 */
public class ListenerManager {
    private static final ListenerManager instance = new ListenerManager();
    private Object listener;

    public static ListenerManager getInstance() {
        return instance;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
