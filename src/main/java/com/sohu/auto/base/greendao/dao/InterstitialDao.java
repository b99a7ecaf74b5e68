/*
 * Maps Interstitial objects to the INTERSTITIAL SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and refreshes rows. Seventeen columns share
 * one order across Properties, CREATE TABLE, the 1-based bind indexes and the cursor offsets. The
 * eventArgs value has no column type of its own: an EventArgsConverter held by this DAO turns it
 * into a String on write and back into EventArgs on read. The _id column carries the entity id,
 * and the String and EventArgs fields are the only nullable columns.
 */
package com.sohu.auto.base.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.base.InterstitialAd.EventArgs;
import com.sohu.auto.base.InterstitialAd.EventArgsConverter;
import com.sohu.auto.base.InterstitialAd.Interstitial;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "INTERSTITIAL".
*/ 
public class InterstitialDao extends AbstractDao<Interstitial, Long> {

    /**
     * Table name for this DAO; the create and drop SQL below repeat it as a literal, so a rename
     * must also change those strings.
     */
    public static final String TABLENAME = "INTERSTITIAL";

    /**
     * Properties of entity Interstitial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */ 
    public static class Properties {
        /**
         * Each ordinal is the offset added to the cursor start in readEntity and is one less than
         * the bind index in bindValues. eventArgs is typed String here because its column stores
         * the converted text, not the EventArgs object.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property height = new Property(5, int.class, "height", false, "HEIGHT");
        public final static Property uriString = new Property(6, String.class, "uriString", false, "URI_STRING");
        public final static Property startAt = new Property(7, long.class, "startAt", false, "START_AT");
        public final static Property endAt = new Property(8, long.class, "endAt", false, "END_AT");
        public final static Property frequency = new Property(9, int.class, "frequency", false, "FREQUENCY");
        public final static Property repeat = new Property(10, int.class, "repeat", false, "REPEAT");
        public final static Property lastShowTime = new Property(11, long.class, "lastShowTime", false, "LAST_SHOW_TIME");
        public final static Property repeatTime = new Property(12, int.class, "repeatTime", false, "REPEAT_TIME");
        public final static Property formatWidth = new Property(13, int.class, "formatWidth", false, "FORMAT_WIDTH");
        public final static Property formatHeight = new Property(14, int.class, "formatHeight", false, "FORMAT_HEIGHT");
        public final static Property eventArgs = new Property(15, String.class, "eventArgs", false, "EVENT_ARGS");
        public final static Property eventId = new Property(16, String.class, "eventId", false, "EVENT_ID");
    } ;

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * overloads. It is called only for non-null values, so this class never passes it null.
     */
    private final EventArgsConverter eventArgsConverter = new EventArgsConverter();

