/*
 * Describes the friends_contact table for the shared database layer: its column names, its content
 * URI and a static map from each column name to a DBProperty type descriptor. The overridden
 * getters hand the table name, URI, map and column-name array to the DatabaseColumns base.
 * getBeanFromCursor and getContentValues convert a cursor row to a FriendsContact and back. Both
 * cover the same fifteen data columns in the same order, and neither touches _id or update_time.
 */
package com.pingan.paimkit.module.contact.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import java.util.HashMap;
import java.util.Map;

public class FriendsColumns extends DatabaseColumns{
    
    /**
     * Used both by getTableName and as the last path segment of CONTENT_URI.
     */
    public static final String TABLE_NAME = "friends_contact";
    
    public static final String USER_NAME = "user_name"; // 用户名
    
    public static final String NICK_NAME = "nick_name";
    
    public static final String IMAGE_PATH = "image_path"; // 头像路径
    
    public static final String HEART_ID = "heart_id";
    
    public static final String CONTACT_GROUP = "contact_group";
    
    public static final String REMARK_NAME = "remark_name";
    
    public static final String MOBILE_PHONE = "moble_phone";
    
    public static final String SUBSCRIPTION = "subscription";
    
    public static final String REGION = "region";
    
    public static final String SIGN_CONTENT = "sign_content";
    
    public static final String SEX = "sex";
    
    public static final String AUTH_INFO = "auth_info";
    
    public static final String AUTH_IMG_URL = "auth_img_url";
    
    public static final String SOURCE = "source";
    
    public static final String EMAIL = "email";
    
    public static final String UPDATE_TIME = "update_time";
    
    /**
     * Built once from the fixed authority plus TABLE_NAME, so the path ends in /friends_contact;
     * getTableContent returns this same instance.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);
    
    /**
     * Static, so the one map is filled once when the class loads and is shared by every
     * FriendsColumns instance; keys are column names and values describe each column.
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();
    
    // column type codes: 1 = integer, 3 = text
    static {
        // _id is the only entry built with two true flags, and user_name is the only one using the
        // five-argument form with its last flag true; the other entries pass just a name and a
        // type code.
        mColumnMap.put("_id", new DBProperty("_id", 1, true, true));
        mColumnMap.put(USER_NAME, new DBProperty(USER_NAME, 3, false, false, true));
        mColumnMap.put(NICK_NAME, new DBProperty(NICK_NAME, 3));
        mColumnMap.put(IMAGE_PATH, new DBProperty(IMAGE_PATH, 3));
        mColumnMap.put(HEART_ID, new DBProperty(HEART_ID, 3));
        mColumnMap.put(CONTACT_GROUP, new DBProperty(CONTACT_GROUP, 3));
        mColumnMap.put(REMARK_NAME, new DBProperty(REMARK_NAME, 3));
        mColumnMap.put(MOBILE_PHONE, new DBProperty(MOBILE_PHONE, 3));
        mColumnMap.put(SUBSCRIPTION, new DBProperty(SUBSCRIPTION, 3));
        mColumnMap.put(REGION, new DBProperty(REGION, 3));
        mColumnMap.put(SIGN_CONTENT, new DBProperty(SIGN_CONTENT, 3));
        mColumnMap.put(SEX, new DBProperty(SEX, 1));
        mColumnMap.put(REMARK_NAME, new DBProperty(REMARK_NAME, 3));
        mColumnMap.put(AUTH_INFO, new DBProperty(AUTH_INFO, 3));
        mColumnMap.put(AUTH_IMG_URL, new DBProperty(AUTH_IMG_URL, 3));
        mColumnMap.put(SOURCE, new DBProperty(SOURCE, 3));
        mColumnMap.put(EMAIL, new DBProperty(EMAIL, 1));
        mColumnMap.put(UPDATE_TIME, new DBProperty(UPDATE_TIME, 3));
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }

    @Override
    protected Map<String, DBProperty> getTableMap() {
        return mColumnMap;
    }
    
    @Override
    public String[] getFiedName() {
        // Builds the array from the map's key set, so it holds one entry per distinct key,
        // including _id and update_time; a HashMap has no fixed iteration order, so callers cannot
        // rely on the position of any column in the array.
        return mColumnMap.keySet().toArray(new String[0]);
    }
    
    /**
     * Reads each column of the cursor's current row by name through the inherited getString
     * helper, so the cursor must already be on a row; SEX and EMAIL are also read as strings, and
     * _id and update_time are left unset on the bean.
     */
    public FriendsContact getBeanFromCursor(Cursor cursor) {
        FriendsContact mFriendsContact = new FriendsContact();
        mFriendsContact.setUsername(getString(cursor, USER_NAME));
        mFriendsContact.setNickname(getString(cursor, NICK_NAME));
        mFriendsContact.setImagePath(getString(cursor, IMAGE_PATH));
        mFriendsContact.setContactGroup(getString(cursor, CONTACT_GROUP));
        mFriendsContact.setRemarkName(getString(cursor, REMARK_NAME));
        mFriendsContact.setSubscription(getString(cursor, SUBSCRIPTION));
        mFriendsContact.setRegion(getString(cursor, REGION));
        mFriendsContact.setSignContent(getString(cursor, SIGN_CONTENT));
        mFriendsContact.setSex(getString(cursor, SEX));
        mFriendsContact.setHeartid(getString(cursor, HEART_ID));
        mFriendsContact.setAuthInfo(getString(cursor, AUTH_INFO));
        mFriendsContact.setAuthImgUrl(getString(cursor, AUTH_IMG_URL));
        mFriendsContact.setSource(getString(cursor, SOURCE));
        mFriendsContact.setEmail(getString(cursor, EMAIL));
        mFriendsContact.setMobilePhone(getString(cursor, MOBILE_PHONE));
        return mFriendsContact;
    }
    
    /**
     * Builds a fresh ContentValues with the same fifteen columns getBeanFromCursor reads, so a
     * contact can round-trip through the table; a null getter result is still stored under its
     * key, and a null friendsContact makes the first getter call throw.
     */
    public ContentValues getContentValues(FriendsContact friendsContact) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(USER_NAME, friendsContact.getUserName());
        mContentValues.put(NICK_NAME, friendsContact.getNickname());
        mContentValues.put(IMAGE_PATH, friendsContact.getImagePath());
        mContentValues.put(CONTACT_GROUP, friendsContact.getContactGroup());
        mContentValues.put(REMARK_NAME, friendsContact.getRemarkName());
        mContentValues.put(SUBSCRIPTION, friendsContact.getSubscription());
        mContentValues.put(REGION, friendsContact.getRegion());
        mContentValues.put(SIGN_CONTENT, friendsContact.getSignContent());
        mContentValues.put(SEX, friendsContact.getSex());
        mContentValues.put(HEART_ID, friendsContact.getHeartid());
        mContentValues.put(AUTH_INFO, friendsContact.getAuthInfo());
        mContentValues.put(AUTH_IMG_URL, friendsContact.getAuthImgUrl());
        mContentValues.put(SOURCE, friendsContact.getSource());
        mContentValues.put(EMAIL, friendsContact.getEmail());
        mContentValues.put(MOBILE_PHONE, friendsContact.getMobilePhone());
        return mContentValues;
    }

}
