// Stand-in for Realm's io.realm.RealmConfiguration (Realm's native library can't load on a JVM):
// names one in-memory store; each configuration object has its own. A store starts empty in each
// process, so it never has an older schema: the schema settings below change nothing.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /** Writes are allowed on every thread in this stand-in. */
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            // Each build is its own store; in Realm, equal settings share one file.
            return new RealmConfiguration();
        }
    }
}
