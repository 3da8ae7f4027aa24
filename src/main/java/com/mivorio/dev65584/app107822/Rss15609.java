/*
 * Shows stored feed entries from RssEntryTable in a pull-to-refresh list. It reads them at once,
 * then asks RssService to update the channel, and the service's ResultReceiver reply triggers a
 * fresh query. Thumbnails come from the files named in each row's _data, through the image loader.
 * A tap opens an entry the way link_action sets, and a long press lets the user choose.
 */
package com.mivorio.dev65584.app107822;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * The RSS reader: the entries of the feed of the setting feed_url, or of the launching Intent's
 * "url", newest first.
 */
public class Rss15609 extends Activity {
    RefreshListView refreshListView;
    private String feedUrl;
    private SimpleCursorAdapter adapter;
    private AsyncDrawableLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_list);
        AdBar.setUp(this, getString(R.string.ad_network));
        // The chosen URL is both the feed that is fetched and the link that identifies its channel
        // in rssfeed_channel.
        feedUrl = getIntent().getStringExtra("url");
        if (feedUrl == null)
            feedUrl = getString(R.string.feed_url);
        loader = AsyncDrawableLoader.create();
        // The cursor starts null and flags are 0, so nothing is queried automatically; loadEntries
        // swaps cursors in.
        adapter = new SimpleCursorAdapter(this, R.layout.row, null, new String[] {"thumb", "title", "pubdate", "summary"},
                new int[] {R.id.image, R.id.title, R.id.date, R.id.text}, 0);
        // The thumb column only decides whether an image exists, and the picture itself is read
        // from the _data path as a file URL. An empty thumb binds null, which clears the view and
        // its tag so that a late callback is ignored.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int column) {
                if (view.getId() != R.id.image)
                    return false;
                // A row with a thumbnail shows its stored JPEG.
                DrawableCallback.bind(loader, (ImageView) view,
                        cursor.getString(column).equals("") ? null : "file://" + cursor.getString(cursor.getColumnIndex("_data")));
                return true;
            }
        });
        refreshListView = (RefreshListView) findViewById(R.id.refreshListView);
        refreshListView.setAdapter(adapter);
        refreshListView.setRefreshListener(new RssRefreshCallback(this));
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The resource integer indexes LinkAction.values(), so its value follows the
                // enum's declaration order.
                openEntry(position, LinkAction.values()[getResources().getInteger(R.integer.link_action)]);
            }
        });
        refreshListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        loadEntries();
        // Not forced: RssService fetches only when the channel has no last_update, so reopening
        // the screen does not reload a feed fetched before.
        refresh(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.refresh).setOnMenuItemClickListener(new MenuRefreshClickListener(this));
        return true;
    }

    /**
     * Starts RssService; when it is done the list reads the entries again and stops refreshing.
     */
    void refresh(boolean force) {
        Intent intent = new Intent(this, RssService.class);
        intent.putExtra("url", feedUrl);
        intent.putExtra("force", force);
        intent.putExtra("include_media", getResources().getBoolean(R.bool.include_media));
        // The Handler is created on the main thread, so onReceiveResult runs there and may touch
        // the adapter and the list.
        intent.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                loadEntries();
                refreshListView.onRefreshComplete();
            }
        });
        // The service sends its result after success, a skipped fetch or a failure alike, so the
        // refreshing state always ends.
        startService(intent);
    }

    private void loadEntries() {
        // The subquery matches the channel by link, so only this feed's entries are returned.
        // pubdate is sortable text, so DESC puts the newest first. changeCursor closes the
        // previous cursor.
        adapter.changeCursor(getContentResolver().query(RssEntryTable.CONTENT_URI, null,
                "channel_id IN (SELECT _id FROM rssfeed_channel WHERE link=?)", new String[] {feedUrl}, "pubdate DESC"));
    }

    void showItemMenu(final int position) {
        new AlertDialog.Builder(this).setItems(R.array.link_actions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index, so link_actions must list its labels in
                // LinkAction order.
                openEntry(position, LinkAction.values()[which]);
            }
        }).show();
    }

    /**
     * Opens the entry at the list position (the header counts) the given way. The link is
     * media_link where the entry has one.
     */
    private void openEntry(int position, LinkAction action) {
        // The click position counts the header, and getItemAtPosition counts it too, so the two
        // line up with the right cursor row.
        Cursor cursor = (Cursor) refreshListView.getItemAtPosition(position);
        String link = cursor.getString(cursor.getColumnIndex("media_link"));
        if (link == null || link.equals(""))
            link = cursor.getString(cursor.getColumnIndex("link"));
        switch (action) {
        case SHOW_RSS_CONTENT:
            String content = cursor.getString(cursor.getColumnIndex("content"));
            // Atom summaries are stored as description, so an entry without full content still
            // shows its summary.
            if (content == null || content.equals(""))
                content = cursor.getString(cursor.getColumnIndex("description"));
            new AlertDialog.Builder(this).setTitle(cursor.getString(cursor.getColumnIndex("title")))
                    .setMessage(Html.fromHtml(content)).setPositiveButton(android.R.string.ok, null).show();
            break;
        case OPEN_LINK_IN_APP:
            // FacebookActivity loads the "url" extra in place of its default page.
            startActivity(new Intent(this, FacebookActivity.class).putExtra("url", link));
            break;
        default:
            try {
                ActivityLauncher.openUrl(this, link);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
