package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.EntityTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores annotated entities (see EntityTable) in an SQLite database of the app. A table is created
 * when an entity is first saved; reads, updates and deletes on a table that does not exist yet find
 * nothing and change nothing. One instance is kept per database name.
 */
public class DbUtils {
    private static final String TAG = "DbUtils";
    private static final Map<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Set<String> existingTables = new HashSet<String>();
    private boolean allowTransaction;
    private boolean debug;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (creating if needed) the database dbName. When an existing database has another version,
     * the listener is called, or without a listener every table is dropped; then the version is set.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
            DbUpgradeListener dbUpgradeListener) {
        DbUtils dao = DAO_MAP.get(dbName);
        if (dao == null) {
            dao = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, 0, null));
            DAO_MAP.put(dbName, dao);
        }
        SQLiteDatabase database = dao.database;
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (dbUpgradeListener != null) {
                    dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
            database.setVersion(dbVersion);
        }
        return dao;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    // ---- writes

    public void save(Object entity) throws DbException {
        begin();
        try {
            insert(entity);
            commit();
        } finally {
            end();
        }
    }

    /** Inserts the entity and sets its auto-incremented key; false when the row was not inserted. */
    public boolean saveBindingId(Object entity) throws DbException {
        begin();
        try {
            boolean saved = insertBindingId(entity);
            commit();
            return saved;
        } finally {
            end();
        }
    }

    /**
     * An entity whose auto-incremented key is set updates its row; one without a key is inserted and
     * gets its key; an entity with another kind of key replaces the row with that key.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        begin();
        try {
            saveOrUpdateOne(entity);
            commit();
        } finally {
            end();
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                saveOrUpdateOne(entity);
            }
            commit();
        } finally {
            end();
        }
    }

    /** Writes the given columns (all when none are given) of entity into the rows whereBuilder selects. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Set<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null
                : new HashSet<String>(Arrays.asList(updateColumnNames));
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(EntityTable.quote(table.tableName)).append(" SET ");
        for (Map.Entry<String, Object> e : table.values(entity).entrySet()) {
            if (only == null || only.contains(e.getKey())) {
                sql.append(args.isEmpty() ? "" : ", ").append(EntityTable.quote(e.getKey())).append(" = ?");
                args.add(e.getValue());
            }
        }
        if (args.isEmpty()) {
            return;
        }
        appendWhere(sql, whereBuilder, args);
        begin();
        try {
            exec(sql.toString(), args);
            commit();
        } finally {
            end();
        }
    }

    /** Deletes the entity's row, found by its key. */
    public void delete(Object entity) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object id = table.getId(entity);
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        delete(entity.getClass(), WhereBuilder.b(table.idColumn, "=", id));
    }

    /** Deletes the rows whereBuilder selects; a null whereBuilder deletes every row. */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        EntityTable table = EntityTable.get(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(EntityTable.quote(table.tableName));
        appendWhere(sql, whereBuilder, args);
        begin();
        try {
            exec(sql.toString(), args);
            commit();
        } finally {
            end();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- reads

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** The first row the selector finds, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector.limit(1));
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** The rows the selector finds, or null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector);
    }

    // ---- internals

    private List<Object> query(Selector selector) throws DbException {
        EntityTable table = EntityTable.get(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        List<Object> args = new ArrayList<Object>();
        String sql = selector.toSql(table.tableName, args);
        debugSql(sql);
        String[] stringArgs = new String[args.size()];
        for (int i = 0; i < stringArgs.length; i++) {
            stringArgs[i] = String.valueOf(args.get(i));
        }
        List<Object> result = new ArrayList<Object>();
        try {
            Cursor cursor = database.rawQuery(sql, stringArgs);
            try {
                while (cursor.moveToNext()) {
                    result.add(table.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    private void insert(Object entity) throws DbException {
        EntityTable table = createTableIfNotExist(entity.getClass());
        Map<String, Object> values = table.values(entity);
        List<Object> args = new ArrayList<Object>(values.values());
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(EntityTable.quote(table.tableName));
        if (values.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (String column : values.keySet()) {
                sql.append(marks.length() == 0 ? "" : ", ").append(EntityTable.quote(column));
                marks.append(marks.length() == 0 ? "?" : ", ?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        exec(sql.toString(), args);
    }

    private boolean insertBindingId(Object entity) throws DbException {
        EntityTable table = EntityTable.get(entity.getClass());
        if (!table.autoIncrement) {
            insert(entity);
            return true;
        }
        try {
            // A failed insert is logged and gives false here, unlike xUtils, which passes the
            // DbException on to the caller.
            insert(entity);
        } catch (DbException e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
        Cursor cursor = database.rawQuery("SELECT last_insert_rowid()", null);
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            table.setAutoIncrementId(entity, cursor.getLong(0));
            return true;
        } finally {
            cursor.close();
        }
    }

    private void saveOrUpdateOne(Object entity) throws DbException {
        EntityTable table = createTableIfNotExist(entity.getClass());
        if (table.autoIncrement) {
            Object id = table.getId(entity);
            if (id != null) {
                update(entity, WhereBuilder.b(table.idColumn, "=", id));
            } else {
                insertBindingId(entity);
            }
            return;
        }
        Map<String, Object> values = table.values(entity);
        StringBuilder sql = new StringBuilder("REPLACE INTO ").append(EntityTable.quote(table.tableName)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            sql.append(marks.length() == 0 ? "" : ", ").append(EntityTable.quote(column));
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        exec(sql.toString(), new ArrayList<Object>(values.values()));
    }

    private static void appendWhere(StringBuilder sql, WhereBuilder whereBuilder, List<Object> args) {
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
            args.addAll(whereBuilder.getArgs());
        }
    }

    private EntityTable createTableIfNotExist(Class<?> entityType) throws DbException {
        EntityTable table = EntityTable.get(entityType);
        if (!tableIsExist(table)) {
            exec(table.createTableSql(), new ArrayList<Object>());
            synchronized (existingTables) {
                existingTables.add(table.tableName);
            }
        }
        return table;
    }

    private boolean tableIsExist(EntityTable table) throws DbException {
        synchronized (existingTables) {
            if (existingTables.contains(table.tableName)) {
                return true;
            }
        }
        try {
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[] {table.tableName});
            try {
                if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                    synchronized (existingTables) {
                        existingTables.add(table.tableName);
                    }
                    return true;
                }
                return false;
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Drops every table of the database. */
    private void dropDb() throws DbException {
        List<String> names = new ArrayList<String>();
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence' AND name <> 'android_metadata'",
                null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            exec("DROP TABLE " + EntityTable.quote(name), new ArrayList<Object>());
        }
        synchronized (existingTables) {
            existingTables.clear();
        }
    }

    private void exec(String sql, List<Object> args) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql, args.toArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void commit() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }
}
