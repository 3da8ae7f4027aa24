/*
 * Runs the feed fetch service directly against a local server and checks the rows it stores
 * through the content provider. The areas covered are RSS and Atom parsing, link and base joining,
 * thumbnails and media links, refresh rules, failures, date normalisation, and the database
 * helper's trimming and upgrade. Each test serves a document, runs the service synchronously
 * through run, then reads all entry rows in insertion order through rows.
 */
package com.mivorio.dev65584.app107822;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    /**
     * Shared opening of an RSS 2.0 document that declares the content, media and yt prefixes.
     * Callers append items and the closing channel and rss tags; Rss15609Test reuses it.
     */
    static final String RSS = "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
            + " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:yt=\"http://gdata.youtube.com/schemas/2007\"><channel><title>T</title>";
    private TestServer server;
    /**
     * Counts receiver callbacks. It is a one-element array because the anonymous receiver cannot
     * assign a captured local.
     */
    private final int[] results = {0};

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    private void run(String path, boolean force, boolean media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class).putExtra("url", server.url(path))
                .putExtra("force", force).putExtra("include_media", media).putExtra("receiver", new ResultReceiver(null) {
                    // With a null handler the ResultReceiver calls onReceiveResult on the thread
                    // that sends, so the count changes during handleIntent or the idle that
                    // follows.
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        results[0]++;
                    }
                });
        // handleIntent runs the service body on the test thread instead of an IntentService
        // worker. Idling then runs main-looper work such as toasts.
        Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<ContentValues> rows() {
        List<ContentValues> rows = new ArrayList<>();
        // Ordering by _id makes list index follow insertion order, which the refresh test relies
        // on.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(RssEntryTable.CONTENT_URI, null, null, null, "_id")) {
            while (c.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, row);
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void rssFeedBecomesRows() {
        server.put("/feed.xml", RSS + "<item><title>One</title><link>http://example.com/1</link>"
                + "<description>&lt;p&gt;Hello &lt;b&gt;world&lt;/b&gt;&lt;/p&gt;</description><pubDate>Tue, 03 Jun 2008 11:05:30 GMT</pubDate></item>"
                + "<item><title>Two</title><link>http://example.com/2</link><content:encoded><![CDATA[<i>Encoded</i>]]></content:encoded>"
                + "<pubDate>Wed, 04 Jun 2008 13:05:30 +0200</pubDate></item></channel></rss>");
        run("/feed.xml", false, false);
        List<ContentValues> rows = rows();
        assertEquals(2, rows.size());
        assertEquals("One", rows.get(0).getAsString("title"));
        assertEquals("http://example.com/1", rows.get(0).getAsString("link"));
        assertEquals("2008-06-03 11:05:30", rows.get(0).getAsString("pubdate"));
        // summary is the description with entities decoded and tags removed: <p>Hello
        // <b>world</b></p> gives Hello world.
        assertEquals("Hello world", rows.get(0).getAsString("summary"));
        // Item Two has only content:encoded, which ends up in both description and content.
        assertEquals("<i>Encoded</i>", rows.get(1).getAsString("description"));
        assertEquals("<i>Encoded</i>", rows.get(1).getAsString("content"));
        assertEquals("Encoded", rows.get(1).getAsString("summary"));
        // The +0200 offset is taken off, so 13:05:30 becomes 11:05:30 UTC.
        assertEquals("2008-06-04 11:05:30", rows.get(1).getAsString("pubdate"));
        // The receiver fires once per run, not once per item.
        assertEquals(1, results[0]);
    }

    @Test
    public void atomFeedJoinsBasesAndChoosesLink() {
        server.put("/atom.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://example.com/blog/index.html\">"
                + "<entry xml:base=\"posts/\"><title>A</title><link rel=\"edit\" href=\"/edit/1\"/><link rel=\"alternate\" type=\"text/html\" href=\"/one.html\"/>"
                + "<summary>Sum</summary><updated>2008-06-03T11:05:30.25+02:00</updated></entry></feed>");
        run("/atom.xml", false, false);
        ContentValues row = rows().get(0);
        assertEquals("A", row.getAsString("title"));
        // The rel=edit link is passed over for the text/html alternate. The stored link is the
        // feed base's directory, then the entry base, then the href without its leading slash:
        // blog/ + posts/ + one.html.
        assertEquals("http://example.com/blog/posts/one.html", row.getAsString("link"));
        assertEquals("Sum", row.getAsString("summary"));
        // Fractional seconds are dropped and the +02:00 offset removed, so 11:05:30.25 becomes
        // 09:05:30.
        assertEquals("2008-06-03 09:05:30", row.getAsString("pubdate"));
    }

    @Test
    public void atomAbsoluteLinksAndBasesAreNotJoined() {
        server.put("/atom.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://example.com\">"
                + "<entry xml:base=\"posts/\"><title>A</title><link href=\"https://secure.example.org/1\"/></entry>"
                + "<entry xml:base=\"http://other.example.org/b/\"><title>B</title><link href=\"two.html\"/></entry>"
                + "<entry xml:base=\"posts/\"><title>C</title><link href=\"three.html\"/></entry></feed>");
        run("/atom.xml", false, false);
        List<ContentValues> rows = rows();
        assertEquals("https://secure.example.org/1", rows.get(0).getAsString("link"));
        // An absolute entry base replaces the feed base, and the href is appended to it.
        assertEquals("http://other.example.org/b/two.html", rows.get(1).getAsString("link"));
        assertEquals("http://example.com/posts/three.html", rows.get(2).getAsString("link"));
    }

    @Test
    public void mediaThumbnailsAndYoutubeLink() throws Exception {
        server.putImage("/big.png", 640, 480);
        server.putImage("/small.png", 20, 20);
        server.put("/thumbs.xml", RSS + "<item><title>I</title><link>http://e/i</link><media:thumbnail url=\"" + server.url("/big.png") + "\"/></item>"
                + "<item><title>G</title><link>http://e/g</link><media:group><media:thumbnail url=\"" + server.url("/small.png") + "\"/></media:group></item>"
                + "</channel></rss>");
        run("/thumbs.xml", false, false);
        server.put("/yt.xml", RSS + "<item><title>Y</title><link>http://e/y</link><media:group><media:thumbnail url=\"" + server.url("/big.png") + "\"/>"
                + "<media:content url=\"http://e/v.3gp\" yt:format=\"1\"/><media:content url=\"http://e/v.swf\" yt:format=\"5\"/></media:group></item></channel></rss>");
        // This run has include_media on, so media:content is taken into account.
        run("/yt.xml", false, true);
        List<ContentValues> rows = rows();
        assertEquals(server.url("/big.png"), rows.get(0).getAsString("thumb"));
        // _data names a local file holding the downloaded thumbnail, and that file must not be
        // empty.
        assertTrue(new File(rows.get(0).getAsString("_data")).length() > 0);
        assertEquals(server.url("/small.png"), rows.get(1).getAsString("thumb"));
        // Of the two media:content entries, the one with yt:format 5 is stored.
        assertEquals("http://e/v.swf", rows.get(2).getAsString("media_link"));
        assertEquals(server.url("/big.png"), rows.get(2).getAsString("thumb"));
    }

    @Test
    public void refreshAddsOnlyNewItemsAndOnlyWhenForcedOrNew() {
        String one = "<item><title>One</title><link>http://e/1</link></item>";
        server.put("/feed.xml", RSS + one + "</channel></rss>");
        run("/feed.xml", false, false);
        server.put("/feed.xml", RSS + "<item><title>Two</title><link>http://e/2</link></item>" + one + "</channel></rss>");
        // An unforced run on a feed already loaded adds nothing, even though the feed gained Two.
        run("/feed.xml", false, false);
        assertEquals(1, rows().size());
        // A forced run adds only the unseen item, so One is not stored twice. Two, inserted last,
        // sorts to index 1.
        run("/feed.xml", true, false);
        assertEquals(2, rows().size());
        assertEquals("Two", rows().get(1).getAsString("title"));
    }

    @Test
    public void failedDownloadToastsAndStillReports() {
        // This path is not in the server's map, so the download gets a 404.
        run("/none.xml", false, false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The feed could not be loaded"));
        assertEquals(0, rows().size());
        // The receiver is still called once, although nothing was stored.
        assertEquals(1, results[0]);
    }

    @Test
    public void datesSortAsText() {
        assertEquals("2008-06-03 11:05:30", DateHelper.parseDate("Tue, 03 Jun 2008 11:05:30 GMT"));
        assertEquals("2008-06-03 09:05:30", DateHelper.parseDate(" Tue, 03 Jun 2008 11:05:30 +0200\n"));
        assertEquals("2008-06-03 11:05:30", DateHelper.parseDate("2008-06-03T11:05:30Z"));
        assertEquals("2008-06-03 11:05:30", DateHelper.parseDate("2008-06-03T11:05:30.123456Z"));
        assertEquals("2008-06-03 11:05:30", DateHelper.parseDate("Tue Jun 03 11:05:30 +0000 2008"));
        assertEquals(DateHelper.getDefaultDate(), DateHelper.parseDate("yesterday"));
    }

    @Test
    public void helperTrimsPast200EntriesKeepingNewest() {
        SQLiteDatabase db = new RssDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO rssfeed_channel (link) VALUES ('x')");
        // The zero-padded counter makes text order match insertion order, so MIN(pubdate) names
        // the oldest surviving row.
        for (int i = 0; i < 250; i++) {
            db.execSQL("INSERT INTO rssfeed_entry (channel_id, pubdate, _data) VALUES (1, ?, ?)",
                    new Object[] {String.format("2008-01-01 00:%03d", i), "/nonexistent/" + i + ".jpg"});
        }
        // A second helper opens the database again, and by then the trim has run: of 250 rows, the
        // 100 newest remain, indices 150 to 249.
        db = new RssDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(100, DatabaseUtils.queryNumEntries(db, "rssfeed_entry"));
        assertEquals("2008-01-01 00:150", DatabaseUtils.stringForQuery(db, "SELECT MIN(pubdate) FROM rssfeed_entry", null));
    }

    @Test
    public void upgradeFromVersion1KeepsEntries() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("rssfeed.db");
        path.getParentFile().mkdirs();
        // Builds the version 1 schema by hand, without media_link, and marks it version 1, so
        // opening it with the helper goes through the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT)");
        old.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,pubdate TEXT,_data TEXT)");
        old.execSQL("INSERT INTO rssfeed_entry (title) VALUES ('kept')");
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = new RssDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The query succeeds only if the upgrade added media_link, and it finds the old row with
        // that column left null.
        assertEquals("kept", DatabaseUtils.stringForQuery(db, "SELECT title FROM rssfeed_entry WHERE media_link IS NULL", null));
    }
}
