/*
 * Starts a refresh from the menu. It shows the list's refreshing state when the list view exists,
 * calls refresh(true) on the owner, and consumes the click.
 */
package com.mivorio.dev65584.app107822;

import android.view.MenuItem;

final class MenuRefreshClickListener implements MenuItem.OnMenuItemClickListener {

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if(owner.refreshListView != null)
            owner.refreshListView.startRefreshing();
        owner.refresh(true);
        return true;
    }

    final Rss15609 owner;

    MenuRefreshClickListener(Rss15609 owner) {
        this.owner = owner;
    }
}
