/*
 * Callback through which page load state reaches FacebookActivity.
 */
package com.mivorio.dev65584.app107822;

/**
 * Told false when a page starts loading and true when it has finished.
 */
interface LoadingListener {
    void onLoadingChanged(boolean loaded);
}
