// Stand-in for Realm's io.realm.RealmMigration (Realm's native library can't load on a JVM): moves
// stored data from one schema version to the next.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
