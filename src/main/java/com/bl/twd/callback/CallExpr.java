package com.bl.twd.callback;

/**
 * Marker: its implementers get their helpers from their base classes.
 */
public interface CallExpr {
}
