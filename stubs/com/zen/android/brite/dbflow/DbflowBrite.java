// Stand-in for the maker's DBFlow "brite" helper (reactive queries over DBFlow): saves and deletes
// models through DBFlow and gives queries as Observables that run at once and again after each
// save or delete made here on the same table.
package com.zen.android.brite.dbflow;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class DbflowBrite {
    private static final PublishSubject<String> CHANGES = PublishSubject.create();

    public DbflowBrite() {
    }

    @SafeVarargs
    public static <T extends BaseModel> void save(T model, T... more) {
        model.save();
        for (T m : more) {
            m.save();
        }
        changed(model.getClass());
    }

    public static <T extends BaseModel> void save(List<T> models) {
        for (T m : models) {
            m.save();
        }
        if (!models.isEmpty()) {
            changed(models.get(0).getClass());
        }
    }

    @SafeVarargs
    public static <T extends BaseModel> void delete(T model, T... more) {
        model.delete();
        for (T m : more) {
            m.delete();
        }
        changed(model.getClass());
    }

    private static void changed(Class<?> table) {
        CHANGES.onNext(FlowManager.getTableName(table).replace("`", ""));
    }

    public static final class Query<T> {
        private final String database;
        private final String table;
        private final Class<T> clazz;
        private String sql;

        private Query(String database, String table, Class<T> clazz) {
            this.database = database;
            this.table = table;
            this.clazz = clazz;
        }

        public static <T> Query<T> from(String database, String table, Class<T> clazz) {
            return new Query<>(database, table, clazz);
        }

        public Query<T> sql(String sql) {
            this.sql = sql;
            return this;
        }

        private List<T> run() {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(clazz);
            DatabaseWrapper db = FlowManager.getDatabase(database).getWritableDatabase();
            List<T> list = new ArrayList<>();
            Cursor cursor = db.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    list.add(adapter.loadFromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        }

        private Observable<List<T>> changes() {
            return Observable.defer(new Func0<Observable<List<T>>>() {
                @Override
                public Observable<List<T>> call() {
                    return Observable.just(run());
                }
            }).concatWith(CHANGES.filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String t) {
                    return t.equalsIgnoreCase(table);
                }
            }).map(new Func1<String, List<T>>() {
                @Override
                public List<T> call(String t) {
                    return run();
                }
            }));
        }

        public Observable<List<T>> queryList() {
            return changes();
        }

        /** The first row, or null when the query finds none. */
        public Observable<T> querySingle() {
            return changes().map(new Func1<List<T>, T>() {
                @Override
                public T call(List<T> list) {
                    return list.isEmpty() ? null : list.get(0);
                }
            });
        }
    }
}
