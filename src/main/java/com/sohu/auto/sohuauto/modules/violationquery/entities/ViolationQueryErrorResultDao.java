/*
 * Maps ViolationQueryErrorResult objects to the VIOLATION_QUERY_ERROR_RESULT SQLite table through
 * greenDAO. The columns _id, CITY_CODE and NETWORK_ERROR sit at positions 0 to 2. Properties, the
 * bind indexes (shifted by one for SQL) and the cursor offsets in readEntity all use those same
 * positions. The NetworkError object is stored as TEXT and turned into a string and back by
 * NetworkErrorConverter. The Long dbID is the key and is filled from the new row id by
 * updateKeyAfterInsert.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.sohuauto.database.converter.NetworkErrorConverter;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import com.sohu.auto.sohuauto.entities.NetworkError;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "VIOLATION_QUERY_ERROR_RESULT".
*/
public class ViolationQueryErrorResultDao extends AbstractDao<ViolationQueryErrorResult, Long> {

    public static final String TABLENAME = "VIOLATION_QUERY_ERROR_RESULT";

    /**
     * Properties of entity ViolationQueryErrorResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records the column position, Java type, field name, whether it is the
         * primary key, and the column name. NetworkError is declared as String because its column
         * holds the converted text.
         */
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        public final static Property CityCode = new Property(1, Integer.class, "cityCode", false, "CITY_CODE");
        public final static Property NetworkError = new Property(2, String.class, "networkError", false, "NETWORK_ERROR");
    }

    private final NetworkErrorConverter networkErrorConverter = new NetworkErrorConverter();


    public ViolationQueryErrorResultDao(DaoConfig config) {
        super(config);
    }
    
    public ViolationQueryErrorResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIOLATION_QUERY_ERROR_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbID
                "\"CITY_CODE\" INTEGER," + // 1: cityCode
                "\"NETWORK_ERROR\" TEXT);"); // 2: networkError
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIOLATION_QUERY_ERROR_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so that any parameter skipped for a null field is bound as NULL
     * rather than keeping the previous entity's value. A null dbID leaves _id NULL, and SQLite
     * then gives that INTEGER PRIMARY KEY column a new row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ViolationQueryErrorResult entity) {
        stmt.clearBindings();
 
        Long dbID = entity.getDbID();
        if (dbID != null) {
            stmt.bindLong(1, dbID);
        }
 
        Integer cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindLong(2, cityCode);
        }
 
        NetworkError networkError = entity.getNetworkError();
        if (networkError != null) {
            stmt.bindString(3, networkErrorConverter.convertToDatabaseValue(networkError));
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the platform SQLiteStatement
     * type. The two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ViolationQueryErrorResult entity) {
        stmt.clearBindings();
 
        Long dbID = entity.getDbID();
        if (dbID != null) {
            stmt.bindLong(1, dbID);
        }
 
        Integer cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindLong(2, cityCode);
        }
 
        NetworkError networkError = entity.getNetworkError();
        if (networkError != null) {
            stmt.bindString(3, networkErrorConverter.convertToDatabaseValue(networkError));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider cursor, and the key is at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ViolationQueryErrorResult readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + position, and each NULL column becomes a null field, so
        // a NULL value stays null rather than turning into a number.
        ViolationQueryErrorResult entity = new ViolationQueryErrorResult(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cityCode
            cursor.isNull(offset + 2) ? null : networkErrorConverter.convertToEntityProperty(cursor.getString(offset + 2)) // networkError
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ViolationQueryErrorResult entity, int offset) {
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNetworkError(cursor.isNull(offset + 2) ? null : networkErrorConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ViolationQueryErrorResult entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so later updates and
        // deletes target that row.
        entity.setDbID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ViolationQueryErrorResult entity) {
        if(entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ViolationQueryErrorResult entity) {
        // Only dbID decides whether the entity has a key.
        return entity.getDbID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "violationViewData_NetworkErrors" to-many relationship of ViolationViewData. */
    public List<ViolationQueryErrorResult> _queryViolationViewData_NetworkErrors(Long dbID) {
        synchronized (this) {
            if (violationViewData_NetworkErrorsQuery == null) {
                QueryBuilder<ViolationQueryErrorResult> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DbID.eq(null));
                violationViewData_NetworkErrorsQuery = queryBuilder.build();
            }
        }
        Query<ViolationQueryErrorResult> query = violationViewData_NetworkErrorsQuery.forCurrentThread();
        query.setParameter(0, dbID);
        return query.list();
    }

    /**
     * Cached query for the method above. It stays null until that method's first call.
     */
    private Query<ViolationQueryErrorResult> violationViewData_NetworkErrorsQuery;

}
