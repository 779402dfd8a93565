/*
 * Reads and writes friend contacts in the friends_contact table through the query, insert, update
 * and delete helpers inherited from BaseDao. The table name, URI, column names and row-to-bean
 * conversion all come from the FriendsColumns instance created in initColumn, so every method
 * needs that call to have run first. The list queries filter on contact_group and subscription and
 * turn each row into a bean. The write methods put user_name in their ContentValues and pass that
 * column name to update or delete. Blocking is plain text in contact_group: "blacklist" marks a
 * blocked contact, and "friends" is written back when it is unblocked.
 */
package com.pingan.paimkit.module.contact.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import java.util.ArrayList;
import java.util.List;

public class FriendsDao extends BaseDao {
    
    private static final String TAG = FriendsDao.class.getSimpleName();
    
    /**
     * Assigned only in initColumn and null until then.
     */
    private FriendsColumns mColumns;
    
    public static final int FRIEND_UPDATE = 1;
    
    public static final int FRIEND_INSERT = 2;
    
    public static final int FRIEND_OPERATION_FAIL = 3;

    public FriendsDao(DBHelper mDbHelper, Context context, Handler handler) {
        super(mDbHelper, context, handler);

    }
    
    public FriendsDao(DBHelper mDbHelper) {
        super(mDbHelper);
    }
    
    public List<FriendsContact> getFriendsList() {
        // ifnull turns a null contact_group into an empty string so the <> test keeps rows with no
        // group, since a plain <> against null would drop them; only subscription values 3 and 6
        // pass.
        Cursor mCursor = queryWhere("ifnull(contact_group,'') <> ? AND (subscription= ? OR subscription = ? )", 
          new String[]{"blacklist", String.valueOf(6), String.valueOf(3)});
        // A null cursor gives null, while a query with no matching rows gives an empty list,
        // because on an empty cursor isAfterLast is already true after moveToFirst.
        if(mCursor == null) {
            return null;
        }
        List<FriendsContact> mFriendsList = new ArrayList<FriendsContact>();
        mCursor.moveToFirst();
        while(!mCursor.isAfterLast()) {
            FriendsContact mData = mColumns.getBeanFromCursor(mCursor);
            mFriendsList.add(mData);
            mCursor.moveToNext();
        }
        
        if(mCursor != null) {
            mCursor.close();
        }
        
        return mFriendsList;
    }


    /**
     * Uses the same filter as getFriendsList plus a substring match on nick_name or remark_name;
     * host true also admits subscription -1.
     */
    public List<FriendsContact> getFriendsListByKey(String key, boolean host) {

        Cursor mCursor;
        //是否包含自己
        if (host) {
            mCursor = queryWhere(
                    "ifnull(contact_group,'') <> ? AND (subscription= ? OR subscription= ? OR subscription = ? ) " +
                            "AND (nick_name like ? OR remark_name like ?) ",
                    new String[]{
                            "blacklist",
                            String.valueOf(6),
                            String.valueOf(3),
                            String.valueOf(-1),
                            "%" + key + "%",
                            "%" + key + "%"
                    });
        } else {
            // Example: key "li" becomes the pattern "%li%", which matches a nick name such as
            // "Alice"; a % or _ inside key also acts as a wildcard, and a null key becomes the
            // literal text "null".
            mCursor = queryWhere(
                    "ifnull(contact_group,'') <> ? AND (subscription= ? OR subscription = ? ) " +
                            "AND (nick_name like ? OR remark_name like ?) ",
                    new String[]{
                            "blacklist",
                            String.valueOf(6),
                            String.valueOf(3),
                            "%" + key + "%",
                            "%" + key + "%"
                    });
        }
        if (mCursor == null) {
            return null;
        }
        List<FriendsContact> mFriendsList = new ArrayList<FriendsContact>();
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            FriendsContact mData = mColumns.getBeanFromCursor(mCursor);
            mFriendsList.add(mData);
            mCursor.moveToNext();
        }

        if (mCursor != null) {
            mCursor.close();
        }

