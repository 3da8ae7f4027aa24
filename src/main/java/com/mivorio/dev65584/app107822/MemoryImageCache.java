/*
 * Stores bitmaps in a synchronized HashMap, so each call locks the map and entries are never
 * evicted. Null bitmaps are allowed as values.
 */
package com.mivorio.dev65584.app107822;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps every bitmap in memory. The loader thread puts while the main thread reads.
 */
final class MemoryImageCache implements ImageCache {
    private final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public boolean contains(String url) {
        // Using containsKey rather than get() != null keeps a stored null visible as present.
        return bitmaps.containsKey(url);
    }

    public Bitmap get(String url) {
        return bitmaps.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
