/*
 * Callback interface that receives the view that was clicked.
 */
package com.mivorio.dev65584.app107822;

import android.view.View;

public interface ViewClickCallback {
    void onViewClicked(View view);
}
