/*
 * Serves a cached bitmap as a drawable at once, or queues a load task and returns null. The loader
 * thread that works through the shared pending list is started only when it is not already
 * running. Each queued task carries the url, the caller's callback and this loader.
 */
package com.mivorio.dev65584.app107822;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

public class AsyncDrawableLoader {
    private static final String TAG = AsyncDrawableLoader.class.getName();
    
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the loader.
     */
    final Handler handler = new Handler();
    final ImageCache cache;
    
    /**
     * getDrawable adds tasks here, and the loader runnable gets this loader in its constructor.
     */
    final ArrayList<DrawableLoadTask> pendingRequests;
    final private LoaderRunnable loaderRunnable = new LoaderRunnable(this);
    private Thread loaderThread = new Thread(loaderRunnable);
    
    private AsyncDrawableLoader(ImageCache cache) {
        this.cache = cache;
        this.pendingRequests = new ArrayList<DrawableLoadTask>();
    }

    public static AsyncDrawableLoader create() {
        return new AsyncDrawableLoader(new MemoryImageCache());
    }
    
    public final Drawable getDrawable(String url, DrawableCallback callback) {
        // An entry can exist with a null bitmap. In that case the code falls through and queues a
        // fresh load, just as for a cache miss.
        if (this.cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        
        DrawableLoadTask task = new DrawableLoadTask(this);
        task.url = url;
        task.callback = callback;
        this.pendingRequests.add(task);
        // a finished thread cannot be restarted, so a new one is created
        if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
        } else if ( loaderThread.getState() == Thread.State.TERMINATED) {
            loaderThread = new Thread(loaderRunnable);
            loaderThread.start();
        }

        // A null result tells the caller that no cached bitmap was ready and that the request is
        // now queued.
        return null;
    }
}
