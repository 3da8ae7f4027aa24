package com.mivorio.dev65584.app107822;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdViewListener;

import java.lang.ref.WeakReference;

/**
 * Swaps a failed ad for the mivorio_ad view and opens the fixed site when that view is tapped. The
 * root view is held weakly.
 */
public final class MobclixFallbackListener implements View.OnClickListener,
        MobclixAdViewListener {
    final int adViewId;
    final int mivorioAdId;
    final WeakReference<View> viewRef;

    public MobclixFallbackListener(View view) {
        this.mivorioAdId = R.id.mivorio_ad;
        this.adViewId = R.id.adView;
        this.viewRef = new WeakReference<View>(view);
    }

    /**
     * Hides adView and shows mivorio_ad. It does nothing if the root view has been collected.
     * Either child may be absent, and each is handled on its own.
     */
    public final void b() {
        if (this.viewRef != null) {
            View v = this.viewRef.get();
            if (v != null) {
                View adView = v.findViewById(this.adViewId);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                View mivorioAd = v.findViewById(this.mivorioAdId);
                if (mivorioAd != null) {
                    mivorioAd.setVisibility(View.VISIBLE);
                    // Registers this object so that tapping the fallback view reaches onClick
                    // below.
                    mivorioAd.setOnClickListener(this);
                }
            }
        }
    }

    public final void a() {
    }

    public final boolean c() {
        return false;
    }

    public final void d() {
    }

    public final void e() {
    }

    @Override
    public final String f() {
        return null;
    }

    public final String g() {
        return null;
    }

    /**
     * If no app can handle the URL, a toast is shown instead of crashing.
     */
    public final void onClick(View v) {
        Context c = v.getContext();
        if (c != null) {
            try {
                ActivityLauncher.openUrl(c, "http://www.mivorio.com");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(c, "Error loading URL", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
