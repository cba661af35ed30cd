/*
 * Wraps a long time stamp as a Glide Key, so cached results are shared only between requests whose
 * stamps match. Disk-cache keys hash the stamp itself, and equals and hashCode compare only the
 * stamp.
 */
package com.bl.baseutils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide signature from a time stamp: a new stamp makes Glide load the image again.
 */
public class TimestampKey implements Key {
    private final long timestamp;

    public TimestampKey(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // putLong writes the stamp into exactly 8 bytes, so each distinct long feeds the digest a
        // distinct input.
        messageDigest.update(ByteBuffer.allocate(8).putLong(timestamp).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimestampKey && ((TimestampKey) o).timestamp == timestamp;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timestamp);
    }
}
