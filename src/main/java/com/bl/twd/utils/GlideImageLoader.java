package com.bl.twd.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

/**
 * Image loading of the customer-service SDK, done by Glide.
 */
public class GlideImageLoader implements UnicornImageLoader {
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Blocks until loaded (call off the main thread); null when the image cannot be had. */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
    }
}
