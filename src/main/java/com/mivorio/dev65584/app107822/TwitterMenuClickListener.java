/*
 * Starts a tweet refresh from the menu. It shows the list's refreshing state when the list view
 * exists, calls refreshTweets on the owner, and consumes the click.
 */
package com.mivorio.dev65584.app107822;

import android.view.MenuItem;

final class TwitterMenuClickListener implements MenuItem.OnMenuItemClickListener {

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if(owner.refreshListView != null)
            owner.refreshListView.startRefreshing();
        owner.refreshTweets();
        return true;
    }

    final Twitter6494 owner;

    TwitterMenuClickListener(Twitter6494 owner) {
        this.owner = owner;
    }
}
