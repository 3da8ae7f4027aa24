/*
 * contains tells a URL stored with a null bitmap apart from one that was never stored.
 */
package com.mivorio.dev65584.app107822;

import android.graphics.Bitmap;

/**
 * Bitmaps by URL. A URL may be held with a null bitmap, which the loader treats as a miss.
 */
interface ImageCache {
    boolean contains(String url);

    Bitmap get(String url);

    void put(String url, Bitmap bitmap);
}
