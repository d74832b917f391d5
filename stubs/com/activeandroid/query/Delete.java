// Stand-in for ActiveAndroid's com.activeandroid.query.Delete (never published as a release):
// deletes the rows of a Model class's table, all of them or those matching a where clause.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public class Delete {

    private Class<? extends Model> modelClass;
    private String whereClause;
    private String[] whereArgs;

    public Delete from(Class<? extends Model> modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    /** Limits the delete to the rows matching clause, whose "?" take args in order. */
    public Delete where(String clause, Object... args) {
        whereClause = clause;
        whereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            whereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().delete(Model.tableName(modelClass), whereClause, whereArgs);
    }
}
