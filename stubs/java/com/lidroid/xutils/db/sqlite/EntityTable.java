package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How an entity class maps to a table: the table is @Table's name (else the class name with '.' as
 * '_'); the key is the @Id field (else the field named "id" or "_id"), auto-incremented when it is an
 * int or long; every other non-static field of a storable type, the superclasses' included, is a
 * column named by @Column (else by the field name).
 */
public final class EntityTable {
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<Class<?>, EntityTable>();

    public final Class<?> entityType;
    public final String tableName;
    public final Field idField;
    public final String idColumn;
    public final boolean autoIncrement;
    /** Column name to field, key excluded, in declaration order. */
    public final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    private EntityTable(Class<?> entityType) throws DbException {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        tableName = table != null && table.name().length() > 0 ? table.name()
                : entityType.getName().replace('.', '_');
        Field key = null;
        for (Class<?> c = entityType; key == null && c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Id.class) != null) {
                    key = f;
                    break;
                }
            }
        }
        for (Class<?> c = entityType; key == null && c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("id") || f.getName().equals("_id")) {
                    key = f;
                    break;
                }
            }
        }
        if (key == null) {
            throw new DbException("the primary key not found in " + entityType.getName());
        }
        key.setAccessible(true);
        idField = key;
        Id id = key.getAnnotation(Id.class);
        idColumn = id != null && id.column().length() > 0 ? id.column() : key.getName();
        Class<?> t = key.getType();
        autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f == key || Modifier.isStatic(f.getModifiers()) || sqlType(f.getType()) == null) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                String name = column != null && column.column().length() > 0 ? column.column() : f.getName();
                if (!name.equals(idColumn) && !columns.containsKey(name)) {
                    f.setAccessible(true);
                    columns.put(name, f);
                }
            }
        }
    }

    public static EntityTable get(Class<?> entityType) throws DbException {
        EntityTable table = TABLES.get(entityType);
        if (table == null) {
            table = new EntityTable(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    /** The SQLite type a field type is stored as, or null when it is not storable. */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** A value as SQLite stores it: booleans as 1/0, dates as milliseconds, chars as text. */
    public static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName)).append(" (")
                .append(quote(idColumn)).append(' ')
                .append(autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(idField.getType()) + " PRIMARY KEY");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sb.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
        }
        return sb.append(')').toString();
    }

    /** The key value, or null when it is unset (null, or 0 for an auto-incremented key). */
    public Object getId(Object entity) throws DbException {
        Object value = get(idField, entity);
        if (autoIncrement && value != null && ((Number) value).longValue() == 0) {
            return null;
        }
        return value;
    }

    public void setAutoIncrementId(Object entity, long id) throws DbException {
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(entity, Integer.valueOf((int) id));
            } else {
                idField.set(entity, Long.valueOf(id));
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Column name to stored value; the key is included only when it is not auto-incremented. */
    public Map<String, Object> values(Object entity) throws DbException {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (!autoIncrement) {
            values.put(idColumn, toDbValue(get(idField, entity)));
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            values.put(e.getKey(), toDbValue(get(e.getValue(), entity)));
        }
        return values;
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Builds an entity from the current row; columns the row lacks keep the constructor's values. */
    public Object fromCursor(Cursor cursor) throws DbException {
        try {
            Constructor<?> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            read(cursor, idColumn, idField, entity);
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                read(cursor, e.getKey(), e.getValue(), entity);
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static void read(Cursor cursor, String column, Field f, Object entity) throws IllegalAccessException {
        int i = cursor.getColumnIndex(column);
        if (i < 0) {
            return;
        }
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
            return;
        }
        Object v;
        if (t == String.class) {
            v = cursor.getString(i);
        } else if (t == int.class || t == Integer.class) {
            v = cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            v = cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            v = cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            v = (byte) cursor.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            v = cursor.getInt(i) == 1;
        } else if (t == float.class || t == Float.class) {
            v = cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            v = cursor.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            v = s.isEmpty() ? null : s.charAt(0);
        } else if (t == byte[].class) {
            v = cursor.getBlob(i);
        } else if (t == java.sql.Date.class) {
            v = new java.sql.Date(cursor.getLong(i));
        } else {
            v = new Date(cursor.getLong(i));
        }
        if (v != null || !t.isPrimitive()) {
            f.set(entity, v);
        }
    }
}
