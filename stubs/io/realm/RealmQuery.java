// Stand-in for Realm's io.realm.RealmQuery (Realm's native library can't load on a JVM): finds the
// stored objects of one class whose public fields equal the given values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        try {
            fields.add(clazz.getField(fieldName));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getSimpleName(), e);
        }
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        try {
            for (E object : realm.objects(clazz)) {
                boolean matches = true;
                for (int i = 0; i < fields.size() && matches; i++) {
                    // An Integer never matches a long field here, unlike Realm, which compares
                    // numbers by value.
                    matches = Objects.equals(fields.get(i).get(object), values.get(i));
                }
                if (matches) {
                    found.add(object);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // These results are a snapshot, unlike Realm's live results.
        return new RealmResults<>(realm, found);
    }

    /** The first object found, or null. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
