/*
 * Abstract SQLiteOpenHelper that owns one table, built from the parallel arrays of column names
 * and types. Several subclasses can share one database file. onCreate runs only when the file is
 * new, so onOpen also creates the table the first time each subclass opens the database in this
 * process, tracked through the shared childrenClasses set. onUpgrade drops and recreates only this
 * helper's table, losing its rows. Callers invoke notifyDBChange after writes to tell the
 * registered listeners.
 */
package com.pingan.core.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pingan.core.im.log.PALog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 一个库中一张表的帮助类。同一个库的各个子类共用 childrenClasses，每个子类第一次打开库时建自己的表；
 * 数据变化时通知 OnDbEventListener
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    private static final String TAG = BaseDbHelper.class.getSimpleName();

    public interface OnDbEventListener {
        void onDatabaseChange(BaseDbHelper dbMan, String tableName);
    }

    /**
     * Helpers of the same file must be given the same set instance; it is both the record of which
     * subclasses have created their table and the lock for that check.
     */
    private final Set<Class<?>> mChildrenClasses;
    protected final String mTableName;
    private final String[] mColumns;
    private final String[] mColumnTypes;
    /**
     * A copy-on-write set lets notifyDBChange iterate while listeners are added or removed, and
     * ignores duplicate registrations.
     */
    private final Set<OnDbEventListener> mListeners = new CopyOnWriteArraySet<OnDbEventListener>();

    public BaseDbHelper(Context context, String dbName, int version, Set<Class<?>> childrenClasses,
            String tableName, String[] columns, String[] columnTypes) {
        super(context, dbName, null, version);
        mChildrenClasses = childrenClasses;
        mTableName = tableName;
        mColumns = columns;
        mColumnTypes = columnTypes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mChildrenClasses) {
            // The set is keyed by class, not by instance or database name, so a second instance of
            // the same subclass skips creation.
            if (!mChildrenClasses.contains(getClass())) {
                createTable(db);
                mChildrenClasses.add(getClass());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // For example, table msg with columns {id, body} and types {INTEGER PRIMARY KEY, TEXT}
        // gives CREATE TABLE IF NOT EXISTS msg (id INTEGER PRIMARY KEY, body TEXT). The types
        // array must be at least as long as the columns array.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTableName).append(" (");
        for (int i = 0; i < mColumns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(mColumns[i]).append(' ').append(mColumnTypes[i]);
        }
        sql.append(')');
        PALog.d(TAG, sql.toString());
        db.execSQL(sql.toString());
    }

    public void addDbEventListener(OnDbEventListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeDbEventListener(OnDbEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 通知所有监听者本表的数据已变化
     */
    public void notifyDBChange() {
        // Listeners are called synchronously on the caller's thread.
        for (OnDbEventListener listener : mListeners) {
            listener.onDatabaseChange(this, mTableName);
        }
    }
}
