/*
 * Realm migration hook: it logs the old and new schema versions and the file path, and makes no
 * schema changes.
 */
package com.prinevel;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class RealmDBMigration implements RealmMigration {

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();

        try {
            AppLogs.e("RealmMigration","oldVersion : " + oldVersion + " newVersion : " + newVersion + " path : " + realm.getPath());
        }catch (Exception e) {
            e.printStackTrace();
        }


        // Only the local newVersion copy is incremented.
        if (oldVersion == 0) {
            newVersion++;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal and share one hash, so Realm configurations built with
        // separate instances compare equal.
        return (o instanceof RealmDBMigration);
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
