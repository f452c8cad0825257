/*
 * Holds one process-wide DaoManager that opens the app's encrypted GreenDao database on the first
 * getDaoSession call and hands out a shared session. closeDB releases the helper, connection and
 * session, so the next getDaoSession reopens all three.
 */
package com.calrifen.photo.bridge.database;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.db.DaoMaster;
import com.calrifen.photo.bean.db.DaoSession;
import com.calrifen.photo.utils.LogUtils;

import org.greenrobot.greendao.database.Database;

/*
 * 数据库访问
 *
 * */

public class DaoManager {
    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile DaoManager daoManager = null;

    private Database db;
    private DaoSession daoSession;
    private DaoOpenHelper helper;

    public static DaoManager getInstance() {
        if (daoManager == null) {
            synchronized (DaoManager.class) {
                if (daoManager == null) {
                    daoManager = new DaoManager();
                }
            }
        }

        return daoManager;
    }

    public DaoSession getDaoSession() {
        // daoSession alone marks whether the database is open. closeDB nulls it, so a later call
        // builds a new helper, connection and session.
        if (null == daoSession) {
            MigrationHelper.DEBUG = false;
            helper = new DaoOpenHelper(VSApplication.getInstance(), "CalriFenPhoto.db", null);
            db = helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");
            daoSession =  new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    /**
     * 关闭数据库
     */
    public void closeDB(){
        LogUtils.show("GreenDao","close database !!!");
        if (helper != null) {
            helper.close();
            helper = null;
        }
        if (db != null) {
            db.close();
            db = null;
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }
}
