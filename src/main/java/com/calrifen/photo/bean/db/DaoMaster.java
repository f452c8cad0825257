/*
 * Entry point to the greenDAO schema: it registers the six DAO classes against one Database,
 * creates all their tables on first open through OpenHelper, and hands out DaoSession objects that
 * each build their own DAO instances from the registered configs.
 */
package com.calrifen.photo.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helper; the helper compares it with the stored
     * database version to decide between create and upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdvertLevelBeanDao.createTable(db, ifNotExists);
        AlbumBeanDao.createTable(db, ifNotExists);
        LocationInfoBeanDao.createTable(db, ifNotExists);
        PhotoVaultBeanDao.createTable(db, ifNotExists);
        PhotoVaultPathBeanDao.createTable(db, ifNotExists);
        RecycleBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO class not registered here has no config in daoConfigMap, so DaoSession could not
        // build it.
        registerDaoClass(AdvertLevelBeanDao.class);
        registerDaoClass(AlbumBeanDao.class);
        registerDaoClass(LocationInfoBeanDao.class);
        registerDaoClass(PhotoVaultBeanDao.class);
        registerDaoClass(PhotoVaultPathBeanDao.class);
        registerDaoClass(RecycleBeanDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope caches loaded entities per session, so loading the same key
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
