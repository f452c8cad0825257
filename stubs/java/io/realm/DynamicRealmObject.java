// Stand-in for Realm's DynamicRealmObject (Realm is native, see Realm.java): a stored object set by
// field name during a migration.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final RealmObject mObject;

    DynamicRealmObject(RealmObject object) {
        mObject = object;
    }

    public void set(String fieldName, Object value) {
        Field f = Realm.field(mObject.getClass(), fieldName);
        if (f != null) Realm.set(f, mObject, value);
    }
}
