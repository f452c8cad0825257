// Stand-in for SQLCipher's Cursor (net.sqlcipher): SQLCipher is native, and greenDAO's
// getEncryptedWritableDb loads net.sqlcipher.database.*. Here it is android.database's own Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
