// Stand-in for Realm's RealmObject (Realm is native, see Realm.java): base of the model classes.
package io.realm;

public abstract class RealmObject {
    /** The store holding this object, null when detached. Transient, so Gson leaves it alone. */
    transient Realm.Store mStore;

    public final void deleteFromRealm() {
        mStore.remove(this);
    }
}
