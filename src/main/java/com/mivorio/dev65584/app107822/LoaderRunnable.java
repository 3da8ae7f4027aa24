/*
 * Drains the loader's shared pendingRequests list, taking from the front under its lock. Downloads
 * run outside the lock, so new requests can be added meanwhile. Each result is put in the cache
 * before its callback is posted to the loader's handler.
 */
package com.mivorio.dev65584.app107822;

import android.graphics.Bitmap;

/**
 * Loads the loader's queued tasks until none is left. Only a loaded image posts its callback, so a
 * failed one is not queued again by its row.
 */
final class LoaderRunnable implements Runnable {
    final AsyncDrawableLoader loader;

    LoaderRunnable(AsyncDrawableLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        while (true) {
            DrawableLoadTask task;
            synchronized (loader.pendingRequests) {
                if (loader.pendingRequests.isEmpty()) {
                    return;
                }
                task = loader.pendingRequests.remove(0);
            }
            Bitmap bitmap = BitmapDownloader.load(task.url);
            // A null bitmap is stored too, so the URL then counts as contained.
            loader.cache.put(task.url, bitmap);
            if (bitmap != null) {
                loader.handler.post(task.callback);
            }
        }
    }
}
