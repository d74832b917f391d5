// Stand-in for Realm's io.realm.RealmObject (Realm's native library can't load on a JVM): the base of
// the classes kept in a Realm; their public fields are the stored values.
package io.realm;

public abstract class RealmObject {
}
