/*
 * Called by RefreshListView just before it switches to its refreshing text.
 */
package com.mivorio.dev65584.app107822;

/**
 * Told when the user pulls a RefreshListView down and lets go.
 */
interface RefreshListener {
    void onRefresh();
}
