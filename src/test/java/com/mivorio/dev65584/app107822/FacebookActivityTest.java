/*
 * Tests the web screen: which page it loads first, how its WebViewClient routes each URL, and how
 * the loading indicator and reload menu item follow page loads. The tests reach the activity's
 * package-visible webView and externalUrlsEnabled fields directly. They call the client's
 * callbacks by hand instead of loading real pages.
 */
package com.mivorio.dev65584.app107822;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {

    @Test
    public void loadsPageOfSettingOrExtra() {
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        // Without an extra, the first page comes from the facebook_url string resource; a url
        // extra replaces it.
        assertEquals(activity.getString(R.string.facebook_url), shadowOf(activity.webView).getLastLoadedUrl());
        activity = Robolectric.buildActivity(FacebookActivity.class, new Intent().putExtra("url", "http://127.0.0.1/p")).setup().get();
        assertEquals("http://127.0.0.1/p", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void linksGoWhereTheClientSendsThem() {
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // tel: links start a dial intent and geo: links a view intent with the same data, instead
        // of loading in the page.
        client.shouldOverrideUrlLoading(activity.webView, "tel:5550100");
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(activity.webView, "geo:0,0?q=x");
        assertEquals("geo:0,0?q=x", shadowOf(activity).getNextStartedActivity().getDataString());
        // With external URLs off, web links stay in the web view.
        client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/a");
        assertEquals("http://127.0.0.1/a", shadowOf(activity.webView).getLastLoadedUrl());

        // With external URLs on, web links leave as intents. Once no activity resolves, the client
        // falls back to loading the link in the web view.
        activity.externalUrlsEnabled = true;
        client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/b");
        assertEquals("http://127.0.0.1/b", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/c");
        assertEquals("http://127.0.0.1/c", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void indicatorAndReloadFollowLoading() {
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        RoboMenuItem reload = (RoboMenuItem) menu.getItem(0);
        View loading = activity.findViewById(R.id.loading);
        ShadowWebView webView = shadowOf(activity.webView);

        webView.getWebViewClient().onPageStarted(activity.webView, "http://127.0.0.1/", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(reload.isEnabled());
        webView.getWebViewClient().onPageFinished(activity.webView, "http://127.0.0.1/");
        // The indicator is hidden only after the main looper runs queued work, so the looper is
        // advanced by a second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(reload.isEnabled());
        // The re-enabled reload item triggers exactly one reload of the web view.
        reload.click();
        assertEquals(1, webView.getReloadInvocations());
    }
}
