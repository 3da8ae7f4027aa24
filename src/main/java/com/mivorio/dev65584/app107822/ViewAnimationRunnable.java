package com.mivorio.dev65584.app107822;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts the animation later, when the runnable is posted. It skips the view once it has been
 * collected.
 */
final class ViewAnimationRunnable implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public ViewAnimationRunnable(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);

        this.animation = animation;
    }

    public final void run() {
        View view = this.viewRef.get();
        // Also skips a view that is GONE, so a hidden view is never animated.
        if (view != null && this.animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(this.animation);
        }
    }
}
