// Stand-in for Realm (io.realm): the real one is native and its model classes need a Gradle-only
// transformer. An in-memory object store per configuration name, kept for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Managed objects are the stored instances themselves, so setters write straight through.
 * Transactions neither isolate nor roll back; copyFromRealm gives detached deep copies.
 */
public class Realm implements Closeable {
    /**
     * Stores live only in this static map for the process, unlike Realm, which keeps its data in a
     * file on disk.
     */
    private static final Map<String, Store> sStores = new HashMap<>();
    private static RealmConfiguration sDefault;
    private final Store mStore;
    private boolean mInTransaction, mClosed;

    private Realm(Store store) {
        mStore = store;
    }

    public static void init(Context context) {
        if (sDefault == null) sDefault = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefault = configuration;
    }

    public static Realm getDefaultInstance() {
        if (sDefault == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        synchronized (sStores) {
            Store store = sStores.get(sDefault.mName);
            if (store == null) {
                store = new Store(sDefault.mSchemaVersion);
                sStores.put(sDefault.mName, store);
            } else if (store.mVersion < sDefault.mSchemaVersion) {
                if (sDefault.mMigration != null) {
                    sDefault.mMigration.migrate(new DynamicRealm(store), store.mVersion, sDefault.mSchemaVersion);
                }
                store.mVersion = sDefault.mSchemaVersion;
            }
            return new Realm(store);
        }
    }

    public void beginTransaction() {
        // Only a flag: writes outside a transaction do not throw here, unlike Realm, which throws
        // IllegalStateException for them.
        mInTransaction = true;
    }

    public void commitTransaction() {
        mInTransaction = false;
    }

    /** Changes already made stay: objects are written in place. */
    public void cancelTransaction() {
        mInTransaction = false;
    }

    public boolean isInTransaction() {
        return mInTransaction;
    }

    @Override
    public void close() {
        // A closed instance keeps working in this stub, while Realm throws on any use of a closed
        // instance.
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // The query gets a copy of the table made now, so objects added later are not seen, unlike
        // Realm's live results.
        return new RealmQuery<>(mStore.all(clazz));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        E object = newInstance(clazz);
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) set(f, object, primaryKey);
            else if (f.getType() == RealmList.class) set(f, object, new RealmList<>());
        }
        return mStore.add(object, false);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, true, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E e : objects) list.add(copyToRealm(e));
        return list;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true, true, new IdentityHashMap<>());
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        // Unmanaged objects are copied too, where Realm throws IllegalArgumentException for them.
        return copy(object, false, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E e : objects) list.add(copyFromRealm(e));
        return list;
    }

    /** Deep copy of a model graph; into the store when managed (links to stored objects are kept). */
    @SuppressWarnings("unchecked")
    private <E> E copy(E value, boolean managed, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object o : (RealmList<?>) value) list.add(copy(o, managed, update, done));
            return (E) list;
        }
        if (!(value instanceof RealmObject) || managed && ((RealmObject) value).mStore == mStore) return value;
        if (done.containsKey(value)) return (E) done.get(value);
        RealmObject target = newInstance((Class<? extends RealmObject>) value.getClass());
        done.put(value, target);
        for (Field f : fields(value.getClass())) {
            Object v = get(f, value);
            set(f, target, v == null && f.getType() == RealmList.class ? new RealmList<>() : copy(v, managed, update, done));
        }
        if (managed) {
            target = mStore.add(target, update);
            done.put(value, target);
        }
        return (E) target;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of one configuration, by model class. */
    static final class Store {
        long mVersion;
        private final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();

        Store(long version) {
            mVersion = version;
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> all(Class<E> clazz) {
            List<RealmObject> table = mTables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }

        synchronized List<RealmObject> byName(String simpleName) {
            List<RealmObject> list = new ArrayList<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : mTables.entrySet()) {
                if (e.getKey().getSimpleName().equals(simpleName)) list.addAll(e.getValue());
            }
            return list;
        }

        /** Adds the object, or with update copies it onto the stored one of the same primary key. */
        synchronized <E extends RealmObject> E add(E object, boolean update) {
            List<RealmObject> table = mTables.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            for (Field f : fields(object.getClass())) {
                if (!f.isAnnotationPresent(PrimaryKey.class)) continue;
                Object key = get(f, object);
                for (RealmObject stored : table) {
                    if (!RealmQuery.same(key, get(f, stored))) continue;
                    if (!update) throw new IllegalArgumentException("Primary key value already exists: " + key);
                    for (Field g : fields(object.getClass())) set(g, stored, get(g, object));
                    @SuppressWarnings("unchecked") E e = (E) stored;
                    return e;
                }
            }
            object.mStore = this;
            table.add(object);
            return object;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = mTables.get(object.getClass());
            if (table != null) table.removeIf(o -> o == object);
            object.mStore = null;
        }
    }
}
