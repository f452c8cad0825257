// Stand-in for Realm's RealmResults (Realm is native, see Realm.java): the objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = !isEmpty();
        for (E e : this) ((RealmObject) e).deleteFromRealm();
        clear();
        return deleted;
    }
}
