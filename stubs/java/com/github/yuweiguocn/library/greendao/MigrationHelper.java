// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn), which is not served by
// the registry: keeps the rows of the given DAOs' tables across a schema change, with greenDAO's API.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {
    public static boolean DEBUG = false;
    private static final String TAG = "MigrationHelper";

    private MigrationHelper() {
    }

    /**
     * Copies each table to a temp table, drops and recreates all tables (through the listener, or
     * else the DAOs' static dropTable/createTable), then copies back the columns both have.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            db.execSQL("DROP TABLE IF EXISTS " + quote(config.tablename + "_TEMP"));
            if (!columns(db, config.tablename).isEmpty()) {
                db.execSQL("CREATE TEMPORARY TABLE " + quote(config.tablename + "_TEMP") + " AS SELECT * FROM " + quote(config.tablename));
            }
        }
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            invoke(daoClasses, "dropTable", db, true);
            invoke(daoClasses, "createTable", db, false);
        }
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            List<String> common = columns(db, temp);
            if (common.isEmpty()) continue;
            common.retainAll(Arrays.asList(config.allColumns));
            if (DEBUG) Log.d(TAG, config.tablename + " keeps " + common);
            if (!common.isEmpty()) {
                String list = "\"" + TextUtils.join("\",\"", common) + "\"";
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + list + ") SELECT " + list + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The table's column names, none when it does not exist. */
    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }

    private static void invoke(Class<?>[] daoClasses, String method, Database db, boolean flag) {
        for (Class<?> daoClass : daoClasses) {
            try {
                daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
