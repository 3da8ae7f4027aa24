/*
 * Handles each request on the IntentService worker thread. It finds or creates the channel row for
 * the URL. When a fetch is due, it streams the feed through a namespace-aware SAX parser whose
 * XmlPathHandler applies the RSS and Atom mappings and passes entries to RssEntryWriter. A
 * completed parse stamps last_update, and any exception is reported as a toast on the main thread.
 */
package com.mivorio.dev65584.app107822;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.xmlpath.sax.handler.XmlPathHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the feed of the Intent's "url" into rssfeed.db, then sends the Intent's "receiver" a
 * result, so that the screen can stop its refresh indicator.
 */
public class RssService extends IntentService {

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        boolean include_media = intent.getBooleanExtra("include_media", false);
        RssDatabaseHelper helper = new RssDatabaseHelper(this);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            long channel_id;
            String last_update = null;
            Cursor cursor = db.query("rssfeed_channel", new String[] {"_id", "last_update"}, "link=?", new String[] {url}, null, null, null);
            if (cursor.moveToFirst()) {
                channel_id = cursor.getLong(0);
                last_update = cursor.getString(1);
            } else {
                ContentValues channel = new ContentValues();
                channel.put("link", url);
                channel_id = db.insert("rssfeed_channel", null, channel);
            }
            cursor.close();
            // Unless forced, a channel that was fetched before is not fetched again.
            if (last_update == null || intent.getBooleanExtra("force", false)) {
                ArrayList handlers = new ArrayList();
                RssElementMapper mapper = new RssElementMapper();
                // RSS and Atom mappings share one handler list, so a single pass reads either
                // format without first detecting which one the document is.
                mapper.addMappings(handlers, new RssItemMapper(include_media), true, include_media);
                mapper.addMappings(handlers, new AtomItemMapper(include_media), true, include_media);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // The Atom paths name elements by namespace, and the parser reports namespaces
                // only when it is namespace aware.
                factory.setNamespaceAware(true);
                InputStream stream = new URL(url).openStream();
                try {
                    factory.newSAXParser().parse(stream, new XmlPathHandler(handlers, new RssEntryWriter(getContentResolver(), channel_id)));
                } finally {
                    stream.close();
                }
                ContentValues channel = new ContentValues();
                // Stamped only after a full parse, so a failed first fetch leaves last_update null
                // and the next unforced refresh tries again.
                channel.put("last_update", DateHelper.format(new Date()));
                db.update("rssfeed_channel", channel, "_id=?", new String[] {String.valueOf(channel_id)});
            }
        } catch (Exception e) {
            // Posted to the main looper so the toast is shown from the UI thread rather than the
            // worker.
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, "The feed could not be loaded: " + e.getMessage()));
        } finally {
            helper.close();
            // Runs in finally, so the screen hears back whether the fetch happened, was skipped or
            // failed.
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            if (receiver != null) {
                receiver.send(0, null);
            }
        }
    }
}
