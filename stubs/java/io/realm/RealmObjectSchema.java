// Stand-in for Realm's RealmObjectSchema (Realm is native, see Realm.java). Fields come from the Java
// model classes, so adding one changes nothing; transform runs over the stored objects of the class.
package io.realm;

public class RealmObjectSchema {
    private final Realm.Store mStore;
    private final String mClassName;

    RealmObjectSchema(Realm.Store store, String className) {
        mStore = store;
        mClassName = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : mStore.byName(mClassName)) function.apply(new DynamicRealmObject(object));
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
