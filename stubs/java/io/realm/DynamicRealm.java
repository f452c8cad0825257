// Stand-in for Realm's DynamicRealm (Realm is native, see Realm.java): the store seen by a migration.
package io.realm;

public class DynamicRealm {
    private final Realm.Store mStore;

    DynamicRealm(Realm.Store store) {
        mStore = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(mStore);
    }
}
