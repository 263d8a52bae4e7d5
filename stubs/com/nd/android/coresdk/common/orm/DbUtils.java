// Stand-in for the maker's IM SDK ORM: stores entity classes annotated with @Table/@Id/@Column in
// SQLite, one table per class, created on first use.
package com.nd.android.coresdk.common.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new LinkedHashMap<>();
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> created = new HashSet<>();

    private DbUtils(Context context, String name) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbUtils create(Context context, String name) {
        String key = name + "@" + System.identityHashCode(context.getApplicationContext());
        DbUtils db = INSTANCES.get(key);
        if (db == null) {
            db = new DbUtils(context, name);
            INSTANCES.put(key, db);
        }
        return db;
    }

    public synchronized void saveOrUpdate(Object entity) {
        Class<?> c = entity.getClass();
        SQLiteDatabase db = table(c);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(c).values()) {
                Object v = f.get(entity);
                String col = columnName(f);
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Number) {
                    values.put(col, ((Number) v).longValue());
                } else if (v instanceof Boolean) {
                    values.put(col, (Boolean) v ? 1 : 0);
                } else {
                    values.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insertWithOnConflict(tableName(c), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(Class<?> c, WhereBuilder where) {
        table(c).delete(tableName(c), where.getClause(), where.getArgs());
    }

    public synchronized <T> T findById(Class<T> c, Object id) {
        List<T> list = findAll(c, WhereBuilder.b(columnName(idField(c)), "=", id));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> c, WhereBuilder where) {
        List<T> out = new ArrayList<>();
        try (Cursor cursor = table(c).query(tableName(c), null, where == null ? null : where.getClause(),
                where == null ? null : where.getArgs(), null, null, null)) {
            Map<String, Field> cols = columns(c);
            while (cursor.moveToNext()) {
                T entity = c.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Field> e : cols.entrySet()) {
                    int i = cursor.getColumnIndex(e.getKey());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Field f = e.getValue();
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getInt(i) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(i));
                    } else {
                        f.set(entity, cursor.getString(i));
                    }
                }
                out.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private SQLiteDatabase table(Class<?> c) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + tableName(c) + "\" (");
            Field id = idField(c);
            boolean first = true;
            for (Field f : columns(c).values()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
                if (f == id) {
                    sql.append(" PRIMARY KEY");
                }
            }
            sql.append(")");
            db.execSQL(sql.toString());
            Table t = c.getAnnotation(Table.class);
            if (t != null && !t.execAfterTableCreated().isEmpty()) {
                db.execSQL(t.execAfterTableCreated());
            }
        }
        return db;
    }

    private static String sqlType(Class<?> t) {
        if (t == long.class || t == int.class || t == boolean.class || t == Long.class || t == Integer.class
                || t == Boolean.class) {
            return "INTEGER";
        }
        return t == double.class || t == Double.class ? "REAL" : "TEXT";
    }

    private static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null && !t.name().isEmpty() ? t.name() : c.getName().replace('.', '_');
    }

    private static Field idField(Class<?> c) {
        for (Field f : columns(c).values()) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(c + " has no @Id");
    }

    private static String columnName(Field f) {
        Id id = f.getAnnotation(Id.class);
        if (id != null && !id.column().isEmpty()) {
            return id.column();
        }
        Column col = f.getAnnotation(Column.class);
        return col != null && !col.column().isEmpty() ? col.column() : f.getName();
    }

    private static Map<String, Field> columns(Class<?> c) {
        Map<String, Field> out = new LinkedHashMap<>();
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())
                    || !(f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(Column.class))) {
                continue;
            }
            f.setAccessible(true);
            out.put(columnName(f), f);
        }
        return out;
    }
}
