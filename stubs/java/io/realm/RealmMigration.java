// Stand-in for Realm's RealmMigration (Realm is native, see Realm.java): run when a store's schema
// version is older than its configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
