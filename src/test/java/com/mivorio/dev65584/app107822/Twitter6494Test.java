/*
 * Checks the tweet list screen against a local server: the first load, the pull that asks only for
 * newer tweets and puts them on top, and the toast on failure. The screen gets the server root as
 * its url extra and fetches in the background. For that reason the tests wait on the refreshing
 * flag or the toast.
 */
package com.mivorio.dev65584.app107822;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Twitter6494Test {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    private static String tweet(int id, String text) {
        // The seconds of created_at are 3 followed by the id, so id 2 gives 11:05:32 and every
        // tweet gets a distinct time.
        return "{\"id\":" + id + ",\"text\":\"" + text + "\",\"created_at\":\"Tue Jun 03 11:05:3" + id
                + " +0000 2008\",\"user\":{\"name\":\"Mivorio\",\"screen_name\":\"mivorio\",\"profile_image_url\":\"\"}}";
    }

    private Twitter6494 open() {
        return Robolectric.buildActivity(Twitter6494.class, new Intent().putExtra("url", server.url(""))).setup().get();
    }

    @Test
    public void showsTimelineThenPullAddsNewerOnTop() throws Exception {
        server.put("/statuses/user_timeline.json", "[" + tweet(2, "Second") + "," + tweet(1, "First") + "]");
        Twitter6494 activity = open();
        RefreshListView list = activity.refreshListView;
        assertTrue(TestServer.await(() -> !list.isRefreshing()));
        assertEquals("screen_name=mivorio&count=20", server.lastQuery);
        // One adapter item is not a tweet, so the count is one more than the tweets returned.
        assertEquals(2, list.getAdapter().getCount() - 1);
        // Measuring and laying out creates the child views that getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals("2008-06-03 11:05:32", ((TextView) list.getChildAt(1).findViewById(R.id.date)).getText().toString());

        server.put("/statuses/user_timeline.json", "[" + tweet(3, "Third") + "]");
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A press and a release 290 pixels lower, with no move between, starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
        assertTrue(TestServer.await(() -> !list.isRefreshing()));
        // The refresh asks only for tweets after the highest id shown, 2.
        assertEquals("screen_name=mivorio&count=20&since_id=2", server.lastQuery);
        String ids = "";
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ids += ((JSONObject) list.getAdapter().getItem(i)).getInt("id");
        }
        // Positions 1 onward read 3, 2, 1, so the new tweet sits above the earlier two.
        assertEquals("321", ids);
    }

    @Test
    public void failingServerToastsAndStopsRefreshing() throws Exception {
        Twitter6494 activity = open();
        // No file is served, so the request gets a 404. The toast arrives through the looper,
        // hence the wait.
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("The tweets could not be loaded.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.refreshListView.isRefreshing());
    }
}
