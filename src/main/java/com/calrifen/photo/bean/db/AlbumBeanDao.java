/*
 * Maps AlbumBean to the ALBUM_BEAN table for greenDAO: static methods create and drop the table,
 * the two bindValues overloads copy an entity into an insert or update statement, the readEntity
 * pair builds or refreshes an entity from a cursor row, and the key methods link the autoincrement
 * _id with the entity's id. Properties ordinals, the CREATE TABLE columns and the cursor offsets
 * share one column order, and bind indexes run one higher.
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

import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bridge.database.MediaListConverter;

/**
 * DAO for table "ALBUM_BEAN".
*/
public class AlbumBeanDao extends AbstractDao<AlbumBean, Long> {

    public static final String TABLENAME = "ALBUM_BEAN";

    /**
     * Properties of entity AlbumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Example: AlbumName has ordinal 1, so it is read at offset + 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumName = new Property(1, String.class, "albumName", false, "ALBUM_NAME");
        /**
         * Typed String because the column stores the converter's text, not the list.
         */
        public final static Property MediaList = new Property(2, String.class, "mediaList", false, "MEDIA_LIST");
    }

    /**
     * One converter instance serves writes in bindValues and reads in readEntity.
     */
    private final MediaListConverter mediaListConverter = new MediaListConverter();

    public AlbumBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AlbumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so there a table that already exists would
        // make the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_NAME\" TEXT," + // 1: albumName
                "\"MEDIA_LIST\" TEXT);"); // 2: mediaList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumBean entity) {
        // Clears old values first, since a reused statement keeps them and a null field below
        // binds nothing.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound stores NULL in _id, and SQLite then assigns a new autoincrement
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(2, albumName);
        }
 
        List<LocalMedia> mediaList = entity.getMediaList();
        // A null list stays NULL in the column; an empty list still goes through the converter.
        if (mediaList != null) {
            stmt.bindString(3, mediaListConverter.convertToDatabaseValue(mediaList));
        }
    }

    /**
     * Same steps for the platform statement type; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(2, albumName);
        }
 
        List<LocalMedia> mediaList = entity.getMediaList();
        if (mediaList != null) {
            stmt.bindString(3, mediaListConverter.convertToDatabaseValue(mediaList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlbumBean readEntity(Cursor cursor, int offset) {
        // Null columns give null fields; media text goes back through the converter to a list.
        AlbumBean entity = new AlbumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumName
            cursor.isNull(offset + 2) ? null : mediaListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // mediaList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlbumBean entity, int offset) {
        // Overwrites every field of the given object from the row, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMediaList(cursor.isNull(offset + 2) ? null : mediaListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlbumBean entity, long rowId) {
        // Writes the SQLite rowid into the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlbumBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumBean entity) {
        // Requires a non-null entity, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
