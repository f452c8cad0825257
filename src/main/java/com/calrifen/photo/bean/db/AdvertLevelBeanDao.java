/*
 * Maps AdvertLevelBean to the ADVERT_LEVEL_BEAN table for greenDAO: createTable and dropTable
 * manage the schema, bindValues copies an entity's fields into an insert or update statement,
 * readEntity builds or refreshes an entity from a cursor row, and the key methods tie the
 * autoincrement _id to the entity's id. Properties ordinals, the CREATE TABLE column order and the
 * cursor offsets share one column order, with bind indexes one higher. The adverts list passes
 * through a single AdvertConverter in both directions.
 */
package com.calrifen.photo.bean.db;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.calrifen.photo.bean.bean.AdvertBean;
import com.calrifen.photo.bridge.database.AdvertConverter;

/**
 * DAO for table "ADVERT_LEVEL_BEAN".
*/
public class AdvertLevelBeanDao extends AbstractDao<AdvertLevelBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; change all three together.
     */
    public static final String TABLENAME = "ADVERT_LEVEL_BEAN";

    /**
     * Properties of entity AdvertLevelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset used in readEntity and one less than the bind index;
         * true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * INDEX is an SQL keyword, which is why every column name in the SQL below is
         * double-quoted.
         */
        public final static Property Index = new Property(2, String.class, "index", false, "INDEX");
        /**
         * Typed String because the column holds the converter's text form, not the list.
         */
        public final static Property Adverts = new Property(3, String.class, "adverts", false, "ADVERTS");
    }

    /**
     * One converter per DAO, used both when binding and when reading the adverts column.
     */
    private final AdvertConverter advertsConverter = new AdvertConverter();

    public AdvertLevelBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, linking the DAO to its session.
     */
    public AdvertLevelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes CREATE TABLE fail instead of being
        // skipped; DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERT_LEVEL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INDEX\" TEXT," + // 2: index
                "\"ADVERTS\" TEXT);"); // 3: adverts
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERT_LEVEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertLevelBean entity) {
        // A reused statement keeps earlier bindings; clearing first makes every field skipped
        // below bind as NULL rather than an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound stores NULL in _id, so SQLite assigns the next autoincrement rowid,
        // which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(3, index);
        }
 
        List<AdvertBean> adverts = entity.getAdverts();
        // A null list stays NULL and never reaches the converter; an empty list still goes through
        // it.
        if (adverts != null) {
            stmt.bindString(4, advertsConverter.convertToDatabaseValue(adverts));
        }
    }

    /**
     * Same binding for the platform statement type; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertLevelBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(3, index);
        }
 
        List<AdvertBean> adverts = entity.getAdverts();
        if (adverts != null) {
            stmt.bindString(4, advertsConverter.convertToDatabaseValue(adverts));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdvertLevelBean readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field; adverts text is turned back into a list by the
        // converter.
        AdvertLevelBean entity = new AdvertLevelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // index
            cursor.isNull(offset + 3) ? null : advertsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // adverts
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdvertLevelBean entity, int offset) {
        // Refreshes an existing object in place, overwriting every field, id included, in the same
        // column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdverts(cursor.isNull(offset + 3) ? null : advertsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdvertLevelBean entity, long rowId) {
        // Example: the first insert into an empty table gets rowId 1, so the entity's id becomes 1
        // and 1 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdvertLevelBean entity) {
        // A null entity yields a null key here, while hasKey below calls getId directly and needs
        // a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdvertLevelBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, which the in-place readEntity relies on to refresh it.
        return true;
    }
    
}
