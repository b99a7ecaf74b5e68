/*
 * Maps ViolationViewData objects to the six columns of the VIOLATION_VIEW_DATA table for
 * greenDAO's AbstractDao. The key, plate and update time go in as plain values; the car and both
 * lists are turned into JSON by one shared Gson on write and parsed back on read, the lists
 * through TypeTokens so their element types survive. Column order in Properties, createTable, both
 * bindValues and readEntity must match: binding uses 1-based indexes, reading uses offset plus the
 * 0-based column index.
 */
package com.sohu.auto.sohuauto.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIOLATION_VIEW_DATA" (greenDAO 3 form, as its generator writes it).
 */
public class ViolationViewDataDao extends AbstractDao<ViolationViewData, Long> {

    public static final String TABLENAME = "VIOLATION_VIEW_DATA";

    /**
     * Shared by writing and reading so both use the same JSON form; Gson may be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Properties of entity ViolationViewData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lpn = new Property(1, String.class, "lpn", false, "LPN");
        /**
         * Typed String although the entity field is a Car, since the column stores JSON; the two
         * list properties below are typed the same way.
         */
        public final static Property Car = new Property(2, String.class, "car", false, "CAR");
        public final static Property Violations = new Property(3, String.class, "violations", false, "VIOLATIONS");
        public final static Property NetworkErrors = new Property(4, String.class, "networkErrors", false, "NETWORK_ERRORS");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public ViolationViewDataDao(DaoConfig config) {
        super(config);
    }

    public ViolationViewDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The CAR, VIOLATIONS and NETWORK_ERRORS columns hold JSON text, so SQL can only match
        // their whole text, not fields inside it.
        db.execSQL("CREATE TABLE " + constraint + "\"VIOLATION_VIEW_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"LPN\" TEXT," + // 1: lpn
                "\"CAR\" TEXT," + // 2: car
                "\"VIOLATIONS\" TEXT," + // 3: violations
                "\"NETWORK_ERRORS\" TEXT," + // 4: networkErrors
                "\"UPDATE_TIME\" INTEGER);"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIOLATION_VIEW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViolationViewData entity) {
        // A reused statement keeps old bindings and a null field skips its bind, so this clear
        // stops a skipped slot from keeping the previous entity's value.
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = entity.getLpn();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        Car v2 = entity.getCar();
        if (v2 != null) {
            // With Gson's default settings, null fields of the Car are left out of the JSON and
            // read back as null.
            stmt.bindString(3, GSON.toJson(v2));
        }
        List<Violation> v3 = entity.getViolations();
        if (v3 != null) {
            // An empty list is stored as "[]" and read back as an empty list, while a null list
            // leaves the column NULL and reads back as null.
            stmt.bindString(4, GSON.toJson(v3));
        }
        List<ViolationQueryErrorResult> v4 = entity.getNetworkErrors();
        if (v4 != null) {
            stmt.bindString(5, GSON.toJson(v4));
        }
        Long v5 = entity.getUpdateTime();
        if (v5 != null) {
            stmt.bindLong(6, v5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViolationViewData entity) {
        // Same binding as the DatabaseStatement form above; both must change together so either
        // statement type writes identical rows.
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = entity.getLpn();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        Car v2 = entity.getCar();
        if (v2 != null) {
            stmt.bindString(3, GSON.toJson(v2));
        }
        List<Violation> v3 = entity.getViolations();
        if (v3 != null) {
            stmt.bindString(4, GSON.toJson(v3));
        }
        List<ViolationQueryErrorResult> v4 = entity.getNetworkErrors();
        if (v4 != null) {
            stmt.bindString(5, GSON.toJson(v4));
        }
        Long v5 = entity.getUpdateTime();
        if (v5 != null) {
            stmt.bindLong(6, v5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ViolationViewData readEntity(Cursor cursor, int offset) {
        ViolationViewData entity = new ViolationViewData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViolationViewData entity, int offset) {
        // Each cursor index is offset plus the column's position in Properties, e.g. with offset 0
        // the plate is at cursor column 1 and the update time at 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLpn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCar(cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), Car.class));
        // The anonymous TypeToken keeps the element type List<Violation>, which a plain Class
        // argument loses to erasure; without it Gson would fill the list with generic maps instead
        // of Violation objects.
        entity.setViolations(cursor.isNull(offset + 3) ? null : GSON.<List<Violation>>fromJson(cursor.getString(offset + 3), new TypeToken<List<Violation>>() {}.getType()));
        entity.setNetworkErrors(cursor.isNull(offset + 4) ? null : GSON.<List<ViolationQueryErrorResult>>fromJson(cursor.getString(offset + 4), new TypeToken<List<ViolationQueryErrorResult>>() {}.getType()));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ViolationViewData entity, long rowId) {
        // Writes the row id SQLite gave the insert back into the entity, so a later update or
        // delete of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ViolationViewData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViolationViewData entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
