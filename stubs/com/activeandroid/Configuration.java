// Stand-in for ActiveAndroid's com.activeandroid.Configuration (never published as a release): the
// context and the model classes whose tables ActiveAndroid.initialize creates.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    final Context context;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public static class Builder {

        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addModelClasses(Class<? extends Model>... classes) {
            for (Class<? extends Model> modelClass : classes) {
                modelClasses.add(modelClass);
            }
            return this;
        }

        /**
         * With no classes added, no tables are made here, while ActiveAndroid then scans the app
         * for models.
         */
        public Configuration create() {
            return new Configuration(context, new ArrayList<>(modelClasses));
        }
    }
}
