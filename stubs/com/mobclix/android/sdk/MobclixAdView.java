// Stand-in for Mobclix's banner view, an ad service that can't be had here: no ad can be had, so it
// reports the failure to each listener as soon as the listener is added.
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

public class MobclixAdView extends View {
    public MobclixAdView(Context context) {
        super(context);
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        // Signals failure on adding; Mobclix's method only registers the listener.
        listener.b();
    }
}
