/*
 * Manages one SQLite database for subclasses that supply the table definitions, on top of
 * Android's SQLiteOpenHelper. Opens are reference-counted: each getWritableDatabase or
 * getReadableDatabase call adds one to a shared counter, and close only releases the connection
 * when the counter falls back to zero. Tables are created by instantiating each class returned by
 * getDatabaseColumnSubClasses and running its create statement. Most other methods are thin
 * wrappers that reject a null database, and reject a read-only one for writes, before delegating
 * to SQLiteDatabase. updateAllMessageState resets two status columns across every table whose name
 * matches a message-table pattern, in one transaction.
 */
package com.pingan.paimkit.core.dbkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = DBHelper.class.getSimpleName();

    // 多线程同步用
    private AtomicInteger mOpenCounter = new AtomicInteger();
    /**
     * Lock held around both the counter change and the parent open or close, so a close that
     * reaches zero cannot run between another thread's increment and its open.
     */
    private Object mOpenCounterLock = new Object();

    protected DBHelper(Context context, String name, int version) {
        super(context, name, null, version);

    }

    protected DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * An empty action string makes operateTable run each column class's create statement instead
     * of a prefixed one.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表
        operateTable(db, "");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Equal versions return at once, and other version pairs also fall through with no schema
        // change.
        if (oldVersion == newVersion) {
            return;
        }

    }

    /**
     * Every call counts as one open, so each must be matched by exactly one close or
     * closeDataBase, or the connection is never released.
     */
    public SQLiteDatabase getWritableDatabase() {
        synchronized (mOpenCounterLock) {
            mOpenCounter.incrementAndGet();
            return super.getWritableDatabase();
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        synchronized (mOpenCounterLock) {
            mOpenCounter.incrementAndGet();
            return super.getReadableDatabase();
        }
    }

    /**
     * 禁止调用，数据库连接数由DBHelper进行统一管理
     */
    @Override
    public void close() {
        // Decrements first and closes only at zero: after two opens, the first close leaves the
        // count at 1 and the connection open, and the second brings it to 0 and closes it.
        synchronized (mOpenCounterLock) {
            if (mOpenCounter.decrementAndGet() == 0) {
                super.close();
            }
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDataBase() {
        this.close();
    }

    /**
     * 动态创建数据表
     */
    public void operateTable(SQLiteDatabase db, String actionString) {
        // Creates or alters tables by reflection over the classes the subclass supplies, running
        // one statement per class.
        Class<?>[] columnsClasses = getDatabaseColumnSubClasses();
        DatabaseColumns columns = null;
        for (int i = 0; i < columnsClasses.length; i++) {
            try {
                // newInstance needs an accessible no-argument constructor, and any failure here or
                // in execSQL is caught per class, so one bad class does not stop the rest.
                columns = (DatabaseColumns) columnsClasses[i].newInstance();
                // A null or empty action uses the class's full create statement. Otherwise the
                // action is glued directly to the table name, so it must end in a space, e.g.
                // "DROP TABLE IF EXISTS " plus the name.
                if ("".equals(actionString) || actionString == null) {
                    db.execSQL(columns.getTableCreateor());
                } else {
                    db.execSQL(actionString + columns.getTableName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 开始事务
     */
    public void beginTransaction(SQLiteDatabase db) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        // Rejected before starting so that a transaction is never opened on a connection that
        // cannot write.
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // Must be followed by endTransaction, and commits only if setTransactionSuccessful was
        // called in between.
        db.beginTransaction();
    }

    /**
     * 成功提交事务
     */
    public void setTransactionSuccessful(SQLiteDatabase db) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        db.setTransactionSuccessful();
    }

    /**
     * 结束事务
     */
    public void endTransaction(SQLiteDatabase db) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        // Commits if marked successful and otherwise rolls back, following SQLiteDatabase
        // transaction rules.
        db.endTransaction();
    }

    /**
     * 是否在事务
     */
    public boolean inTransaction(SQLiteDatabase db) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        return db.inTransaction();
    }

    /**
     * 开始事务带监听
     */
    public void beginTransactionWithListenerNonExclusive(SQLiteDatabase db, SQLiteTransactionListener transactionListener) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // Non-exclusive mode lets other connections keep reading while this transaction runs, and
        // the listener is told of begin, commit and rollback.
        db.beginTransactionWithListenerNonExclusive(transactionListener);
    }

    /**
     * 检查指定表是否存在
     */
    public boolean isTableExists(SQLiteDatabase db, String Table_Name) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        // count(*) always yields exactly one row, and the table name is bound as a parameter, so
        // the result is 0 or 1 for an exact name match.
        String sql = "select count(*) as 'count' from sqlite_master where type ='table' and name = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { Table_Name });
        boolean isResult = false;
        if (cursor != null && cursor.moveToNext()) {
            int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            if (count > 0) {
                isResult = true;
            }
        }
        // The cursor is closed on every path that reaches here, whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return isResult;
    }

    /**
     * 表插入操作
     *
     * @param Table_Name 表名
     * @param values     插入内容
     * @return 插入结果
     */
    public long insert(SQLiteDatabase db, String Table_Name, String nullColumnHack, ContentValues values) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(Table_Name, nullColumnHack, values);

    }

    /**
     * 表插入操作
     *
     * @param table_Name 表名
     * @param values     插入内容
     * @return 插入结果
     */
    public long replace(SQLiteDatabase db, String table_Name, String nullColumnHack, ContentValues values) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // Replaces any row that conflicts on a unique or primary key, otherwise inserts, and
        // returns the row id or -1.
        return db.replace(table_Name, nullColumnHack, values);

    }

    /**
     * 表按照行_id进行删除操作
     *
     * @param Table_Name 表名
     * @param row_ID     行_id
     * @return 删除结果
     */
    public int delete(SQLiteDatabase db, String Table_Name, int row_ID) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // Assumes the table has an _id column, and returns the number of rows removed, 0 when no
        // row matches.
        return db.delete(Table_Name, "_id=?", new String[] { String.valueOf(row_ID) });
    }

    public int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        return db.delete(table, whereClause, whereArgs);

    }

    /**
     * 删除表所有行
     *
     * @param Table_Name 表名
     * @return 删除结果
     */
    public int clearTable(SQLiteDatabase db, String Table_Name) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // A null where clause matches every row, so the return value is the number of rows that
        // were in the table.
        return db.delete(Table_Name, null, null);
    }

    /**
     * 更新表操作
     *
     * @param Table_Name  表名
     * @param values      需要更新的内容
     * @param WhereClause 更新条件
     * @param whereArgs   条件语句替换内容
     * @return 更新结果
     */
    public int update(SQLiteDatabase db, String Table_Name, ContentValues values, String WhereClause, String[] whereArgs) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        return db.update(Table_Name, values, WhereClause, whereArgs);
    }

    /**
     * 更新表操作
     *
     * @param Table_Name  表名
     * @param content     需要更新的内容
     * @param keyColumns  更新条件
     * @return 更新结果
     */
    public int update(SQLiteDatabase db, String Table_Name, ContentValues content, String... keyColumns) {
        int rows = 0;
        // Returns 0 before the database checks, so an empty key list never throws, even for a null
        // database.
        if (keyColumns == null || keyColumns.length <= 0) {
            return rows;
        }
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        // Builds a WHERE clause from the key columns, taking each key's value from content: keys
        // {"a","b"} give "a=? and b=?" with content's a and b values as arguments.
        String[] kv = new String[keyColumns.length];
        StringBuffer sbkey = new StringBuffer();
        sbkey.append(keyColumns[0] + "=?");
        // Each key value in content must be stored as a String, or the cast throws, and the key
        // columns stay in content, so they are rewritten with their own values.
        kv[0] = (String) content.get(keyColumns[0]);
        for (int i = 1; i < keyColumns.length; i++) {
            sbkey.append(" and " + keyColumns[i] + "=?");
            kv[i] = (String) content.get(keyColumns[i]);
        }
        rows = db.update(Table_Name, content, sbkey.toString(), kv);
        return rows;
    }

    /**
     * 查询表操作
     *
     * @param Table_Name 表名
     * @param where     查询条件
     * @return 符合查询条件的数据
     */
    public Cursor queryToHashMap(SQLiteDatabase db, String Table_Name, String where, String[] args) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        // Table name and where text are concatenated into the SQL, and args fill only the ?
        // placeholders in where, so names must come from code, not user input.
        String sql = "select * from " + Table_Name;
        if (!TextUtils.isEmpty(where)) {
            sql = sql + " where " + where;
        }
        // The caller owns the returned cursor and must close it.
        Cursor cursor = db.rawQuery(sql, args);
        return cursor;
    }

    /**
     * 查询表操作
     *
     * @return Cur 数据库游标
     */
    public Cursor query(SQLiteDatabase db, String Table_Name, String[] columns, String whereStr, String[] whereArgs) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        // No grouping, having or ordering is applied, so row order is whatever SQLite returns.
        return db.query(Table_Name, columns, whereStr, whereArgs, null, null,
                null);
    }

    /**
     * 自定义SQL语句进行查询
     *
     * @param sql SQL语句
     * @return Cursor 数据库游标
     */
    public Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(sql, args);
    }

    /**
     * 执行SQL语句
     */
    public void ExecSQL(SQLiteDatabase db, String sql) {
        if (db == null) {
            throw new IllegalStateException("not db object: " + this);
        }
        if (db.isReadOnly()) {
            throw new IllegalStateException(" db object is  read only");
        }
        db.execSQL(sql);
    }

    /**
     * 清空已经发送成功的消息的isUpLoad标记，处理消息发送中状态
     */
    public void updateAllMessageState() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // This open is counted, and the matching closeDataBase in the finally block releases
            // it.
            db = getReadableDatabase();
            // Lists the names of every table matching the pattern, so the updates below apply to
            // each of them.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE ?",
                    new String[]{"msg_%"});
            // Started after the table query so that all per-table updates below commit or roll
            // back together.
            db.beginTransaction();
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                ContentValues contentValues = new ContentValues();
                contentValues.put("isUpLoad", -1);
                // In each matched table, rows whose isUpLoad is 2 are set to -1.
                db.update(tableName, contentValues, "isUpLoad = ?",
                        new String[]{String.valueOf(0x02)});
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("msgState", -1);
                // Rows whose msgState is 0 are set to -1, in the same pass as the isUpLoad reset.
                db.update(tableName, contentValues2, "msgState = ?",
                        new String[]{String.valueOf(0x00)});
            }
            // Reached only if no exception was thrown, otherwise endTransaction in the finally
            // block rolls every table's changes back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 释放
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                // Ends the transaction before dropping the open count, so the connection is not
                // closed with a transaction still pending.
                db.endTransaction();
                closeDataBase();
            }
        }
    }


    /**
     * Each returned class must be a DatabaseColumns that operateTable can instantiate. A class
     * that cannot be instantiated is skipped with its stack trace printed.
     */
    protected abstract Class<DatabaseColumns>[] getDatabaseColumnSubClasses();
}
