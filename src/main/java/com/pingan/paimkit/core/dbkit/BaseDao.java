/*
 * Serves as the base for table-specific data access. Subclasses name the table, its field list and
 * its content Uri, and every operation goes through the shared DBHelper on one cached
 * SQLiteDatabase that is opened lazily on first use. Reads open a readable database when none is
 * cached, writes a writable one. Most writes then call notifyDBChange, which, once a Handler was
 * supplied, posts a ContentResolver change on the table Uri that a ContentObserver turns into
 * OnDbEventListener callbacks. Transaction calls act on the cached database, so begin a
 * transaction before marking or ending it.
 */
package com.pingan.paimkit.core.dbkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseDao {
	private static String TAG = BaseDao.class.getSimpleName();
    /**
     * The cached database shared by every method; null until first use unless passed in, and reset
     * to null by closeDb.
     */
    protected SQLiteDatabase db;
    
    /**
     * Set when this instance opens a database through the helper and cleared by closeDb, so
     * finalize closes only what this instance opened.
     */
    private boolean isOpenDB = false;
    protected DBHelper mDbHelper;
    private Handler mHandler;
    private Context mContext;
    /**
     * Becomes true only when a Handler was supplied, and it gates the posting of changes.
     */
    private boolean isNotifyDBChange;
    public boolean isNotifyDBChange() {
        return isNotifyDBChange;
    }
    
    public Context getContext(){
        return mContext;
    }
    
    public Handler getHandler(){
        return mHandler;
    }
    
    public BaseDao(DBHelper dbHelper) {
        initNew(dbHelper, null, null, null,null);
    }
    
    public BaseDao(DBHelper dbHelper, SQLiteDatabase _db) {
        initNew(dbHelper, _db, null, null,null);
    }

    public BaseDao(DBHelper dbHelper, Context context ,Handler handler) {
        initNew(dbHelper, null, context, handler,null);
    }
    
    protected BaseDao(DBHelper dbHelper,SQLiteDatabase _db,Context context,Handler handler,Object column_data) {
        initNew(dbHelper, _db, context, handler,column_data);
    }

    /**
     * initColumn runs before the observer is registered; both run inside the constructor, so a
     * subclass override of initColumn runs before that subclass's own field initializers.
     */
    private void initNew(DBHelper dbHelper,SQLiteDatabase _db,Context context,Handler handler,Object column_data) {
        mDbHelper = dbHelper;
        db = _db;
        mHandler = handler;
        mContext = context;
        isNotifyDBChange = false;
        initColumn(column_data);
        initNotifyDBChange();
    }
    
    public SQLiteDatabase getWritableDatabase() {
        // A cached writable database is reused; a cached read-only one is closed through the
        // helper first, then a writable one is opened and cached.
        if (db != null && !db.isReadOnly()) {
        	DBLog.v(TAG,"已经从在 write db :" + db + "   class:" + this);
            return db;
        }
        if (db != null) {
        	DBLog.v(TAG,"该关闭 write db :" + db + "   class:" + this);
            closeDb();
        }
        if (mDbHelper == null) {
            throw new IllegalStateException(" dbhelper object not  null");
        }
        DBLog.v(TAG,"打开db Write  :" + db + "   class:" + this);
        isOpenDB = true;
        db = mDbHelper.getWritableDatabase();
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {
        // Any cached database is returned, even a writable one, since it serves reads as well.
        if (db != null) {
        	DBLog.v(TAG,"已经从在 read db :" + db + "   class:" + this);
            return db;
        }
        if (mDbHelper == null) {
            throw new IllegalStateException(" dbhelper object not  null");
        }
        isOpenDB = true;
        DBLog.v(TAG,"打开db Reade  :" + db + "   class:" + this);
        db = mDbHelper.getReadableDatabase();
        return db;
    }

    public void beginTransaction() {
        // Reuses whatever database is cached, whether it was opened for reading or writing, and
        // opens a writable one only when none is.
        if(db == null){
            db = getWritableDatabase();
        }
        mDbHelper.beginTransaction(db);
    }

    /**
     * These calls use the cached database as is, so they assume beginTransaction or another call
     * has already set it.
     */
    public void setTransactionSuccessful() {
        mDbHelper.setTransactionSuccessful(db);
    }

    public void endTransaction() {
        mDbHelper.endTransaction(db);
    }

    public boolean inTransaction() {
        return mDbHelper.inTransaction(db);
    }

    public void beginTransactionWithListenerNonExclusive(
            SQLiteTransactionListener transactionListener) {
        if(db == null){
            db = getWritableDatabase();
        }
        mDbHelper.beginTransactionWithListenerNonExclusive(db,
                transactionListener);
    }

    public void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void closeDb() {
        // Closing goes through the helper rather than the database object and clears the cache, so
        // the next call opens a fresh database.
        if (db != null) {
        	
            mDbHelper.closeDataBase();
            isOpenDB = false;
            db = null;
        }
    }

    /**
     * 当前表是否已经创建
     * 
     * @see com.pingan.paimkit.core.dbkit.BaseDao#isTableExists()
     */
    public boolean isTableExists() {
        // Opens a readable database when none is cached, then asks the helper about the table this
        // subclass names.
        if (db == null) {
            db = getReadableDatabase();
        }
        return mDbHelper.isTableExists(db, getTableName());
    }

    /**
     * 查找该表所有数据
     * 
     * @return Cursor 游标对象
     * @see com.pingan.paimkit.core.dbkit.BaseDao#query()
     */
    public Cursor query() {
        // Null columns request every column; the returned cursor belongs to the caller, who can
        // release it with close(Cursor).
        return query(null);
    }

    public Cursor query(String[] columns) {
        if (db == null) {
            db = getReadableDatabase();
        }
        return mDbHelper.query(db, getTableName(), columns, null, null);
    }

    public Cursor query(String[] columns, String whereStr, String[] whereArgs) {
        if (db == null) {
            db = getReadableDatabase();
        }
        return mDbHelper.query(db, getTableName(), columns, whereStr, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] args) {
        if (db == null) {
            db = getReadableDatabase();
        }
        return mDbHelper.rawQuery(db, sql, args);
    }
    
    /**
     * Returns the helper's cursor itself, unlike queryToHashMap(String, String[]), so the caller
     * must close it.
     */
    public Cursor queryWhere(String where, String[] args) {
        if (db == null) {
            db = getReadableDatabase();
        }
        return mDbHelper.queryToHashMap(db, getTableName(), where, args);
    }
    
    public int update(ContentValues values, String WhereClause, String[] whereArgs){
		if (db == null) {
			db = getWritableDatabase();
		}
		int row = mDbHelper.update(db, getTableName(), values, WhereClause, whereArgs);
		// The notification follows the helper call and is sent even when zero rows changed.
		notifyDBChange();
		return row;
    }

    /**
     * 更新数据，keyColumns 传递更新表的 key 字段
     */
    public int update(ContentValues content, String... keyColumns) {
        if (db == null) {
            db = getWritableDatabase();
        }
        int row = mDbHelper.update(db, getTableName(), content, keyColumns);
        notifyDBChange();
        return row;
    }

    public int delete(int id) {
        if (db == null) {
            db = getWritableDatabase();
        }
        int row = mDbHelper.delete(db, getTableName(), id);
        notifyDBChange();
        return row;
    }
    
    /**
     * Unlike the other deletes, this one targets the named table rather than getTableName(),
     * passes a null where clause and arguments, and sends no change notification.
     */
    public int delete(String table){
    	if (db == null) {
            db = getWritableDatabase();
        }
    	return mDbHelper.delete(db, table, null, null);
    }

    public int delete(String whereClause, String[] whereArgs) {
        if (db == null) {
            db = getWritableDatabase();
        }
        int row = mDbHelper.delete(db, getTableName(), whereClause, whereArgs);
        notifyDBChange();
        return row;
    }
    /**
     * 删除指定key ,value 数据
     * @param key 删除key字段
     * @param value 删除key字段对应的value值
     * @see BaseDao#delete(String, String)
     * 
     */
    public int delete(String key,String value){
        if(db == null){
        	db = getWritableDatabase();
        }
        return delete(new String[]{key}, new String[]{value});
    }
    
    public int delete(String keys[],String values[]){
        if(db == null){
        	db = getWritableDatabase();
        }
        
        // Null, empty or mismatched arrays delete nothing, skip the notification and return 0.
        if(keys != null && values != null && keys.length > 0 && keys.length == values.length){
            // 拼接条件，如: _id = ? and type = ?
            StringBuilder sql = new StringBuilder(120);
            boolean isFire = true;
            // For keys {"_id", "type"} the loop builds " _id = ?   and type = ? "; the extra
            // spaces do no harm, key names go into the SQL text and values are bound as arguments.
            for(String string : keys){
                sql.append(" ");
                if(isFire == false){
                    sql.append(" and ");
                }
                isFire = false;
                sql.append(string);
                sql.append(" = ? ");
            }
            int row = mDbHelper.delete(db, getTableName(), sql.toString(), values);
            notifyDBChange();
            return row;
        }

        return 0;
    }

    /**
     * 创建表，处于事务中或表已存在时不创建
     *
     */
    public boolean createTable(DatabaseColumns columns){
    	// Returns false at once when the cached database is already in a transaction; otherwise
    	// the creation runs in a transaction of its own.
    	if(db != null && mDbHelper.inTransaction(db)){
    		return false ;
    	}
    	boolean isReuslt = false;
    	beginTransaction(); 
    	try {
    		// The transaction is marked successful only after the create statement ran; an
    		// existing table, or an exception (printed and swallowed), leaves the result false.
    		if(!isTableExists()){
    			mDbHelper.ExecSQL(db, columns.getTableCreateor());
    			isReuslt = true;
    			setTransactionSuccessful();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Ends the transaction on every path; table creation sends no change notification.
			endTransaction();
		}
    	
    	return isReuslt;
    }
    
    public int clearTable(){
    	if(db == null){
    		db = getWritableDatabase();
    	}
    	int row = mDbHelper.clearTable(db, getTableName());
    	notifyDBChange();
    	return row;
    }

    public long insert(ContentValues values) {
        if (db == null) {
            db = getWritableDatabase();
        }
        long row = mDbHelper.insert(db, getTableName(), null, values);
        notifyDBChange();
        return row;
    }

	public long replace(ContentValues values) {
		if (db == null) {
			db = getWritableDatabase();
		}
		long row = mDbHelper.replace(db, getTableName(), null, values);
		notifyDBChange();
		return row;
	}

	public ArrayList<HashMap<String, Object>> queryToHashMap() {
	    if (db == null) {
            db = getReadableDatabase();
        }
        // Null where and arguments, so every row of the table is converted.
        return queryToHashMap(null, null);
    }

	public ArrayList<HashMap<String, Object>> queryToHashMap(String where, String[] args) {
	    if (db == null) {
            db = getReadableDatabase();
        }
        Cursor cursor = mDbHelper.queryToHashMap(db, getTableName(), where, args);
        // A null cursor gives null, while a query with no rows gives an empty list.
        if (cursor == null) {
            return null;
        }
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        cursor.moveToFirst(); // 游标定位到第一条记录
        while (!cursor.isAfterLast()) {
            HashMap<String, Object> data = getDataFromCursor(cursor);
            list.add(data);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
	
	/**
	 * 获取该表字段名称列表
	 */
	protected abstract String[] getFieldNames();
	
	/**
	 * Each table needs an _id column and every name from getFieldNames, or getColumnIndexOrThrow
	 * throws IllegalArgumentException; _id is stored as text (7 becomes "7") and each field is
	 * read with getString.
	 */
	protected HashMap<String, Object> getDataFromCursor(Cursor cursor) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // 所有的表都有_id的字段
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        hashMap.put("_id", "" + id);
        
        String[] FIELD_NAMES = getFieldNames();
        
        for (String key : FIELD_NAMES) {
        	String v = cursor.getString(cursor.getColumnIndexOrThrow(key));
        	hashMap.put(key, v);
		}
        return hashMap;
        
	}

  


    /**
     * Called from the ContentObserver with this DAO and its table name whenever the table Uri
     * reports a change.
     */
    public interface OnDbEventListener {
        public void onDatabaseChange(BaseDao baseDao, String tableName);
    }

    protected abstract String getTableName();
    
    public abstract Uri getTableContent();
    
    /**
     * A HashSet, so adding the same listener twice registers it once and a single remove drops it.
     */
    private Set<OnDbEventListener> dbListenerSet = new HashSet<BaseDao.OnDbEventListener>();

    public void addDbEventListener(OnDbEventListener lsnr) {
        dbListenerSet.add(lsnr);
    }

    public void removeDbEventListener(OnDbEventListener lsnr) {
        dbListenerSet.remove(lsnr);
    }

    private void dispatchDbListener() {
        for (OnDbEventListener lsnrDbListener : dbListenerSet) {
            lsnrDbListener.onDatabaseChange(this, getTableName());
        }
    }

    private ContentObserver observerDB = null;

    protected void addContentObserver( Handler handler) {
            // The Handler given to ContentObserver decides the thread on which onChange, and so
            // every listener, runs.
            observerDB = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    dispatchDbListener();
                    super.onChange(selfChange);
                }
            };
            // Descendant Uris are observed too, and changes any code posts on this Uri reach the
            // listeners, not only this instance's; mContext must be non-null here.
            mContext.getContentResolver().registerContentObserver(
            		getTableContent(), true, observerDB);
    }

    protected void removeContentObserver() {
        // Assumes addContentObserver ran earlier, since observerDB stays null otherwise.
        mContext.getContentResolver().unregisterContentObserver(observerDB);
    }

    protected void notifyDBChange() {
        // With no Handler given at construction, or no Context, writes post nothing.
        if (isNotifyDBChange && mContext != null) {
            mContext.getContentResolver().notifyChange(getTableContent(), null);
        }
    }
    

    public void initNotifyDBChange() {
        // Observing and posting are enabled together, and only when a Handler was supplied; that
        // case needs a Context as well.
        if (mHandler != null ) {
            addContentObserver(mHandler);
            isNotifyDBChange = true;
        }
    }
    /**
     * 这里会自动检测是否需要关闭数据库 并且关闭数据库
     * @throws Throwable
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // A database passed to a constructor is left open, because isOpenDB stays false until this
        // instance opens one itself.
        if(isOpenDB){
            closeDb();
        }
        super.finalize();
    }
    
    protected void initColumn(Object column_data){
    	// Subclasses receive the column_data given to the protected constructor; the default
    	// ignores it and calls the no-argument hook, which does nothing.
    	initColumn();
    }
    
    protected void initColumn(){
    	
    }

}
