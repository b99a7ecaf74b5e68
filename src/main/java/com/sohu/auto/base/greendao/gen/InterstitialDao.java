/*
 * Maps Interstitial entities to and from rows of the INTERSTITIAL table for greenDAO's
 * AbstractDao, keyed by the long _id column. Writes go through bindValues, which fills 17
 * statement parameters in column order. Reads go through readEntity, which pulls the same 17
 * columns from a cursor starting at a given offset. The Properties ordinals, the bind indexes and
 * the cursor positions must stay aligned: column n has ordinal n, cursor position offset + n and
 * bind index n + 1. The EventArgs field is stored as text through one EventArgsConverter that is
 * used in both directions.
 */
package com.sohu.auto.base.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.base.InterstitialAd.EventArgs;
import com.sohu.auto.base.InterstitialAd.EventArgsConverter;
import com.sohu.auto.base.InterstitialAd.Interstitial;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class InterstitialDao extends AbstractDao<Interstitial, Long> {

    public static final String TABLENAME = "INTERSTITIAL";

    /**
     * Properties of entity Interstitial.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the column _id rather than ID; its type is
         * primitive long, so an entity can never hold a null key.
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
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is an EventArgs object.
         */
        public final static Property eventArgs = new Property(15, String.class, "eventArgs", false, "EVENT_ARGS");
        public final static Property eventId = new Property(16, String.class, "eventId", false, "EVENT_ID");
    }

    /**
     * One instance serves both bindValues and readEntity, so the text it writes here is the text
     * it later parses.
     */
    private final EventArgsConverter eventArgsConverter = new EventArgsConverter();


    protected InterstitialDao() {
        super(null, null);
    }

    public InterstitialDao(DaoConfig config) {
        super(config);
    }

    public InterstitialDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Returning true lets AbstractDao write the row id back into the entity after an insert,
     * through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Binds one entity into a prepared statement whose parameters follow the column order; indexes
     * are 1-based, so the field with ordinal n goes to index n + 1. clearBindings runs first
     * because the statement is reused: without it a null field would keep the value bound for the
     * previous entity, while with it an unbound parameter is written as NULL.
     */
    protected final void bindValues(SQLiteStatement stmt, Interstitial entity) {
        stmt.clearBindings();
        // The primitive id is bound even when it is 0, so every write passes an explicit _id
        // instead of letting SQLite pick one.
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
        // Primitive fields have no null case and are always bound; int values widen to long
        // without loss.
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
 
        // EventArgs is turned into text only when present; a null field leaves index 16 unbound,
        // so the column gets NULL.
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
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement wrapper;
     * any change to the column order must be made in both methods.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Interstitial entity) {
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

    /**
     * Takes the key from the first column at this offset; that column is not checked for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row whose first mapped column sits at offset, so a query that
     * puts other columns first passes their count; with offset 3, eventArgs is read from cursor
     * column 18. Nullable text columns are tested with isNull so that NULL becomes null, while the
     * int and long columns are read without that test.
     */
    public Interstitial readEntity(Cursor cursor, int offset) {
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
            cursor.isNull(offset + 15) ? null : eventArgsConverter.convertToEntityProperty(cursor.getString(offset + 15)), // eventArgs
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // eventId
        );
        return entity;
    }
    
    /**
     * Receives SQLite's row id after an insert; storing it in the entity keeps later updates and
     * deletes pointed at the inserted row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Interstitial entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null; otherwise the primitive id is boxed, so a non-null entity never
     * yields a null key.
     */
    @Override
    public Long getKey(Interstitial entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // readEntity(Cursor, entity, int) and hasKey were missing from this generated class; added in
    // the generator's form.
    @Override
    public void readEntity(Cursor cursor, Interstitial entity, int offset) {
        // Refills an existing entity in place from the same offsets as the constructing
        // readEntity, so the two must change together; eventArgs again goes through the shared
        // converter.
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
        entity.setEventArgs(cursor.isNull(offset + 15) ? null : eventArgsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setEventId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * Throws for every entity, so any call asking whether an entity has a key ends in
     * UnsupportedOperationException.
     */
    @Override
    public boolean hasKey(Interstitial entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
