/*
 * Puts one network ad view into the screen's adView frame and hooks up a listener that can fall
 * back to the house ad. With admob the house ad stays visible and is clickable through that same
 * listener. Otherwise the house ad is hidden at once and a Mobclix banner is added.
 */
package com.mivorio.dev65584.app107822;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;

/**
 * Joins a screen's ad bar (the adView frame over the mivorio_ad house ad) to an ad network,
 * "admob" or "mobclix". When no ad comes, the network's listener shows the house ad.
 */
final class AdBar {

    static void setUp(Activity activity, String network) {
        View root = activity.findViewById(android.R.id.content);
        ViewGroup adView = (ViewGroup) root.findViewById(R.id.adView);
        View houseAd = root.findViewById(R.id.mivorio_ad);
        // Any value other than exactly "admob" takes the Mobclix branch, and a null network throws
        // here.
        if (network.equals("admob")) {
            AdFallbackListener listener = new AdFallbackListener(root);
            houseAd.setOnClickListener(listener);
            AdView ad = new AdView(activity);
            adView.addView(ad);
            ad.setAdListener(listener);
        } else {
            houseAd.setVisibility(View.GONE);
            MobclixAdView banner = new MobclixAdView(activity);
            adView.addView(banner);
            banner.addMobclixAdViewListener(new MobclixFallbackListener(root));
        }
    }
}
