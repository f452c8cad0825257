// Stand-in for SQLCipher's SQLiteStatement (native; greenDAO's EncryptedDatabaseStatement calls it):
// hands every call on to android.database.sqlite.SQLiteStatement.
package net.sqlcipher.database;

/**
 * Built inside this package by SQLiteDatabase.compileStatement, around the android statement it
 * compiled.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement mStatement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        mStatement = statement;
    }

    public void execute() {
        mStatement.execute();
    }

    public long executeInsert() {
        return mStatement.executeInsert();
    }

    public long simpleQueryForLong() {
        return mStatement.simpleQueryForLong();
    }

    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        mStatement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        mStatement.bindBlob(index, value);
    }

    public void clearBindings() {
        mStatement.clearBindings();
    }

    public void close() {
        mStatement.close();
    }
}