        return mFriendsList;
    }
    
    public List<FriendsContact> getBlackList() {
        // Uses plain equality, so rows whose contact_group is null are not returned here, whereas
        // the friend lists keep them through ifnull.
        Cursor mCursor = queryWhere("contact_group = ? ", 
           new String[]{"blacklist"});
        if(mCursor == null) {
                return null;
            }
            List<FriendsContact> mFriendsList = new ArrayList<FriendsContact>();
            mCursor.moveToFirst();
            while(!mCursor.isAfterLast()) {
                FriendsContact mData = mColumns.getBeanFromCursor(mCursor);
                mFriendsList.add(mData);
                mCursor.moveToNext();
            }
            
            if(mCursor != null) {
                mCursor.close();
            }
        
        return mFriendsList;
    }
    
    public FriendsContact getUserInfoByUsername(String username) {
        Cursor mCursor = queryWhere("user_name = ? ", new String[]{username});
        if(mCursor == null) {
            return null;
        }
        FriendsContact mFriendsContact = null;
        // moveToNext from the starting position visits every matching row, and each pass
        // overwrites the result, so the last matching row wins; with no match the method returns
        // null.
        while (mCursor.moveToNext()) {
            mFriendsContact = mColumns.getBeanFromCursor(mCursor);
        }
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return mFriendsContact;
    }
    
    public boolean insertFriendContact(FriendsContact friendsContact){
        PALog.v(TAG, "insertFriendContact:" + friendsContact);
        ContentValues mContentValues;
        // A null contact or an empty user_name returns false before any database access; otherwise
        // success means insert returned a non-negative value.
        if(friendsContact != null && !TextUtils.isEmpty(friendsContact.getUserName())) {
            mContentValues = mColumns.getContentValues(friendsContact);
        }else {
            return false;
        }
        long index = insert(mContentValues);
        return index >= 0;
    }
    
    public boolean updateFriendContact(FriendsContact friendsContact){
        // There is no null check, so the toString call throws on a null contact.
        PALog.v(TAG, "updateFriendContact:" + friendsContact.toString());
        ContentValues mContentValues;
        mContentValues = mColumns.getContentValues(friendsContact);
        int index = update(mContentValues, FriendsColumns.USER_NAME);
        // Any result of 0 or more counts as success, unlike the single-field updates below, which
        // need a result above 0.
        return index >= 0;
    }
    
    /**
     * @param friendsContact
     * @return 1表示更新，2表示新增成功，3表示新增或者更新失败
     */
    public int updateOrInsertFriendContact(FriendsContact friendsContact) {
        // Example: if a contact named "bob" is already stored, the method updates it and returns
        // 1, or 3 if the update fails; with no stored "bob" it inserts and returns 2, or 3 on
        // failure; a null contact or empty user_name returns 3 without a query.
        if (friendsContact != null && !TextUtils.isEmpty(friendsContact.getUserName())) {
            PALog.v(TAG, "updateOrInsertFriendContact:" + friendsContact.toString());
            FriendsContact mFriendsContact = getUserInfoByUsername(friendsContact.getUserName());
            if(mFriendsContact != null && mFriendsContact.getUserName().equals(friendsContact.getUserName())) {
                return updateFriendContact(friendsContact) ? FRIEND_UPDATE : FRIEND_OPERATION_FAIL;
            }else {
                return insertFriendContact(friendsContact) ? FRIEND_INSERT : FRIEND_OPERATION_FAIL;
            }
        } else {
            return FRIEND_OPERATION_FAIL;
        }
    }
    
    public boolean removeFriendContactByUsername(String userName) {
        int index = delete(FriendsColumns.USER_NAME, userName);
        // True only when delete returns a value above 0.
        return index > 0;
    }
    
    /**
     * Only user_name and contact_group are written; the "blacklist" text is what getBlackList
     * selects and what the friend lists leave out.
     */
    public boolean addToBlackList(String userName) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(FriendsColumns.USER_NAME, userName);
        mContentValues.put(FriendsColumns.CONTACT_GROUP, "blacklist");
        int index = update(mContentValues, FriendsColumns.USER_NAME);
        return index > 0;
    }
    
    /**
     * Subscription is written as text, and only "3" or "6" makes the row eligible for
     * getFriendsList.
     */
    public boolean upadteSubscriptionByUsername(String userName, String subscription) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(FriendsColumns.USER_NAME, userName);
        mContentValues.put(FriendsColumns.SUBSCRIPTION, subscription);
        int index = update(mContentValues, FriendsColumns.USER_NAME);
        return index > 0;
    }
    
    /**
     * Writing "friends" takes the row out of getBlackList and returns it to the friend lists if
     * its subscription is 3 or 6.
     */
    public boolean removeToBlackList(String userName) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(FriendsColumns.USER_NAME, userName);
        mContentValues.put(FriendsColumns.CONTACT_GROUP, "friends");
        int index = update(mContentValues, FriendsColumns.USER_NAME);
        return index > 0;
    }
    
    /**
     * remark_name is one of the two columns getFriendsListByKey searches, so a new remark changes
     * which keys find this contact.
     */
    public boolean setRemarkNmae(String userName, String remarkName) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(FriendsColumns.USER_NAME, userName);
        mContentValues.put(FriendsColumns.REMARK_NAME, remarkName);
        int index = update(mContentValues, FriendsColumns.USER_NAME);
        return index > 0;
    }

    @Override
    protected String getTableName() {
        return mColumns.getTableName();
    }

    @Override
    protected String[] getFieldNames() {
        return mColumns.getFiedName();
    }

    @Override
    public Uri getTableContent() {
        return mColumns.getTableContent();
    }

    @Override
    protected void initColumn() {
        mColumns = new FriendsColumns();
    }
}
