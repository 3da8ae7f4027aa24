/*
 * Carries the URL to download and the callback to post once the bitmap is cached. Both fields are
 * set after construction.
 */
package com.mivorio.dev65584.app107822;

/**
 * One queued image request of an AsyncDrawableLoader.
 */
final class DrawableLoadTask {
    final AsyncDrawableLoader parent;
    String url;
    DrawableCallback callback;

    DrawableLoadTask(AsyncDrawableLoader parent) {
        this.parent = parent;
    }
}
