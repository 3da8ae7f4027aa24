/*
 * Hosts a JavaScript-enabled web view whose client is given this activity. The loading listener
 * mirrors page state into pageLoaded and into the Reload menu item. showLoading posts a fade-in of
 * the overlay. hideLoading cancels that fade-in if it is still pending, then fades the overlay
 * out, and a listener hides it afterwards.
 */
package com.mivorio.dev65584.app107822;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * Shows the page of the setting facebook_url, or of the launching Intent's "url", in a web view
 * with a loading indicator.
 */
public class FacebookActivity extends Activity {
    WebView webView;
    LoadingListener loadingListener;
    boolean externalUrlsEnabled;
    private View loading;
    private Runnable fadeIn;
    private MenuItem reloadItem;
    /**
     * Starts true so that a menu built before any page event shows Reload as enabled.
     * onCreateOptionsMenu copies the value because the menu may be created after loading has
     * begun.
     */
    private boolean pageLoaded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook);
        AdBar.setUp(this, getString(R.string.ad_network));
        externalUrlsEnabled = getResources().getBoolean(R.bool.external_urls);
        loading = findViewById(R.id.loading);
        // Reload is enabled only while no page is loading.
        loadingListener = new LoadingListener() {
            public void onLoadingChanged(boolean loaded) {
                pageLoaded = loaded;
                // reloadItem is null until the options menu exists, so early events only update
                // pageLoaded.
                if (reloadItem != null)
                    reloadItem.setEnabled(loaded);
            }
        };
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FacebookWebViewClient(this));
        // CookieSyncManager needs an instance for this context before the web view's cookies can
        // be synced.
        CookieSyncManager.createInstance(this);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : getString(R.string.facebook_url));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        reloadItem = menu.add(R.string.reload).setOnMenuItemClickListener(new ReloadMenuListener(this));
        reloadItem.setEnabled(pageLoaded);
        return true;
    }

    void showLoading() {
        loading.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        fadeIn = new ViewAnimationRunnable(loading, animation);
        // Posting puts the fade-in on the view's message queue instead of running it now, which is
        // why hideLoading can still remove it.
        loading.post(fadeIn);
    }

    void hideLoading() {
        // A fade-in that has not started yet would replace the fade-out.
        loading.removeCallbacks(fadeIn);
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new VisibilityHideListener(loading));
        loading.startAnimation(fadeOut);
    }
}
