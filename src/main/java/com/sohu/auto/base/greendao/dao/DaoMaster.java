/*
 * Ties the three DAOs of the base database to schema version 1. createAllTables and dropAllTables
 * act on their tables. The constructor registers each DAO class, which builds the configs that
 * every new DaoSession copies. The open helpers create the tables on first open, and DevOpenHelper
 * drops and recreates them on any version change.
 */
package com.sohu.auto.base.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1) of the base module: knows AdInfoDao, InterstitialDao and
 * MissionRecordDao.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends an existing database through onUpgrade, which in DevOpenHelper deletes
     * every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdInfoDao.createTable(db, ifNotExists);
        InterstitialDao.createTable(db, ifNotExists);
        MissionRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdInfoDao.dropTable(db, ifExists);
        InterstitialDao.dropTable(db, ifExists);
        MissionRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO added to the schema must be registered here, created and dropped in the two static
        // methods, and wired into DaoSession.
        registerDaoClass(AdInfoDao.class);
        registerDaoClass(InterstitialDao.class);
        registerDaoClass(MissionRecordDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key for the session's lifetime, so
        // two loads of one key return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the tables cannot exist yet on a brand-new database.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade (the stored rows are only caches of server data). */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true lets the drop skip a missing table instead of failing. The tables are then
            // rebuilt through onCreate, so the upgraded database starts empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
