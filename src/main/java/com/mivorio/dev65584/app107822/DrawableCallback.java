/*
 * Links an image view to the asynchronous loader. bind tags the view with its URL and asks the
 * loader for a drawable, handing over a callback for a later load. run compares the tag again
 * before reading the loader's cache.
 */
package com.mivorio.dev65584.app107822;

import android.widget.ImageView;

/**
 * Posted on the loader's handler once an image is cached. It redraws the row's image, unless the
 * row's view has since been bound to another image (its tag holds the current URL).
 */
final class DrawableCallback implements Runnable {
    final AsyncDrawableLoader loader;
    final ImageView view;
    final String url;

    DrawableCallback(AsyncDrawableLoader loader, ImageView view, String url) {
        this.loader = loader;
        this.view = view;
        this.url = url;
    }

    /**
     * Shows the image of url in the row's view, at once when cached, else once loaded; a null url
     * shows none.
     */
    static void bind(AsyncDrawableLoader loader, ImageView view, String url) {
        // The tag is set before the lookup, so a callback still queued for an older URL sees the
        // mismatch in run and leaves the view alone.
        view.setTag(url);
        view.setImageDrawable(url == null ? null : loader.getDrawable(url, new DrawableCallback(loader, view, url)));
    }

    public final void run() {
        if (url.equals(view.getTag())) {
            view.setImageDrawable(loader.getDrawable(url, this));
        }
    }
}
