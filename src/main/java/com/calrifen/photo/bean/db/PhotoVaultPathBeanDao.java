/*
 * Connects PhotoVaultPathBean with the PHOTO_VAULT_PATH_BEAN table through greenDAO's AbstractDao.
 * Writes go through bindValues, which copies the four fields into statement parameters. Reads go
 * through readKey and readEntity, which take the same four columns back from a cursor. Column
 * positions are fixed in createTable and repeated in Properties, the bind indexes and the read
 * offsets, so all four places change together. updateKeyAfterInsert finishes an insert by writing
 * the row id into the bean.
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
 * DAO for table "PHOTO_VAULT_PATH_BEAN".
*/
public class PhotoVaultPathBeanDao extends AbstractDao<PhotoVaultPathBean, Long> {

    public static final String TABLENAME = "PHOTO_VAULT_PATH_BEAN";

    /**
     * Properties of entity PhotoVaultPathBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as the key; its column is _id, while the other columns are
         * upper-case forms of the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotoName = new Property(1, String.class, "photoName", false, "PHOTO_NAME");
        public final static Property OriginalPath = new Property(2, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
    }

    public PhotoVaultPathBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoVaultPathBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The constraint is empty when ifNotExists is false, so the table must not exist yet or
        // execSQL fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_VAULT_PATH_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_NAME\" TEXT," + // 1: photoName
                "\"ORIGINAL_PATH\" TEXT," + // 2: originalPath
                "\"PATH\" TEXT);"); // 3: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false it makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_VAULT_PATH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoVaultPathBean entity) {
        // Clearing first matters because null fields are skipped: without it, a reused statement
        // would still carry the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(2, photoName);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            // originalPath binds at 3 and path at 4, one more than their ordinals 2 and 3.
            stmt.bindString(3, originalPath);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoVaultPathBean entity) {
        // Same steps as the DatabaseStatement version, for the platform SQLiteStatement; the two
        // have to be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(2, photoName);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(3, originalPath);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check matters because getLong returns 0 for a NULL column, which would look
        // like a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhotoVaultPathBean readEntity(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal; at offset 0, id is column 0 and path is column 3,
        // and each NULL column becomes null.
        PhotoVaultPathBean entity = new PhotoVaultPathBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originalPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhotoVaultPathBean entity, int offset) {
        // Overwrites every field of the given bean, including id, with the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhotoVaultPathBean entity, long rowId) {
        // rowId is the value SQLite assigned to _id, because an INTEGER PRIMARY KEY column is the
        // row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhotoVaultPathBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoVaultPathBean entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one; true once setId or
        // an insert has filled id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
