/*
 * Describes the public account table to the dbkit layer: its name, its content URI and a static
 * map from column names to DBProperty definitions. It also converts between a table row and a
 * PublicAccountContact. getBeanFromCursor and getContentValues mirror each other column by column,
 * so a contact written by one reads back the same through the other.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.HashMap;
import java.util.Map;

/**
 * 公众号Columns
 */
public class PublicAccountColumns extends DatabaseColumns {

    public final static String TABLE_NAME = "publicaccount_contact";

    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/publicaccount_contact");

    // 用户名
    public final static String USERNAME = "user_name";

    // 用户昵称 (可能会为NULL)
    public final static String NICKNAME = "nick_name";

    // 头像在服务器上的相对路径
    public final static String IMAGEPATH = "image_path";

    // 简介
    public final static String COMPENDIUM = "compendium";

    //心相印ID
    public final static String HEARTID = "heartId";

    // 拼音简拼 (不能为NULL)
    public final static String PHONETIC = "phonetic";

    // fullJid
    public final static String FULLJID = "fullJid";

    // menu 菜单
    public final static String MENUS = "menus";

    // hideable
    public final static String HIDEABLE = "hideable";

    // enable
    public final static String ENABLE = "enable";

    // isRemoveable
    public final static String CANCELABLE = "cancel";


    /**
     * Shared by every instance and filled once by the static block; getTableMap and getFiedName
     * both read it. Adding a column means a constant, a map entry and a line in each converter.
     */
    private final static Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

    static {
        // user_name is the only column built with the five-argument DBProperty constructor, and it
        // is the key PublicAccountDao updates and queries by.
        mColumnMap.put(USERNAME, new DBProperty(USERNAME, 3,
                true, false, true));
        mColumnMap.put(NICKNAME, new DBProperty(NICKNAME, 3));
        mColumnMap.put(IMAGEPATH, new DBProperty(IMAGEPATH, 3));
        mColumnMap.put(COMPENDIUM, new DBProperty(COMPENDIUM, 3));
        mColumnMap.put(HEARTID, new DBProperty(HEARTID, 3));
        mColumnMap.put(PHONETIC, new DBProperty(PHONETIC, 3));
        mColumnMap.put(FULLJID, new DBProperty(FULLJID, 3));
        mColumnMap.put(MENUS, new DBProperty(MENUS, 3));
        // The three flag columns share one type code, different from the one the text columns use,
        // and are read back with getInt.
        mColumnMap.put(HIDEABLE, new DBProperty(HIDEABLE, 1));
        mColumnMap.put(ENABLE, new DBProperty(ENABLE, 1));
        mColumnMap.put(CANCELABLE, new DBProperty(CANCELABLE, 1));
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
        // HashMap key order is unspecified, so this array has no fixed column order; callers
        // should match columns by name.
        return mColumnMap.keySet().toArray(new String[0]);
    }

    public PublicAccountContact getBeanFromCursor(Cursor cursor) {
        PublicAccountContact publicAccountContact = new PublicAccountContact();
        publicAccountContact.setUsername(getString(cursor, USERNAME));
        publicAccountContact.setNickname(getString(cursor, NICKNAME));
        publicAccountContact.setImagePath(getString(cursor, IMAGEPATH));
        publicAccountContact.setCompendium(getString(cursor, COMPENDIUM));
        publicAccountContact.setHeartID(getString(cursor, HEARTID));
        publicAccountContact.setPhonetic(getString(cursor, PHONETIC));
        publicAccountContact.setFullJid(getString(cursor, FULLJID));
        publicAccountContact.setMenus(getString(cursor, MENUS));
        // Hideable and enable are copied as raw ints, which PublicAccountDao filters as 0 and 1.
        publicAccountContact.setHideable(getInt(cursor, HIDEABLE));
        publicAccountContact.setEnable(getInt(cursor, ENABLE));
        // Only a stored 1 means cancelable; 0 or any other value gives false.
        publicAccountContact.setisCancelable(getInt(cursor, CANCELABLE) == 1);
        return publicAccountContact;
    }

    public ContentValues getContentValues(
            PublicAccountContact publicAccountContact) {
        ContentValues values = new ContentValues();
        values.put(USERNAME, publicAccountContact.getUsername());
        values.put(NICKNAME, publicAccountContact.getNickname());
        values.put(IMAGEPATH, publicAccountContact.getImagePath());
        values.put(COMPENDIUM, publicAccountContact.getCompendium());
        values.put(HEARTID, publicAccountContact.getHeartID());
        values.put(PHONETIC, publicAccountContact.getPhonetic());
        values.put(FULLJID, publicAccountContact.getFullJid());
        values.put(MENUS, publicAccountContact.getMenus());
        values.put(HIDEABLE, publicAccountContact.getHideable());
        values.put(ENABLE, publicAccountContact.getEnable());
        // The boolean is stored as 1 or 0, matching the == 1 test when read back.
        values.put(CANCELABLE, publicAccountContact.isisCancelable() ? 1 : 0);
        return values;
    }

}
