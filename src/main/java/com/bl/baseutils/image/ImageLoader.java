/*
 * Collects a Glide request step by step (decode type, transformations, placeholders and model) in
 * one short-lived object, and only into() builds and starts it. The setters may come in any order
 * because into reads the final state. into does not reset anything, so calling into again on the
 * same instance repeats the last settings.
 */
package com.bl.baseutils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Fluent Glide front: ImageLoader.with(ctx).placeholder(res).load(model).into(view).
 */
public class ImageLoader {
    private final Context context;
    /**
     * Each option setter stores the returned options object rather than relying on mutation, so
     * the chain stays correct either way.
     */
    private RequestOptions options = new RequestOptions();
    private boolean asBitmap;
    private Object model;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader asBitmap() {
        asBitmap = true;
        return this;
    }

    public ImageLoader circleCrop() {
        options = options.circleCrop();
        return this;
    }

    public ImageLoader fitCenter() {
        options = options.fitCenter();
        return this;
    }

    public ImageLoader placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    /** Placeholder, error image and a cache signature (a changed signature reloads). */
    public ImageLoader placeholder(int resId, int errorResId, String signature) {
        // ObjectKey compares by the string's equality, so the same signature text reuses cached
        // results and a new one forces a reload.
        options = options.placeholder(resId).error(errorResId).signature(new ObjectKey(signature));
        return this;
    }

    /** A URL, file path, Uri or drawable resource id. */
    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public void into(ImageView view) {
        // Glide.with(context) ties the request to that context's lifecycle, so it stops when the
        // screen goes.
        RequestManager manager = Glide.with(context);
        (asBitmap ? manager.asBitmap() : manager.asDrawable()).load(model).apply(options).into(view);
    }
}
