package com.mivorio.dev65584.app107822;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityHideListener implements Animation.AnimationListener {

    public VisibilityHideListener(View view) {
        // A weak reference keeps this listener from holding the view alive. If the view has been
        // collected, nothing happens.
        viewRef = new WeakReference<View>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if(view != null) {
            // Visibility is set to GONE only at the end, so the view stays visible while it
            // animates.
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}

    final WeakReference<View> viewRef;
    final int hiddenVisibility;
}
