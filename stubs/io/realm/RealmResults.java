// Stand-in for Realm's io.realm.RealmResults (Realm's native library can't load on a JVM): the
// objects a query found, which are the stored objects themselves.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A fixed snapshot here, unlike Realm's live, auto-updating results.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes these objects from the store; must run inside a write transaction. */
    public void deleteAllFromRealm() {
        realm.remove(objects);
        objects.clear();
    }
}
