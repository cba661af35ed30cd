package com.bl.twd.listener;

/**
 * Marker: its implementers get their helpers from their base classes.
 */
public interface ChatViewHolderFactory {
}
