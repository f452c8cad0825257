/*
 * Maps PhotoVaultBean to the PHOTO_VAULT_BEAN table for greenDAO's AbstractDao. It creates and
 * drops the table, binds bean fields to statement parameters on writes, and builds or refills
 * beans from cursor rows on reads. The column order set by the CREATE statement must agree with
 * the Properties ordinals, the bind indexes and the cursor offsets. After an insert, the base
 * class hands the new row id to updateKeyAfterInsert, which stores it on the bean.
 */
package com.calrifen.photo.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_VAULT_BEAN".
*/
public class PhotoVaultBeanDao extends AbstractDao<PhotoVaultBean, Long> {

    public static final String TABLENAME = "PHOTO_VAULT_BEAN";

    /**
     * Properties of entity PhotoVaultBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, which is stored in _id; each ordinal equals the
         * column's position in the CREATE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotoName = new Property(1, String.class, "photoName", false, "PHOTO_NAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property PhotoPath = new Property(3, String.class, "photoPath", false, "PHOTO_PATH");
    }

    public PhotoVaultBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoVaultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and an
        // existing table is kept; with false, an existing table makes the call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_VAULT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_NAME\" TEXT," + // 1: photoName
                "\"PASSWORD\" TEXT," + // 2: password
                "\"PHOTO_PATH\" TEXT);"); // 3: photoPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_VAULT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoVaultBean entity) {
        // Old bindings are cleared first so that a null field, which is skipped below, is written
        // as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so ordinal n goes to parameter n + 1; a null id leaves _id
            // unbound and SQLite assigns one.
            stmt.bindLong(1, id);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(2, photoName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(4, photoPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoVaultBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; any column
        // change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(2, photoName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(4, photoPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL _id yields null
        // instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhotoVaultBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal: with offset 4, photoName comes from column 5
        // and photoPath from column 7.
        PhotoVaultBean entity = new PhotoVaultBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // photoPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhotoVaultBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhotoVaultBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself, so rowId
        // can be stored as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhotoVaultBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoVaultBean entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws; it is true only after
        // an id was set or assigned on insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
