// Stand-in for Realm's RealmList (Realm is native, see Realm.java): a plain list held by a model.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
