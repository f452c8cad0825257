/*
 * Maps RecycleBean objects to and from the RECYCLE_BEAN SQLite table through the greenDAO
 * AbstractDao base class. createTable and dropTable run the schema SQL. The two bindValues methods
 * write an entity's fields into a statement by 1-based parameter position, and readKey and
 * readEntity read them back from a cursor starting at a caller-given offset. The column order 0 to
 * 4 (id, date, path, originalPath, check) must match across Properties, the CREATE TABLE text, the
 * bind indexes and the cursor offsets. After an insert, updateKeyAfterInsert stores the new row id
 * back into the entity.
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
 * DAO for table "RECYCLE_BEAN".
*/
public class RecycleBeanDao extends AbstractDao<RecycleBean, Long> {

    /**
     * createTable and dropTable write the table name out literally instead of using this constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "RECYCLE_BEAN";

    /**
     * Properties of entity RecycleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name, and the ordinal equals the cursor offset used in readEntity; Id is the only
         * primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long cannot be null, so its column is NOT NULL and bindValues always binds
         * it.
         */
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property OriginalPath = new Property(3, String.class, "originalPath", false, "ORIGINAL_PATH");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Check = new Property(4, boolean.class, "check", false, "CHECK");
    }


    public RecycleBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RecycleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "RECYCLE_BEAN", so
        // running it against a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting with a null id lets SQLite
        // assign the key; DATE and CHECK are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"RECYCLE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"PATH\" TEXT," + // 2: path
                "\"ORIGINAL_PATH\" TEXT," + // 3: originalPath
                "\"CHECK\" INTEGER NOT NULL );"); // 4: check
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECYCLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecycleBean entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field is written as
        // NULL rather than keeping a value bound for the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key is assigned on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(4, originalPath);
        }
        // true becomes 1 and false 0; readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.getCheck() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement version but on the Android SQLiteStatement, so both
     * must change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecycleBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(4, originalPath);
        }
        stmt.bindLong(5, entity.getCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, e.g. 0 for a plain query on this
        // table; id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecycleBean readEntity(Cursor cursor, int offset) {
        // check is read with getShort and compared with 0, so a stored 1 gives true and 0 gives
        // false.
        RecycleBean entity = new RecycleBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // originalPath
            cursor.getShort(offset + 4) != 0 // check
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecycleBean entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor-based
        // readEntity, instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheck(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecycleBean entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecycleBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecycleBean entity) {
        // Unlike getKey this dereferences entity directly, so entity must not be null; it returns
        // false while the id is still null, e.g. before the first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run update statements for this entity type.
        return true;
    }
    
}
