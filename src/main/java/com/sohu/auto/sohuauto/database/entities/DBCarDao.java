/*
 * Maps DBCar objects to rows of the DBCAR table for greenDAO. Properties fixes the column order,
 * bindValues writes an entity's fields into a statement in that order, and readEntity reads them
 * back from a cursor starting at a given offset. The nested Car object goes into one TEXT column
 * as JSON through a shared Gson instance. The row id SQLite assigns on insert is copied back into
 * the entity.
 */
package com.sohu.auto.sohuauto.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.Car;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCAR" (greenDAO 3 form, as its generator writes it).
 */
public class DBCarDao extends AbstractDao<DBCar, Long> {

    public static final String TABLENAME = "DBCAR";

    /**
     * One static Gson instance is shared by every bind and read, so Car must round-trip through
     * Gson's reflection.
     */
    private static final Gson GSON = new Gson();

    /**
     * Properties of entity DBCar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0..3 match the column order in createTable and the cursor offsets in
         * readEntity, so changing one means changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CarId = new Property(1, Integer.class, "carId", false, "CAR_ID");
        public final static Property CarLpn = new Property(2, String.class, "carLpn", false, "CAR_LPN");
        /**
         * Typed as String because the column holds Car as JSON text.
         */
        public final static Property Car = new Property(3, String.class, "car", false, "CAR");
    }

    public DBCarDao(DaoConfig config) {
        super(config);
    }

    public DBCarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"CAR_ID\" INTEGER," + // 1: carId
                "\"CAR_LPN\" TEXT," + // 2: carLpn
                "\"CAR\" TEXT);"); // 3: car
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCar entity) {
        // Clearing first makes a null field bind as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            // Statement indexes are 1-based, so each is the property ordinal plus one.
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getCarId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        String v2 = entity.getCarLpn();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        Car v3 = entity.getCar();
        if (v3 != null) {
            // The Car is serialized to its Gson JSON string for the CAR column.
            stmt.bindString(4, GSON.toJson(v3));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCar entity) {
        // Does the same binding as above for the platform SQLiteStatement type.
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getCarId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        String v2 = entity.getCarLpn();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        Car v3 = entity.getCar();
        if (v3 != null) {
            stmt.bindString(4, GSON.toJson(v3));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so rows can be read from
        // a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCar readEntity(Cursor cursor, int offset) {
        DBCar entity = new DBCar();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCar entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCarLpn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL column gives a null car; otherwise the JSON is parsed into a new Car object, and
        // Gson throws on malformed text.
        entity.setCar(cursor.isNull(offset + 3) ? null : GSON.fromJson(cursor.getString(offset + 3), Car.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCar entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the _id value, so this syncs the
        // entity with its new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCar entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCar entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO change existing rows through update calls.
        return true;
    }
}
