/*
 * Menu listener that reloads the FacebookActivity's WebView and reports the click as handled.
 */
package com.mivorio.dev65584.app107822;

import android.view.MenuItem;

final class ReloadMenuListener implements MenuItem.OnMenuItemClickListener {
    final FacebookActivity activity;

    ReloadMenuListener(FacebookActivity activity) {
        this.activity = activity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        this.activity.webView.reload();
        // True consumes the click, so no other handler runs.
        return true;
    }
}
