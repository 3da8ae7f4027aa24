// Stand-in for AdMob's ad view, an ad service that can't be had here: no ad can be had, so it
// reports the failure to its listener as soon as the listener is set.
package com.google.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(b listener) {
        // Reports no ad at once; AdMob's setAdListener only stores the listener.
        listener.b();
    }
}
