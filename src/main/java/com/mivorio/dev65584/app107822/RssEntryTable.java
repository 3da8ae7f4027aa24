/*
 * Serves the entry table over one content URI backed by RssDatabaseHelper. query handles both the
 * whole table and a single row by id. insert skips duplicates and gives each new row a thumbnail
 * path. openFile opens that path through the _data column. update and delete leave rows as they
 * are and report zero.
 */
package com.mivorio.dev65584.app107822;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The rssfeed_entry table, served as a content provider. Each row's _data names its thumbnail
 * JPEG in the cache folder that RssDatabaseHelper empties.
 */
public final class RssEntryTable extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev65584.app107822.rssfeed/rssfeed_entry");
    private RssDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new RssDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A URI that adds an id segment, such as .../rssfeed_entry/7, replaces any caller
        // selection with that row's id.
        if (uri.getPathSegments().size() > 1) {
            selection = "_id=?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        return helper.getReadableDatabase().query("rssfeed_entry", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * An entry whose channel already holds one with the same link and title is not added again;
     * its URI is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A duplicate is found by exact text match on channel, link and title. The finally closes
        // the cursor on both the return and the fall-through path.
        Cursor cursor = db.query("rssfeed_entry", new String[] {"_id"}, "channel_id=? AND link=? AND title=?",
                new String[] {values.getAsString("channel_id"), values.getAsString("link"), values.getAsString("title")}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return ContentUris.withAppendedId(CONTENT_URI, cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        long id = db.insert("rssfeed_entry", null, values);
        File cacheDir = RssDatabaseHelper.getCacheDir();
        // Creates the cache folder if it is missing, and does nothing when it already exists.
        cacheDir.mkdirs();
        ContentValues data = new ContentValues();
        // The path depends on the row id that insert returns, so it needs a second write. For
        // example, id 42 gives 42.jpg in the cache folder.
        data.put("_data", new File(cacheDir, id + ".jpg").getPath());
        db.update("rssfeed_entry", data, "_id=?", new String[] {String.valueOf(id)});
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openFileHelper reads the _data column of the row the URI names and opens that file in
        // the given mode.
        return openFileHelper(uri, mode);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
