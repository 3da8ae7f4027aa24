/*
 * Chooses between the owner's two update calls: refreshTweets while the list view reports
 * refreshing, otherwise updateTweets.
 */
package com.mivorio.dev65584.app107822;

final class TwitterRefreshCallback implements RefreshListener {

    @Override
    public final void onRefresh() {
        if(owner.refreshListView.isRefreshing())
            owner.refreshTweets();
        else
            owner.updateTweets();
    }

    final Twitter6494 owner;

    TwitterRefreshCallback(Twitter6494 owner) {
        this.owner = owner;
    }
}
