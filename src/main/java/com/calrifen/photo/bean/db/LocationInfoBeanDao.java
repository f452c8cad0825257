/*
 * Maps LocationInfoBean to the LOCATION_INFO_BEAN table for greenDAO with no converters: every
 * field is a Long id or a String written and read as TEXT. createTable and dropTable manage the
 * table, bindValues fills insert and update statements, readEntity builds or refreshes entities
 * from cursor rows, and updateKeyAfterInsert with getKey and hasKey ties the autoincrement _id to
 * the entity. Properties ordinals, CREATE TABLE column order and cursor offsets must stay aligned,
 * with bind indexes one higher.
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
 * DAO for table "LOCATION_INFO_BEAN".
*/
public class LocationInfoBeanDao extends AbstractDao<LocationInfoBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCATION_INFO_BEAN";

    /**
     * Properties of entity LocationInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * True here marks _id as the primary key; the other properties are plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        /**
         * Example: City has ordinal 4, so it is read at offset + 4 and bound at index 5.
         */
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
    }

    public LocationInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocationInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes CREATE TABLE fail instead of being
        // skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" TEXT," + // 1: latitude
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"COUNTRY\" TEXT," + // 3: country
                "\"CITY\" TEXT);"); // 4: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored location row with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationInfoBean entity) {
        // Without this, a field that is null now could keep the value bound for an earlier entity
        // on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id means a NULL _id, so SQLite picks the next autoincrement rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latitude = entity.getLatitude();
        // Null strings are skipped and so stored as NULL; empty strings are stored as empty text.
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationInfoBean entity) {
        // Same binding for the platform statement type; change both overloads together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start mid-row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocationInfoBean readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, passed in constructor order.
        LocationInfoBean entity = new LocationInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // city
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocationInfoBean entity, int offset) {
        // Refresh in place: every field, including id, is overwritten from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocationInfoBean entity, long rowId) {
        // Example: inserting with a null id into a table whose last rowid was 7 gives rowId 8,
        // which becomes the entity's id and its returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocationInfoBean entity) {
        // A null entity gives a null key rather than an error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocationInfoBean entity) {
        // Calls getId directly, so a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity to refresh existing objects through their setters.
        return true;
    }
    
}
