/*
 * Maps Violation entities to the VIOLATION SQLite table for greenDAO. Properties fixes each
 * field's ordinal and column name, and createTable declares the columns in that same order.
 * bindValues writes an entity into a statement by 1-based parameter index, and readEntity reads a
 * row back by 0-based cursor offset, so all four must change together when a column is added or
 * moved. The key is the dbID field in the _id column; when it is null on insert, SQLite assigns
 * the row id, and updateKeyAfterInsert writes it back into the entity.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.sohuauto.database.entities.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIOLATION" (greenDAO form; columns in the order of Violation's full constructor).
*/
public class ViolationDao extends AbstractDao<Violation, Long> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "VIOLATION";

    /**
     * Properties of entity Violation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; for example, Time has ordinal 2, is read at offset + 2 and is bound
         * at parameter index 3.
         */
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Behavior = new Property(4, String.class, "behavior", false, "BEHAVIOR");
        public final static Property DeductPoints = new Property(5, Integer.class, "deductPoints", false, "DEDUCT_POINTS");
        public final static Property FineNumber = new Property(6, Integer.class, "fineNumber", false, "FINE_NUMBER");
        public final static Property OverdueFine = new Property(7, Integer.class, "overdueFine", false, "OVERDUE_FINE");
        public final static Property ActualFine = new Property(8, Integer.class, "actualFine", false, "ACTUAL_FINE");
        public final static Property CollectionAgency = new Property(9, String.class, "collectionAgency", false, "COLLECTION_AGENCY");
        public final static Property ProcessState = new Property(10, String.class, "processState", false, "PROCESS_STATE");
        public final static Property FineStatue = new Property(11, String.class, "fineStatue", false, "FINE_STATUE");
        public final static Property Code = new Property(12, String.class, "code", false, "CODE");
    }


    public ViolationDao(DaoConfig config) {
        super(config);
    }

    public ViolationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert without a
        // value gets a fresh id; every other column allows NULL, matching the boxed field types.
        db.execSQL("CREATE TABLE " + constraint + "\"VIOLATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbID
                "\"ID\" INTEGER," + // 1: id
                "\"TIME\" INTEGER," + // 2: time
                "\"ADDRESS\" TEXT," + // 3: address
                "\"BEHAVIOR\" TEXT," + // 4: behavior
                "\"DEDUCT_POINTS\" INTEGER," + // 5: deductPoints
                "\"FINE_NUMBER\" INTEGER," + // 6: fineNumber
                "\"OVERDUE_FINE\" INTEGER," + // 7: overdueFine
                "\"ACTUAL_FINE\" INTEGER," + // 8: actualFine
                "\"COLLECTION_AGENCY\" TEXT," + // 9: collectionAgency
                "\"PROCESS_STATE\" TEXT," + // 10: processState
                "\"FINE_STATUE\" TEXT," + // 11: fineStatue
                "\"CODE\" TEXT);"); // 12: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIOLATION\"";
        db.execSQL(sql);
    }

    /**
     * Writes each non-null field at its Properties ordinal plus one; a null field is left unbound,
     * which SQLite stores as NULL. clearBindings runs first so that a reused statement carries no
     * value left over from a previous entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Violation entity) {
        stmt.clearBindings();

        // A null dbID leaves parameter 1 unbound, so an insert lets SQLite pick the id, while a
        // set dbID writes that exact row id.
        Long dbID = entity.getDbID();
        if (dbID != null) {
            stmt.bindLong(1, dbID);
        }

        Integer id = entity.getId();
        if (id != null) {
            // The Integer unboxes and widens into bindLong; reading it back uses getInt at offset
            // + 1.
            stmt.bindLong(2, id);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String behavior = entity.getBehavior();
        if (behavior != null) {
            stmt.bindString(5, behavior);
        }

        Integer deductPoints = entity.getDeductPoints();
        if (deductPoints != null) {
            stmt.bindLong(6, deductPoints);
        }

        Integer fineNumber = entity.getFineNumber();
        if (fineNumber != null) {
            stmt.bindLong(7, fineNumber);
        }

        Integer overdueFine = entity.getOverdueFine();
        if (overdueFine != null) {
            stmt.bindLong(8, overdueFine);
        }

        Integer actualFine = entity.getActualFine();
        if (actualFine != null) {
            stmt.bindLong(9, actualFine);
        }

        String collectionAgency = entity.getCollectionAgency();
        if (collectionAgency != null) {
            stmt.bindString(10, collectionAgency);
        }

        String processState = entity.getProcessState();
        if (processState != null) {
            stmt.bindString(11, processState);
        }

        String fineStatue = entity.getFineStatue();
        if (fineStatue != null) {
            stmt.bindString(12, fineStatue);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(13, code);
        }
    }

    /**
     * Same bindings as the overload above, but against Android's own SQLiteStatement; the two
     * overloads must stay identical, since either one may be the one that runs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Violation entity) {
        stmt.clearBindings();

        Long dbID = entity.getDbID();
        if (dbID != null) {
            stmt.bindLong(1, dbID);
        }

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String behavior = entity.getBehavior();
        if (behavior != null) {
            stmt.bindString(5, behavior);
        }

        Integer deductPoints = entity.getDeductPoints();
        if (deductPoints != null) {
            stmt.bindLong(6, deductPoints);
        }

        Integer fineNumber = entity.getFineNumber();
        if (fineNumber != null) {
            stmt.bindLong(7, fineNumber);
        }

        Integer overdueFine = entity.getOverdueFine();
        if (overdueFine != null) {
            stmt.bindLong(8, overdueFine);
        }

        Integer actualFine = entity.getActualFine();
        if (actualFine != null) {
            stmt.bindLong(9, actualFine);
        }

        String collectionAgency = entity.getCollectionAgency();
        if (collectionAgency != null) {
            stmt.bindString(10, collectionAgency);
        }

        String processState = entity.getProcessState();
        if (processState != null) {
            stmt.bindString(11, processState);
        }

        String fineStatue = entity.getFineStatue();
        if (fineStatue != null) {
            stmt.bindString(12, fineStatue);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(13, code);
        }
    }

    /**
     * The key column is the first of this entity's columns, so it sits at offset + 0; the offset
     * lets the entity's columns start partway through a wider cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Violation readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order; each isNull check
        // keeps an SQL NULL as null instead of the 0 that getInt or getLong would return.
        Violation entity = new Violation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Violation entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form,
        // overwriting every field, including those that are NULL in the row.
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBehavior(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeductPoints(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFineNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOverdueFine(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setActualFine(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCollectionAgency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProcessState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFineStatue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(Violation entity, long rowId) {
        // Copies the id SQLite assigned into the entity, so a later update or delete of that
        // object finds its row; for example, inserting with dbID null and getting rowId 7 leaves
        // getDbID() equal to 7.
        entity.setDbID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Violation entity) {
        // A null entity gives a null key here, whereas hasKey has no such check and expects a
        // non-null entity.
        if(entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Violation entity) {
        // False for an entity that was never inserted and has no dbID set.
        return entity.getDbID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows of this entity in place.
        return true;
    }

}
