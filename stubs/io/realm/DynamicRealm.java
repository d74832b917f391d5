// Stand-in for Realm's io.realm.DynamicRealm (Realm's native library can't load on a JVM): the view
// of a Realm that a RealmMigration is given. The in-memory store of this stand-in starts empty in
// each process, so it never migrates and never makes one; this declares what migrations read.
package io.realm;

import java.util.Set;

/**
 * getSchema gives classes here; Realm's returns a RealmSchema.
 */
public abstract class DynamicRealm {

    /** The classes stored in the Realm. */
    public abstract Set<Class<? extends RealmObject>> getSchema();

    public abstract String getPath();
}
