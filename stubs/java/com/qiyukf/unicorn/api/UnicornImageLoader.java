// Stand-in for the Qiyu SDK's image-loader hook that the app implements with Glide.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);
}
