// Stand-in for Realm's RealmConfiguration (Realm is native, see Realm.java): names a store.
package io.realm;

public class RealmConfiguration {
    final String mName;
    final long mSchemaVersion;
    final RealmMigration mMigration;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
    }

    public static class Builder {
        private String mName = "default.realm";
        private long mSchemaVersion;
        private RealmMigration mMigration;

        public Builder name(String name) {
            // A null or empty name is accepted here, while Realm's builder throws
            // IllegalArgumentException for it.
            mName = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            mMigration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
