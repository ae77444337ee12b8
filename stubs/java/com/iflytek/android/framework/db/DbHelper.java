/*
 * Stand-in for the iflytek Android framework's SQLite helper, working on a real SQLite database.
 * Each class marked @Entity is a table and each @Column field a column named like the field
 * (String as TEXT, whole numbers and booleans as INTEGER, float and double as REAL). A where
 * clause may name a field as ":field"; its values are always bound as parameters. A row saved
 * without a primary key value gets its rowid as key.
 */
package com.iflytek.android.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbHelper {

    private static final Pattern FIELD_REF = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");

    private final Context context;
    private final Map<Class<?>, Table> tables = new ConcurrentHashMap<Class<?>, Table>();
    private SQLiteDatabase db;

    public DbHelper(Context context) {
        this.context = context;
    }

    public void init(String dbName, int version) {
        db = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made by checkOrCreateTable
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // checkOrCreateTable adds the columns a newer class has
            }
        }.getWritableDatabase();
    }

    /** Creates the class's table, or adds the columns the existing table lacks. */
    public void checkOrCreateTable(Class<?> type) {
        Table table = table(type);
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            for (int i = 0; i < table.columns.size(); i++) {
                Field field = table.columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(sqlType(field));
                if (field == table.pk) {
                    sql.append(" PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
        } else {
            for (Field field : table.columns) {
                if (!existing.contains(field.getName())) {
                    db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(field.getName())
                            + ' ' + sqlType(field));
                }
            }
        }
    }

    public void save(Object entity) {
        Table table = table(entity.getClass());
        ContentValues values = values(table, entity);
        long rowId = db.insert(table.name, null, values);
        if (rowId != -1 && table.pk != null && values.get(table.pk.getName()) == null) {
            SQLiteStatement statement = db.compileStatement("UPDATE " + quote(table.name) + " SET "
                    + quote(table.pk.getName()) + " = ? WHERE rowid = ?");
            try {
                bind(statement, 1, table.pk.getType() == String.class ? (Object) String.valueOf(rowId) : (Object) rowId);
                statement.bindLong(2, rowId);
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        }
    }

    /** Writes every column of the row whose primary key equals the entity's. */
    public void update(Object entity) {
        Table table = table(entity.getClass());
        if (table.pk == null) {
            throw new IllegalArgumentException(entity.getClass().getName() + " has no @Column(pk = true)");
        }
        ContentValues values = values(table, entity);
        Object key = values.get(table.pk.getName());
        values.remove(table.pk.getName());
        db.update(table.name, values, quote(table.pk.getName()) + " = ?", new String[]{String.valueOf(key)});
    }

    /** Deletes the row whose primary key equals the entity's. */
    public void delete(Object entity) {
        Table table = table(entity.getClass());
        if (table.pk == null) {
            throw new IllegalArgumentException(entity.getClass().getName() + " has no @Column(pk = true)");
        }
        Object key = values(table, entity).get(table.pk.getName());
        db.delete(table.name, quote(table.pk.getName()) + " = ?", new String[]{String.valueOf(key)});
    }

    /** The first row the clause selects, or null. */
    public <T> T queryFrist(Class<T> type, String where, Object... args) {
        List<T> list = query(type, where, args, true);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every row the clause selects; an empty list when there is none. */
    public <T> List<T> queryList(Class<T> type, String where, Object... args) {
        return query(type, where, args, false);
    }

    /** The key of the row inserted last into the table (its rowid). */
    public String getLastInsertId(String tableName) {
        Cursor cursor = db.rawQuery("SELECT max(rowid) FROM " + quote(tableName), null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private <T> List<T> query(Class<T> type, String where, final Object[] args, boolean firstOnly) {
        Table table = table(type);
        String sql = "SELECT * FROM " + quote(table.name);
        if (where != null && where.trim().length() > 0) {
            sql += " WHERE " + fieldsToColumns(table, where);
        }
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; args != null && i < args.length; i++) {
                    bind(query, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(table, type, cursor));
                if (firstOnly) {
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String fieldsToColumns(Table table, String where) {
        Matcher matcher = FIELD_REF.matcher(where);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            Field field = table.column(matcher.group(1));
            if (field == null) {
                throw new IllegalArgumentException("no column for field " + matcher.group(1) + " in " + table.name);
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(quote(field.getName())));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else {
            program.bindString(index, value.toString());
        }
    }

    private static ContentValues values(Table table, Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            String name = field.getName();
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Integer || value instanceof Short) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else {
                values.put(name, (Boolean) value);
            }
        }
        return values;
    }

    private static <T> T read(Table table, Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : table.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else {
                    field.set(entity, cursor.getInt(index) != 0);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            tables.put(type, table);
        }
        return table;
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        Field pk;

        Table(Class<?> type) {
            Entity entity = type.getAnnotation(Entity.class);
            name = entity != null && entity.table().length() > 0 ? entity.table() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    if (!isSupported(field.getType())) {
                        throw new IllegalArgumentException("unsupported column type " + field);
                    }
                    field.setAccessible(true);
                    columns.add(field);
                    if (column.pk()) {
                        pk = field;
                    }
                }
            }
        }

        Field column(String fieldName) {
            for (Field field : columns) {
                if (field.getName().equals(fieldName)) {
                    return field;
                }
            }
            return null;
        }

        private static boolean isSupported(Class<?> t) {
            return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == double.class || t == Double.class
                    || t == float.class || t == Float.class || t == boolean.class || t == Boolean.class;
        }
    }
}
