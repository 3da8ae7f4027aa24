/*
 * Tests the feed list screen end to end against a local server. setUp serves a two-item feed and a
 * thumbnail, opens the screen with the feed URL and runs the fetch it asks for. The tests check
 * row order and contents, the refresh menu item and pull gesture, and what tap and long press do.
 * Every refresh must be followed by runStartedService, because started services are only recorded,
 * never run.
 */
package com.mivorio.dev65584.app107822;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class Rss15609Test {
    private TestServer server;
    private Rss15609 activity;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.putImage("/t.png", 50, 50);
        // Old is the earlier item and has an escaped HTML description. New has a thumbnail on the
        // test server and a media:content URL, but no description.
        server.put("/feed.xml", RssServiceTest.RSS + "<item><title>Old</title><link>http://e/old</link><description>&lt;b&gt;Body&lt;/b&gt;</description>"
                + "<pubDate>Mon, 02 Jun 2008 11:05:30 GMT</pubDate></item><item><title>New</title><link>http://e/new</link>"
                + "<media:group><media:thumbnail url=\"" + server.url("/t.png") + "\"/></media:group><media:content url=\"http://e/new.mp4\"/>"
                + "<pubDate>Tue, 03 Jun 2008 11:05:30 GMT</pubDate></item></channel></rss>");
        activity = Robolectric.buildActivity(Rss15609.class, new Intent().putExtra("url", server.url("/feed.xml"))).setup().get();
        // The first load is unforced, so this also asserts that the screen sent force=false.
        runStartedService(false);
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    /** Plays the host: runs the service that the screen started. */
    private void runStartedService(boolean force) {
        Intent intent = app.getNextStartedService();
        // The default is the opposite of force, so the check fails both when the extra is missing
        // and when it holds the wrong value.
        assertEquals(force, intent.getBooleanExtra("force", !force));
        Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
        // Lets work the service queued on the main looper run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFeedNewestFirstWithRowImage() throws Exception {
        RefreshListView list = activity.refreshListView;
        // Three children: position 0 is not an entry, then New and Old, newest first.
        assertEquals(3, list.getCount());
        assertEquals("New", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals("2008-06-02 11:05:30", ((TextView) list.getChildAt(2).findViewById(R.id.date)).getText().toString());
        assertEquals("Body", ((TextView) list.getChildAt(2).findViewById(R.id.text)).getText().toString());
        ImageView image = list.getChildAt(1).findViewById(R.id.image);
        // The row image loads off the main thread, so the test polls for it.
        assertTrue(TestServer.await(() -> image.getDrawable() != null));
    }

    @Test
    public void menuAndPullFetchAgain() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        // The menu item sets the list refreshing and starts a forced fetch; the flag clears only
        // once that fetch has run.
        assertTrue(activity.refreshListView.isRefreshing());
        runStartedService(true);
        assertFalse(activity.refreshListView.isRefreshing());

        long t = SystemClock.uptimeMillis();
        // A press, a 290-pixel drag down and a release form the pull gesture, which starts another
        // forced fetch.
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
        assertTrue(activity.refreshListView.isRefreshing());
        runStartedService(true);
        assertFalse(activity.refreshListView.isRefreshing());
    }

    @Test
    public void tapAndLongPressOpenEntryTheirWay() {
        // The setting link_action is SHOW_RSS_CONTENT.
        activity.refreshListView.performItemClick(null, 2, 0);
        // The tap was on position 2, which is Old, so the dialog shows Old's description with its
        // tags stripped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        activity.showItemMenu(1);
        // Option 1 opens the in-app web screen, and for New it passes the media URL, not the item
        // link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://e/new.mp4", inApp.getStringExtra("url"));

        activity.showItemMenu(2);
        // Option 2 opens the item link with a view intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://e/old", browser.getDataString());

        // With no activity resolvable, the same choice shows a toast instead.
        app.checkActivities(true);
        activity.showItemMenu(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }
}
