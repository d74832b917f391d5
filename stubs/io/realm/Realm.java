// Stand-in for Realm's io.realm.Realm (Realm's native library can't load on a JVM): an in-memory
// store for each RealmConfiguration, with one reference-counted instance per thread, and write
// transactions that one thread at a time holds and that roll back the added and removed objects
// when they fail.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Using an instance on a thread other than the one that opened it is not refused here, unlike
 * Realm, which throws.
 */
public class Realm {

    /** The work of one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one configuration, by class. */
    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    }

    private static final Map<RealmConfiguration, Store> stores = new HashMap<>();
    private static final ThreadLocal<Map<RealmConfiguration, Realm>> threadInstances =
            ThreadLocal.withInitial(HashMap::new);
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Store store;
    private int openCount;
    /** The tables as they were when the open write transaction began, or null outside one. */
    private Map<Class<?>, List<RealmObject>> committed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * The context is ignored here, unlike Realm, which uses it to locate its files.
     */
    public static void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // With no default configuration set, this stub still opens a store, unlike Realm, which
        // throws.
        return getInstance(defaultConfiguration);
    }

    /** This thread's instance for the configuration; each call must be matched by a close(). */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = threadInstances.get().get(configuration);
        if (realm == null) {
            Store store;
            synchronized (stores) {
                store = stores.get(configuration);
                if (store == null) {
                    store = new Store();
                    stores.put(configuration, store);
                }
            }
            realm = new Realm(configuration, store);
            threadInstances.get().put(configuration, realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Releases one getInstance; the last one drops this thread's instance. */
    public void close() {
        if (openCount > 0 && --openCount == 0) {
            threadInstances.get().remove(configuration);
        }
    }

    /** Waits until no other thread writes to the store, then starts a write transaction. */
    public void beginTransaction() {
        if (committed != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        synchronized (store) {
            committed = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
                committed.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        committed = null;
        store.writeLock.unlock();
    }

    /** Runs the transaction and commits it; if it throws, nothing it added or removed stays. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (committed != null) {
                synchronized (store) {
                    store.tables.clear();
                    store.tables.putAll(committed);
                }
                committed = null;
                store.writeLock.unlock();
            }
            throw e;
        }
    }

    /** Stores a copy of the object's public fields. */
    public void insert(RealmObject object) {
        checkInTransaction();
        try {
            RealmObject copy = object.getClass().getDeclaredConstructor().newInstance();
            // Only public non-static fields are copied here, unlike Realm, which copies every
            // persisted field.
            for (Field field : object.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(copy, field.get(object));
                }
            }
            synchronized (store) {
                List<RealmObject> table = store.tables.get(copy.getClass());
                if (table == null) {
                    table = new ArrayList<>();
                    store.tables.put(copy.getClass(), table);
                }
                table.add(copy);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.tables.remove(clazz);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** The stored objects of the class, in the order they were inserted. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> table = store.tables.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
    }

    void remove(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (store) {
            for (RealmObject object : objects) {
                List<RealmObject> table = store.tables.get(object.getClass());
                if (table != null) {
                    table.remove(object);
                }
            }
        }
    }

    private void checkInTransaction() {
        if (committed == null) {
            throw new IllegalStateException("Changing a Realm is only possible in a write transaction");
        }
    }
}
