/*
 * Maps ErrorLog entities to rows of the ERROR_LOG table and back for greenDAO. Several orderings
 * line up column by column: the Properties ordinals, the CREATE TABLE column order, the 1-based
 * statement bind indexes and the 0-based cursor offsets. A new field must therefore go at the same
 * position in each. Stack traces pass through StackTraceElementConverter as JSON text, and the
 * crash flag is stored as 0 or 1. After an insert, the row id SQLite assigns is written back into
 * the entity as its key.
 */
package com.sohu.auto.developer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.developer.db.StackTraceElementConverter;
import com.sohu.auto.developer.entity.ErrorLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ERROR_LOG".
*/
public class ErrorLogDao extends AbstractDao<ErrorLog, Long> {

    /**
     * Table name used by greenDAO for this DAO; it matches the quoted name in the create and drop
     * statements.
     */
    public static final String TABLENAME = "ERROR_LOG";

    /**
     * Properties of entity ErrorLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column 0 is the key: property id maps to the _id column, the only property whose
         * primary-key argument is true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DetailMessage = new Property(1, String.class, "detailMessage", false, "DETAIL_MESSAGE");
        public final static Property ErrorId = new Property(2, Integer.class, "errorId", false, "ERROR_ID");
        /**
         * Declared as String because the column holds the converter's JSON text, while the entity
         * field is a StackTraceElement array.
         */
        public final static Property StackTraceElements = new Property(3, String.class, "stackTraceElements", false, "STACK_TRACE_ELEMENTS");
        public final static Property CTime = new Property(4, Long.class, "cTime", false, "C_TIME");
        public final static Property UTime = new Property(5, Long.class, "uTime", false, "U_TIME");
        public final static Property Times = new Property(6, Integer.class, "times", false, "TIMES");
        public final static Property OsLevel = new Property(7, String.class, "osLevel", false, "OS_LEVEL");
        public final static Property Brand = new Property(8, String.class, "brand", false, "BRAND");
        public final static Property AppVersion = new Property(9, String.class, "appVersion", false, "APP_VERSION");
        public final static Property NetState = new Property(10, Integer.class, "netState", false, "NET_STATE");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsCrash = new Property(11, Boolean.class, "isCrash", false, "IS_CRASH");
    }

    /**
     * One converter instance is kept per DAO and reused for every bind and read.
     */
    private final StackTraceElementConverter stackTraceElementsConverter = new StackTraceElementConverter();

    /**
     * Builds a DAO without a session; DaoSession uses the session-aware constructor below instead.
     */
    public ErrorLogDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DETAIL_MESSAGE\" TEXT," + // 1: detailMessage
                "\"ERROR_ID\" INTEGER," + // 2: errorId
                "\"STACK_TRACE_ELEMENTS\" TEXT," + // 3: stackTraceElements
                "\"C_TIME\" INTEGER," + // 4: cTime
                "\"U_TIME\" INTEGER," + // 5: uTime
                "\"TIMES\" INTEGER," + // 6: times
                "\"OS_LEVEL\" TEXT," + // 7: osLevel
                "\"BRAND\" TEXT," + // 8: brand
                "\"APP_VERSION\" TEXT," + // 9: appVersion
                "\"NET_STATE\" INTEGER," + // 10: netState
                "\"IS_CRASH\" INTEGER);"); // 11: isCrash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused prepared statement from the entity; bind indexes start at 1, so the property
     * with ordinal k binds at k + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorLog entity) {
        // Clearing first resets every parameter to NULL. Null fields are skipped below rather than
        // bound, so without this the previous entity's values would carry over into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert passes NULL for _id and SQLite assigns the key,
        // which updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String detailMessage = entity.getDetailMessage();
        if (detailMessage != null) {
            stmt.bindString(2, detailMessage);
        }
 
        Integer errorId = entity.getErrorId();
        if (errorId != null) {
            stmt.bindLong(3, errorId);
        }
 
        StackTraceElement[] stackTraceElements = entity.getStackTraceElements();
        if (stackTraceElements != null) {
            // The array is stored as JSON text; for example, a two-frame trace becomes a JSON
            // array of two objects.
            stmt.bindString(4, stackTraceElementsConverter.convertToDatabaseValue(stackTraceElements));
        }
 
        Long cTime = entity.getCTime();
        if (cTime != null) {
            stmt.bindLong(5, cTime);
        }
 
        Long uTime = entity.getUTime();
        if (uTime != null) {
            stmt.bindLong(6, uTime);
        }
 
        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(7, times);
        }
 
        String osLevel = entity.getOsLevel();
        if (osLevel != null) {
            stmt.bindString(8, osLevel);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(10, appVersion);
        }
 
        Integer netState = entity.getNetState();
        if (netState != null) {
            stmt.bindLong(11, netState);
        }
 
        Boolean isCrash = entity.getIsCrash();
        if (isCrash != null) {
            // True is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(12, isCrash ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for statements of Android's SQLiteStatement
     * type; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String detailMessage = entity.getDetailMessage();
        if (detailMessage != null) {
            stmt.bindString(2, detailMessage);
        }
 
        Integer errorId = entity.getErrorId();
        if (errorId != null) {
            stmt.bindLong(3, errorId);
        }
 
        StackTraceElement[] stackTraceElements = entity.getStackTraceElements();
        if (stackTraceElements != null) {
            stmt.bindString(4, stackTraceElementsConverter.convertToDatabaseValue(stackTraceElements));
        }
 
        Long cTime = entity.getCTime();
        if (cTime != null) {
            stmt.bindLong(5, cTime);
        }
 
        Long uTime = entity.getUTime();
        if (uTime != null) {
            stmt.bindLong(6, uTime);
        }
 
        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(7, times);
        }
 
        String osLevel = entity.getOsLevel();
        if (osLevel != null) {
            stmt.bindString(8, osLevel);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(10, appVersion);
        }
 
        Integer netState = entity.getNetState();
        if (netState != null) {
            stmt.bindLong(11, netState);
        }
 
        Boolean isCrash = entity.getIsCrash();
        if (isCrash != null) {
            stmt.bindLong(12, isCrash ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window, so it is read at offset + 0; a NULL key
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ErrorLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and each NULL column becomes null. A
        // non-null STACK_TRACE_ELEMENTS value is parsed back by the converter. With offset 0,
        // column 11 is read as a short, and any value other than 0 gives isCrash true.
        ErrorLog entity = new ErrorLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // detailMessage
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // errorId
            cursor.isNull(offset + 3) ? null : stackTraceElementsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // stackTraceElements
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // cTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // uTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // times
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // osLevel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appVersion
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // netState
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // isCrash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ErrorLog entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setErrorId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStackTraceElements(cursor.isNull(offset + 3) ? null : stackTraceElementsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTimes(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOsLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAppVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNetState(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsCrash(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ErrorLog entity, long rowId) {
        // Copies the SQLite row id into the entity. For example, inserting an ErrorLog with no id
        // into an empty table gives rowId 1, so getId() returns 1 afterwards and later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ErrorLog entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ErrorLog entity) {
        // An entity is reported as having a key exactly when its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods write changed rows of this table.
        return true;
    }
    
}
