// Replacement of AndBase's AbDBDaoImpl (small working replacement written from the app's callers): insert, query, update and delete of annotated model objects on Android's SQLite; values always go in as parameters.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbTableInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final AbTableInfo info;
    private SQLiteDatabase db;
    private boolean inTransaction;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
        this.info = new AbTableInfo(clazz);
    }

    public synchronized void startReadableDatabase() {
        db = dbHelper.getReadableDatabase();
    }

    /** Opens the database for writing; with transaction, the writes are committed by closeDatabase(). */
    public synchronized void startWritableDatabase(boolean transaction) {
        db = dbHelper.getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
            inTransaction = true;
        }
    }

    public synchronized void closeDatabase() {
        if (db != null && db.isOpen()) {
            if (inTransaction) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            db.close();
        }
        inTransaction = false;
        db = null;
    }

    private SQLiteDatabase db() {
        return db != null && db.isOpen() ? db : dbHelper.getWritableDatabase();
    }

    /** Inserts the object; an @Id of 0 lets SQLite choose the id, which is then set on the object. */
    public synchronized long insert(T entity) {
        ContentValues values = toValues(entity);
        long rowId = db().insert(info.table, null, values);
        if (rowId != -1 && info.idField != null && !values.containsKey(info.idColumn())) {
            setValue(entity, info.idField, rowId);
        }
        return rowId;
    }

    public synchronized List<T> queryList() {
        return queryList(null, null);
    }

    /** Rows matching the selection (it may end with an ORDER BY clause). */
    public synchronized List<T> queryList(String selection, String[] selectionArgs) {
        String sql = "SELECT * FROM " + info.table + (selection == null ? "" : " WHERE " + selection);
        return rawQuery(sql, selectionArgs, clazz);
    }

    /** Rows as SQLiteDatabase.query selects them (null columns means all). */
    public synchronized List<T> queryList(String[] columns, String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = db().query(info.table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return readAll(cursor, clazz, info);
    }

    public synchronized <E> List<E> rawQuery(String sql, String[] selectionArgs, Class<E> type) {
        AbTableInfo typeInfo = type == clazz ? info : new AbTableInfo(type);
        return readAll(db().rawQuery(sql, selectionArgs), type, typeInfo);
    }

    private static <E> List<E> readAll(Cursor cursor, Class<E> type, AbTableInfo typeInfo) {
        List<E> list = new ArrayList<E>();
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, type, typeInfo));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized int queryCount(String selection, String[] selectionArgs) {
        String sql = "SELECT COUNT(*) FROM " + info.table + (selection == null ? "" : " WHERE " + selection);
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Updates the row with the object's @Id. */
    public synchronized int update(T entity) {
        ContentValues values = toValues(entity);
        String idColumn = info.idColumn();
        Object id = getValue(entity, info.idField);
        values.remove(idColumn);
        return db().update(info.table, values, idColumn + "=?", new String[]{String.valueOf(id)});
    }

    public synchronized int delete(String whereClause, String[] whereArgs) {
        return db().delete(info.table, whereClause, whereArgs);
    }

    public synchronized int deleteAll() {
        return db().delete(info.table, null, null);
    }

    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < info.fields.size(); i++) {
            Field f = info.fields.get(i);
            Object v = getValue(entity, f);
            String column = info.columns.get(i);
            if (f == info.idField && (v == null || (v instanceof Number && ((Number) v).longValue() == 0))) {
                continue;
            }
            if (v == null) {
                values.putNull(column);
            } else if (v instanceof Boolean) {
                values.put(column, (Boolean) v ? 1 : 0);
            } else if (v instanceof Number) {
                if (v instanceof Float || v instanceof Double) {
                    values.put(column, ((Number) v).doubleValue());
                } else {
                    values.put(column, ((Number) v).longValue());
                }
            } else if (v instanceof byte[]) {
                values.put(column, (byte[]) v);
            } else {
                values.put(column, v.toString());
            }
        }
        return values;
    }

    private static <E> E fromCursor(Cursor cursor, Class<E> type, AbTableInfo typeInfo) {
        E e;
        try {
            Constructor<E> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            e = c.newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException("cannot create " + type.getName(), ex);
        }
        for (int i = 0; i < typeInfo.fields.size(); i++) {
            int index = cursor.getColumnIndex(typeInfo.columns.get(i));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field f = typeInfo.fields.get(i);
            Class<?> t = f.getType();
            Object v;
            if (t == int.class || t == Integer.class) {
                v = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                v = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                v = cursor.getShort(index);
            } else if (t == boolean.class || t == Boolean.class) {
                v = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                v = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                v = cursor.getDouble(index);
            } else if (t == byte[].class) {
                v = cursor.getBlob(index);
            } else {
                v = cursor.getString(index);
            }
            setField(e, f, v);
        }
        return e;
    }

    private static Object getValue(Object entity, Field f) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void setValue(Object entity, Field f, long id) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            setField(entity, f, (int) id);
        } else if (t == long.class || t == Long.class) {
            setField(entity, f, id);
        }
    }

    private static void setField(Object entity, Field f, Object v) {
        try {
            f.set(entity, v);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
