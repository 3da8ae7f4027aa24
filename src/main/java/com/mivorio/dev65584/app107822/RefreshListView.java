/*
 * Tracks a pull gesture only from a touch that starts while the first row is visible. The finger's
 * travel is compared against a threshold in density-independent pixels. The header text moves
 * between the pull, release and refreshing strings. refreshing becomes true on release and is
 * cleared only by onRefreshComplete, which the owner must call.
 */
package com.mivorio.dev65584.app107822;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header line tells its refresh state. Pulling it down from the top past the
 * threshold and letting go calls the listener, then shows the refreshing state until
 * onRefreshComplete.
 */
public class RefreshListView extends ListView {
    private static final int THRESHOLD_DP = 60;
    private final TextView header;
    private RefreshListener refreshListener;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked. A touch that starts while the list is scrolled away from
     * the top stays untracked.
     */
    private float startY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 12, 0, 12);
        header.setText(R.string.pull_to_refresh);
        addHeaderView(header, null, false);
    }

    void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    boolean isRefreshing() {
        return refreshing;
    }

    void startRefreshing() {
        refreshing = true;
        header.setText(R.string.refreshing);
    }

    void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch, against the earlier down position. For example, at density
        // 2.0 the finger must travel more than 120 pixels below where it went down.
        boolean pulled = startY >= 0 && event.getY() - startY > THRESHOLD_DP * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A first visible position of 0 means the header row is at least partly on screen.
            startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!refreshing && startY >= 0)
                header.setText(pulled ? R.string.release_to_refresh : R.string.pull_to_refresh);
            break;
        case MotionEvent.ACTION_UP:
            startY = -1;
            if (pulled) {
                if (refreshListener != null)
                    refreshListener.onRefresh();
                startRefreshing();
            }
            break;
        }
        // The event still reaches ListView, so scrolling and item clicks work as usual.
        return super.onTouchEvent(event);
    }
}
