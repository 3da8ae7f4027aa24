/*
 * Checks that, under either ad network setting, the banner ad view ends up hidden and the house ad
 * shown in its place opens the site. Both tests share one helper: it asserts visibility, clicks
 * once while activities resolve, then clicks again after making none resolve.
 */
package com.mivorio.dev65584.app107822;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdBarTest {
    /**
     * Built fresh for each test, because JUnit makes a new instance for every test method.
     */
    private final ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();

    private void assertFallbackOpensSite() {
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        View houseAd = activity.findViewById(R.id.mivorio_ad);
        assertEquals(View.VISIBLE, houseAd.getVisibility());
        houseAd.performClick();
        assertEquals("http://www.mivorio.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here on no activity resolves, so the second click must show the error toast
        // instead. The first click has to come before this.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        houseAd.performClick();
        assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobclixFallsBackToHouseAd() {
        // The setting ad_network is mobclix.
        assertFallbackOpensSite();
    }

    @Test
    public void admobFallsBackToHouseAd() {
        // Reloading the layout gives views untouched by the ad setup done at creation, before
        // AdBar is set up again for the other network.
        activity.setContentView(R.layout.contact);
        AdBar.setUp(activity, "admob");
        assertFallbackOpensSite();
    }
}
