// Stand-in for Realm's RealmQuery (Realm is native, see Realm.java): filters a snapshot of the
// stored objects by reflection on the field names the code passes.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> mObjects;

    RealmQuery(List<E> objects) {
        mObjects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return filter(fieldName, value, false);
    }

    private RealmQuery<E> filter(String fieldName, Object value, boolean equal) {
        if (!mObjects.isEmpty()) {
            Field f = Realm.field(mObjects.get(0).getClass(), fieldName);
            if (f == null) throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found");
            mObjects.removeIf(o -> same(Realm.get(f, o), value) != equal);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mObjects);
    }

    public E findFirst() {
        return mObjects.isEmpty() ? null : mObjects.get(0);
    }

    /** Numbers match by value whatever their boxed type, as Realm compares an int with a long field. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            boolean real = x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float;
            return real ? x.doubleValue() == y.doubleValue() : x.longValue() == y.longValue();
        }
        return Objects.equals(a, b);
    }
}
