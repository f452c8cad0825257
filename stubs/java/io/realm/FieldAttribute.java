// Stand-in for Realm's FieldAttribute (Realm is native, see Realm.java).
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
