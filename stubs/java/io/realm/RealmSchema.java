// Stand-in for Realm's RealmSchema (Realm is native, see Realm.java). Models are Java classes here,
// so a class schema is only a name whose stored objects a migration can transform.
package io.realm;

public class RealmSchema {
    private final Realm.Store mStore;

    RealmSchema(Realm.Store store) {
        mStore = store;
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(mStore, className);
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(mStore, className);
    }
}
