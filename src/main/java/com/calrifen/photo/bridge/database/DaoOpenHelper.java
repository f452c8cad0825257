/*
 * Opens the GreenDao database. When the schema version changes, it migrates the album,
 * location-info and recycle tables through MigrationHelper.
 */
package com.calrifen.photo.bridge.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.calrifen.photo.bean.db.AlbumBeanDao;
import com.calrifen.photo.bean.db.DaoMaster;
import com.calrifen.photo.bean.db.LocationInfoBeanDao;
import com.calrifen.photo.bean.db.RecycleBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * @描述 GreenDao帮助类
 */
public class DaoOpenHelper extends DaoMaster.OpenHelper {
    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper calls back into this listener to drop and recreate tables. The DAO
        // classes passed at the end name the tables whose data is migrated. Keep that list in step
        // with the three tables created and dropped here when an entity is added.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // ifNotExists is passed through so recreating a table does not fail when it is
                // already present.
                AlbumBeanDao.createTable(db, ifNotExists);
                LocationInfoBeanDao.createTable(db, ifNotExists);
                RecycleBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                AlbumBeanDao.dropTable(db, ifExists);
                LocationInfoBeanDao.dropTable(db, ifExists);
                RecycleBeanDao.dropTable(db, ifExists);
            }
        }, AlbumBeanDao.class, LocationInfoBeanDao.class, RecycleBeanDao.class);
    }
}
