package com.bl.twd.base;

/**
 * Marker: its implementers get their helpers from their base classes.
 */
public interface EncryptedHolder {
}