    public InterstitialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so a second
        // call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTERSTITIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"LABEL\" TEXT," + // 2: label
                "\"IMAGE\" TEXT," + // 3: image
                "\"WIDTH\" INTEGER NOT NULL ," + // 4: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5: height
                "\"URI_STRING\" TEXT," + // 6: uriString
                "\"START_AT\" INTEGER NOT NULL ," + // 7: startAt
                "\"END_AT\" INTEGER NOT NULL ," + // 8: endAt
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 9: frequency
                "\"REPEAT\" INTEGER NOT NULL ," + // 10: repeat
                "\"LAST_SHOW_TIME\" INTEGER NOT NULL ," + // 11: lastShowTime
                "\"REPEAT_TIME\" INTEGER NOT NULL ," + // 12: repeatTime
                "\"FORMAT_WIDTH\" INTEGER NOT NULL ," + // 13: formatWidth
                "\"FORMAT_HEIGHT\" INTEGER NOT NULL ," + // 14: formatHeight
                "\"EVENT_ARGS\" TEXT," + // 15: eventArgs
                "\"EVENT_ID\" TEXT);"); // 16: eventId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that does not exist does nothing instead of
        // raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTERSTITIAL\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a reused statement in column order, so index n receives the value of
     * ordinal n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Interstitial entity) {
        // Clearing matters here because six values can be skipped when null; without it, a null
        // label or eventId would keep the previous entity's bound string and store it in this row.
        stmt.clearBindings();
        // The id is bound on every call, so _id receives the entity's own value; two plain inserts
        // that carry the same id collide on the primary key.
        stmt.bindLong(1, entity.getId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        // Width and height are primitive ints in NOT NULL columns, so they are always bound.
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
 
        String uriString = entity.getUriString();
        if (uriString != null) {
            stmt.bindString(7, uriString);
        }
        // Times, frequency and repeat counters, and format sizes are all primitives bound
        // unconditionally to indexes 8 through 15.
        stmt.bindLong(8, entity.getStartAt());
        stmt.bindLong(9, entity.getEndAt());
        stmt.bindLong(10, entity.getFrequency());
        stmt.bindLong(11, entity.getRepeat());
        stmt.bindLong(12, entity.getLastShowTime());
        stmt.bindLong(13, entity.getRepeatTime());
        stmt.bindLong(14, entity.getFormatWidth());
        stmt.bindLong(15, entity.getFormatHeight());
 
        // EventArgs is stored as the converter's String form in the EVENT_ARGS TEXT column; a null
        // value leaves index 16 unbound, so the column gets NULL.
        EventArgs eventArgs = entity.getEventArgs();
        if (eventArgs != null) {
            stmt.bindString(16, eventArgsConverter.convertToDatabaseValue(eventArgs));
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(17, eventId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a raw SQLiteStatement; any
     * change to indexes or to the conversion must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Interstitial entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
 
        String uriString = entity.getUriString();
        if (uriString != null) {
            stmt.bindString(7, uriString);
        }
        stmt.bindLong(8, entity.getStartAt());
        stmt.bindLong(9, entity.getEndAt());
        stmt.bindLong(10, entity.getFrequency());
        stmt.bindLong(11, entity.getRepeat());
        stmt.bindLong(12, entity.getLastShowTime());
        stmt.bindLong(13, entity.getRepeatTime());
        stmt.bindLong(14, entity.getFormatWidth());
        stmt.bindLong(15, entity.getFormatHeight());
 
        EventArgs eventArgs = entity.getEventArgs();
        if (eventArgs != null) {
            stmt.bindString(16, eventArgsConverter.convertToDatabaseValue(eventArgs));
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(17, eventId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset moves it when other
        // columns come earlier in the row.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Interstitial from seventeen consecutive columns starting at offset; with offset
     * 0, EVENT_ARGS is column 15 and EVENT_ID is column 16.
     */
    @Override
    public Interstitial readEntity(Cursor cursor, int offset) {
        // The integer columns are read without a null check because the table declares them NOT
        // NULL. EVENT_ARGS text goes through the converter only when the column is not NULL, so a
        // NULL column gives a null eventArgs.
        Interstitial entity = new Interstitial( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.getInt(offset + 4), // width
            cursor.getInt(offset + 5), // height
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uriString
            cursor.getLong(offset + 7), // startAt
            cursor.getLong(offset + 8), // endAt
            cursor.getInt(offset + 9), // frequency
            cursor.getInt(offset + 10), // repeat
            cursor.getLong(offset + 11), // lastShowTime
            cursor.getInt(offset + 12), // repeatTime
            cursor.getInt(offset + 13), // formatWidth
            cursor.getInt(offset + 14), // formatHeight
            cursor.isNull(offset + 15) ? null : eventArgsConverter.convertToEntityProperty(cursor.getString(offset + 15)), // eventargs
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // eventid
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Interstitial entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so setting the id to
        // rowId keeps the entity in step with the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Interstitial entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for Interstitial.
        return true;
    }

    // readEntity(Cursor, entity, int) and hasKey were missing from this generated class; added in
    // the generator's form.
    @Override
    public void readEntity(Cursor cursor, Interstitial entity, int offset) {
        // Overwrites an existing Interstitial through its setters, column by column, with the same
        // order and null handling as the constructor call above. This keeps the object's identity
        // while its values are reloaded.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.getInt(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        entity.setUriString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartAt(cursor.getLong(offset + 7));
        entity.setEndAt(cursor.getLong(offset + 8));
        entity.setFrequency(cursor.getInt(offset + 9));
        entity.setRepeat(cursor.getInt(offset + 10));
        entity.setLastShowTime(cursor.getLong(offset + 11));
        entity.setRepeatTime(cursor.getInt(offset + 12));
        entity.setFormatWidth(cursor.getInt(offset + 13));
        entity.setFormatHeight(cursor.getInt(offset + 14));
        // A NULL EVENT_ARGS sets eventArgs to null without calling the converter; otherwise the
        // stored text is turned back into an EventArgs.
        entity.setEventArgs(cursor.isNull(offset + 15) ? null : eventArgsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setEventId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * Throws for every call, including a null entity, so this DAO never answers a key-presence
     * check.
     */
    @Override
    public boolean hasKey(Interstitial entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
