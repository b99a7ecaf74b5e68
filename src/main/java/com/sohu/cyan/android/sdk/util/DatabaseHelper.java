/*
 * Caches bitmaps in a one-table SQLite database keyed by url. insert stores each bitmap as PNG
 * bytes with the save time in milliseconds, and getCache decodes those bytes back. Both methods
 * synchronize on the helper instance, so a read and a write on it never overlap.
 */
package com.sohu.cyan.android.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * The SDK's image cache (avatars, attachments): PNG bytes by url in a small database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cyan_image_cache.db";
    private static final String TABLE = "image_cache";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so each url has at most one row; insert relies on this to
        // replace an older image.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, data BLOB, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away every cached image and starts an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The cached image of the url, or null. */
    public synchronized Bitmap getCache(String url) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"data"}, "url=?", new String[]{url}, null, null, null);
        try {
            if (c.moveToFirst()) {
                byte[] data = c.getBlob(0);
                // A stored blob that BitmapFactory cannot decode also yields null, the same as a
                // url that was never cached.
                return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            return null;
        } finally {
            c.close();
        }
    }

    public synchronized void insert(String url, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the stored bytes keep the
        // full image; the bitmap must not be null.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", out.toByteArray());
        // The time column is filled here but not read by getCache.
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE makes a second insert for the same url overwrite the row rather than
        // fail.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
