// Stand-in for SQLCipher's SQLiteDatabase (native; greenDAO's getEncryptedWritableDb loads
// net.sqlcipher.database.*): hands every call on to android.database.sqlite, unencrypted.
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

/**
 * Instances are built by SQLiteOpenHelper in this package around each android database it opens;
 * rawQuery wraps its cursor so it fits net.sqlcipher.Cursor, and CursorFactory declares no
 * methods.
 */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase mDb;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    /** Nothing to load: there is no native library. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new SqlCursor(mDb.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDb.compileStatement(sql));
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return mDb.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return mDb.isOpen();
    }

    public void close() {
        mDb.close();
    }

    public interface CursorFactory {
    }

    private static class SqlCursor extends CursorWrapper implements Cursor {
        SqlCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
