/*
 * Holds a root view weakly and, through b(), hides its adView child; as a click listener it opens
 * the fixed site and shows a short toast if no activity can handle that link.
 */
package com.mivorio.dev65584.app107822;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.ads.b;

import java.lang.ref.WeakReference;

public final class AdFallbackListener implements View.OnClickListener, b {
    final int adViewId;
    final int mivorioAdId;
    /**
     * A weak reference keeps the listener from holding the view tree alive; get() may return null
     * once the view has been collected.
     */
    final WeakReference<View> viewRef;

    public AdFallbackListener(View view) {
        // Both ids are read from R once, when the listener is built.
        this.mivorioAdId = R.id.mivorio_ad;
        this.adViewId = R.id.adView;
        this.viewRef = new WeakReference<View>(view);
    }

    /**
     * Hides the adView child, if the view still exists. It is GONE, so the hidden ad takes no
     * layout space.
     */
    public final void b() {
        if (this.viewRef != null) {
            View view = this.viewRef.get();
            if (view != null) {
                View adView = view.findViewById(this.adViewId);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The body is empty, as are those of c, d and e.
     */
    public final void a() {
    }

    public final void c() {
    }

    public final void d() {
    }

    public final void e() {
    }

    public final void onClick(View view) {
        Context context = view.getContext();
        if (context != null) {
            // If no activity can handle the link, the exception is caught here so it does not
            // escape the click handler.
            try {
                ActivityLauncher.openUrl(context, "http://www.mivorio.com");
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
