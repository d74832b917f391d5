// Stand-in for ActiveAndroid's com.activeandroid.query.Select (never published as a release): reads
// the rows of a Model class's table.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class Select {

    private Class<? extends Model> modelClass;

    public Select from(Class<? extends Model> modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    /** The number of rows in the table. */
    public long count() {
        return DatabaseUtils.queryNumEntries(ActiveAndroid.getDatabase(), Model.tableName(modelClass));
    }

    /** Every row of the table, as models. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> models = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().query(Model.tableName(modelClass), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                models.add((T) Model.load(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
