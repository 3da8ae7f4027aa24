/*
 * Creates and versions the SQLite tables for channels and their entries, and prunes old entries
 * each time the helper is built. The constructor opens the writable database at once, so onCreate
 * or onUpgrade run before pruning. Entry rows may name a file in _data, and pruning removes those
 * files along with the rows. A full rebuild on upgrade also empties the cache folder.
 */
package com.mivorio.dev65584.app107822;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class RssDatabaseHelper extends SQLiteOpenHelper {

    RssDatabaseHelper(Context context) {
        // Version 2 is the current schema. Raising it routes existing databases through onUpgrade.
        super(context, "rssfeed.db", null, 2);
        // getWritableDatabase inside trimOldEntries creates or upgrades the database first, so
        // pruning runs on every construction.
        trimOldEntries();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Channel titles and links are each UNIQUE, so inserting a channel whose title or link is
        // already present fails.
        database.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
        String str = "CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content";
        str += " TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);";
        database.execSQL(str);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        assert newVersion == 2;
        // From version 1 only the media_link column is added, and existing rows are kept. An
        // SQLException here is ignored, so the upgrade still completes.
        if(oldVersion == 1 && newVersion == 2) {
            try {
                database.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            } catch (SQLException e) {
            }
        } else {
            // Any other version pair discards all channels, entries and cached files, then
            // rebuilds the schema.
            database.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            database.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
            deleteCacheFiles();
            onCreate(database);
        }
    }

    /**
     * The folder of the entries' thumbnail files, named by each row's _data.
     */
    static File getCacheDir() {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + "com.mivorio.dev65584.app107822" + "/" + "cache");
    }

    private static void deleteCacheFiles() {
        File cacheDir = getCacheDir();
        // Only entries directly inside the folder are deleted. Nothing is done when the folder
        // does not exist.
        if(cacheDir.isDirectory()) {
            String[] entries = cacheDir.list();
            for(int i=0; i < entries.length; ++i) {
                new File(cacheDir, entries[i]).delete();
            }
        }
    }
    /**
     * For each channel with more than 200 entries, keeps the 100 newest by pubdate and deletes the
     * rest with their _data files. For example, 250 entries drop to 100, while a channel with 180
     * is left alone.
     */
    private void trimOldEntries() {
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor channels = db.rawQuery("SELECT * FROM " + "rssfeed_channel", null);
        if(channels != null && channels.moveToFirst()) {
            do {
                long channel_id = channels.getLong(0);
                SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM " + "rssfeed_entry" + " WHERE channel_id=" + channel_id);
                long count = statement.simpleQueryForLong();
                statement.close();
                if(count > 200L) {
                    // Only one entry cursor is open at a time. The previous channel's cursor is
                    // closed before reuse, and the last one is closed after the loop.
                    if(cursor != null)
                        cursor.close();
                    // LIMIT -1 OFFSET 100 selects every row after the newest 100. The delete below
                    // uses the same subquery, so the files removed match the rows deleted.
                    cursor = db.rawQuery("SELECT * FROM " + "rssfeed_entry" + " WHERE _id in( SELECT _id FROM " + "rssfeed_entry" + " WHERE channel_id=" + channel_id + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)", null);
                    if(cursor.moveToFirst()) {
                        do {
                            int file_name_idx = cursor.getColumnIndex("_data");
                            if(file_name_idx != -1) {
                                String file_name = cursor.getString(file_name_idx);
                                File file = new File(file_name);
                                if(file.exists()) {
                                    file.delete();
                                }
                            }
                        } while(cursor.moveToNext());
                    }
                    db.execSQL("DELETE FROM " + "rssfeed_entry" + " WHERE _id in( SELECT _id FROM " + "rssfeed_entry" + " WHERE channel_id=" + channel_id + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
                }
            } while(channels.moveToNext());
        }
        if(channels != null) {
            channels.close();
        }
        if(cursor != null) {
            cursor.close();
        }
    }
}
