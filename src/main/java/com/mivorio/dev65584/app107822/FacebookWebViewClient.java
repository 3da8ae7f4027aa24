/*
 * WebView client for FacebookActivity. It toggles the activity's loading indicator and listener
 * around each page and syncs cookies when a page finishes. It also routes each navigated URL
 * either to another app or into the WebView itself.
 */
package com.mivorio.dev65584.app107822;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FacebookWebViewClient extends WebViewClient {
    final FacebookActivity activity;
    /**
     * Records the URL that shouldOverrideUrlLoading last sent out or loaded, and starts empty.
     */
    String lastUrl;

    FacebookWebViewClient(FacebookActivity activity) {
        super();
        this.lastUrl = "";
        this.activity = activity;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.activity.loadingListener != null) {
            // The listener gets false when a page starts and true when it finishes.
            this.activity.loadingListener.onLoadingChanged(false);
        }
        activity.showLoading();
    }

    public final void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        // Syncs cookies to storage after every finished page.
        CookieSyncManager.getInstance().sync(); 
        if (this.activity.loadingListener != null) {
            this.activity.loadingListener.onLoadingChanged(true);
        }
    }

    public final void onLoadResource(WebView view, String url) {
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Routing order: tel opens the dialer; mailto, geo and market open a viewer; any other URL
        // opens externally when enabled and not an asset URL. In every other case the URL loads in
        // the WebView.
        if(url.startsWith("tel:")) {
            try {
                // ACTION_DIAL fills in the number in the dialer without placing the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(callIntent);
                this.lastUrl = url;
            } catch(Exception e) {
                view.loadUrl(url);
                this.lastUrl = url;
            }
        } else if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(viewIntent);
                this.lastUrl = url;
            } catch(Exception e) {
                view.loadUrl(url);
                this.lastUrl = url;
            }
        } else {
            if(activity.externalUrlsEnabled){
               try {
                 if(!URLUtil.isAssetUrl(url)){
                   try {
                      ActivityLauncher.openUrl(view.getContext(),url);
                      this.lastUrl = url;
                   } catch(ActivityNotFoundException e) {
                     view.loadUrl(url);
                     this.lastUrl = url;
                   }
                 }else{
                   view.loadUrl(url);
                   this.lastUrl = url;
                 }
              } catch(Exception e) {
                 view.loadUrl(url);
                 this.lastUrl = url;
              }
            }else{
              view.loadUrl(url);
              this.lastUrl = url;
            }
        }

        // True stops the WebView from loading on its own, so each in-app load above calls loadUrl
        // itself.
        return true;
    }
}
