/*
 * Answers a refresh request by calling refresh(true) on the owner.
 */
package com.mivorio.dev65584.app107822;

final class RssRefreshCallback implements RefreshListener {

    @Override
    public final void onRefresh() {
        owner.refresh(true);
    }

    final Rss15609 owner;

    RssRefreshCallback(Rss15609 owner) {
        this.owner = owner;
    }
}
