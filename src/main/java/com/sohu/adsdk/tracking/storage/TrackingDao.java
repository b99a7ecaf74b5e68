package com.sohu.adsdk.tracking.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.tracking.expose.Plugin_VastTag;
import com.sohu.adsdk.tracking.model.TrackingEntity;
import com.sohu.adsdk.tracking.util.Logger;

import java.util.ArrayList;

public class TrackingDao {
    
    /**
     * This field is static and each constructor replaces it, so all DAO instances use the helper
     * built most recently.
     */
    private static TrackingDbHelper dbHelper;
    /**
     * The lock is static, so reads and writes from every instance run one at a time. That keeps
     * one method from closing the database while another is still using it.
     */
    private static Object lock = new Object();
    
    public TrackingDao(Context context) {
        dbHelper = new TrackingDbHelper(context);
    }
    
    /**
     * delete complete tracking row data.
     */
    public void deleteUploaded() {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                StringBuilder stb = new StringBuilder();
                stb.append("DELETE FROM ").append("tracking").append(" WHERE isUpload=1;");
                db.execSQL(stb.toString());
                // This line is reached only if the statement succeeded. Otherwise endTransaction
                // rolls back. Errors are logged and not rethrown, so callers cannot see whether
                // the call worked.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.errorLog(e.toString());
            } finally {
                if (db != null) {
                    try {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
            // Every method closes the database when it is done, and the next call opens it again
            // through the helper.
            db.close();
        }
    }
    
    public void deleteById(int id) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                StringBuilder stb = new StringBuilder();
                stb.append("DELETE FROM ").append("tracking").append(" WHERE id=?;");
                db.execSQL(stb.toString(), new String[]{String.valueOf(id)});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.errorLog(e.toString());
            } finally {
                if (db != null) {
                    try {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
            db.close();
        }
    }
    
    public void updateUrlAndIncrement(int id, TrackingEntity te) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                StringBuilder stb = new StringBuilder();
                stb.append("UPDATE ").append("tracking")
                   .append(" SET url=?,uptimes=uptimes+1")
                   .append(" WHERE id=?;");
                db.execSQL(stb.toString(), new String[]{String.valueOf(te.getUrl()), String.valueOf(id)});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.errorLog(e.toString());
            } finally {
                if (db != null) {
                    try {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
            db.close();
        }
    }
    
    public void insert(TrackingEntity te) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                StringBuilder stb = new StringBuilder();
                stb.append("insert into ").append("tracking")
                .append("(body,url,vastTag,exposeAction,isUpload,uptimes) ")
                .append("values(?,?,?,?,?,?)");
                // Enum values are bound as their toString() text, a null one as NULL. loadPending
                // reads them back by constant name; NULL or any other text comes back as null.
                // The entity's id is not written; the autoincrement key assigns it.
                db.execSQL(stb.toString(), new Object[]{te.getAdBody(), te.getUrl(), te.getVastTag(), te.getExposeAction(), te.getIsUpload(), te.getUptimes()});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.errorLog(e.toString());
            } finally {
                if (db != null) {
                    try {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
            db.close();
        }
    }
    
    public ArrayList<TrackingEntity> loadPending() {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<TrackingEntity> results = new ArrayList<TrackingEntity>();
            db.beginTransaction();
            try {
                StringBuilder stb = new StringBuilder();
                // Rows retried the fewest times come first. A NULL uptimes sorts ahead of every
                // number in SQLite.
                stb.append("SELECT * FROM ").append("tracking").append(" WHERE isUpload=0 order by uptimes asc");
                Cursor c = db.rawQuery(stb.toString(), null);
                try {
                while (c.moveToNext()) {
                    TrackingEntity te = new TrackingEntity();
                    te.setId(c.getInt(c.getColumnIndex("id")));
                    te.setUrl(c.getString(c.getColumnIndex("url")));
                    // A NULL or unknown stored name is read as null, so the row is still returned
                    // and can be sent or dropped like the others.
                    te.setVastTag(enumOf(Plugin_VastTag.class, c.getString(c.getColumnIndex("vastTag"))));
                    te.setAdBody(enumOf(Plugin_ExposeAdBoby.class, c.getString(c.getColumnIndex("body"))));
                    te.setExposeAction(enumOf(Plugin_ExposeAction.class, c
                            .getString(c.getColumnIndex("exposeAction"))));
                    te.setIsUpload(c.getInt(c.getColumnIndex("isUpload")));
                    te.setUptimes(c.getInt(c.getColumnIndex("uptimes")));
                    results.add(te);
                }
                } finally {
                    c.close();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.errorLog(e.toString());
            } finally {
                if (db != null) {
                    try {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
            db.close();
            // On error this is an empty or partial list, never null.
            return results;
        }
    }

    private static <T extends Enum<T>> T enumOf(Class<T> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (Exception e) {
            return null;
        }
    }
}
