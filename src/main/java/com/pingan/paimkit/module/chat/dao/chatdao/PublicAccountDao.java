/*
 * Reads and writes public account rows keyed by user_name, with PublicAccountColumns turning rows
 * into PublicAccountContact objects and back. Saving updates by user_name and inserts when nothing
 * matched. updatePublicAccountList repeats that per account without a surrounding transaction. The
 * list queries filter on the enable and hideable flags.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号DB操作
 */

public class PublicAccountDao extends BaseDao {

    /**
     * Set in initColumn; every conversion and the table-name, field and URI overrides go through
     * it.
     */
    private PublicAccountColumns publicAccountColumns;

    public PublicAccountDao(DBHelper dbHelper) {
        super(dbHelper);
    }

    public PublicAccountDao(DBHelper dbHelper, Context context,
                            Handler handler) {
        super(dbHelper, context, handler);
    }

    /**
     * Returns the open cursor for the chosen columns of one account, and the caller closes it.
     */
    public Cursor queryColumns(String[] projection, String username) {
        return query(projection, PublicAccountColumns.USERNAME + " = ?",
                new String[]{username});
    }

    public Cursor queryAll(String username) {
        return queryWhere(PublicAccountColumns.USERNAME + " = ?",
                new String[]{username});
    }

    /**
     * 更新Public
     */
    public boolean updatePublicAccount(
            PublicAccountContact publicAccountContact) {
        ContentValues contentValues = publicAccountColumns
                .getContentValues(publicAccountContact);

        // Keyed on user_name only; zero updated rows leads to an insert of the same values. There
        // is no transaction here, unlike GroupMemeberDao.updateGroupMember.
        long index = update(contentValues,
                PublicAccountColumns.USERNAME + " = ?",
                new String[]{publicAccountContact.getUsername()});
        if (index == 0) {
            index = insert(contentValues);
        }
        return index > 0;
    }

    /**
     * 获取Public
     */
    public PublicAccountContact getPublicAccount(String username) {
        Cursor cursor = queryAll(username);

        if (cursor == null) {
            return null;
        }
        PublicAccountContact publicAccountContact = null;

        // If several rows share the username, the last one read is returned; none gives null.
        while (cursor.moveToNext()) {
            publicAccountContact = publicAccountColumns.getBeanFromCursor(cursor);
        }

        close(cursor);
        return publicAccountContact;
    }

    /**
     * 删除Public
     */
    public boolean deletePublicAccount(String username) {
        int index = delete(PublicAccountColumns.USERNAME, username);
        return index > 0;
    }

    public boolean updatePublicAccountByColumnName(String username,
                                                   ContentValues values) {
        int index = update(values, username);
        return index > 0;
    }

    /**
     * 获取非隐藏且可用的公众号列表
     */
    public List<PublicAccountContact> getPublicAccountList() {
        // Arguments are bound as strings, hideable 0 and enable 1, so hidden or disabled accounts
        // are left out.
        Cursor cursor = queryWhere(PublicAccountColumns.HIDEABLE + " = ? AND "
                        + PublicAccountColumns.ENABLE + "=?",
                new String[]{String.valueOf(0), String.valueOf(1)});
        if (cursor == null) {
            // No cursor gives null rather than an empty list, so callers must check for both.
            return null;
        }
        List<PublicAccountContact> list = new ArrayList<PublicAccountContact>();

        while (cursor.moveToNext()) {
            list.add(publicAccountColumns.getBeanFromCursor(cursor));
        }

        close(cursor);
        return list;
    }

    /**
     * 批量更新公众号列表
     */
    public boolean updatePublicAccountList(
            List<PublicAccountContact> getPublicAccountList) {
        // A null or empty list returns false without touching the database.
        if (getPublicAccountList == null || getPublicAccountList.size() == 0) {
            return false;
        }
        boolean allSaved = true;
        try {
            for (PublicAccountContact publicAccountContact : getPublicAccountList) {
                // A failed save marks the result false but the loop goes on. For example, three
                // accounts with the second failing saves the first and third and returns false.
                if (!updatePublicAccount(publicAccountContact)) {
                    allSaved = false;
                }
            }
        } catch (Exception ex) {
            // An exception stops the loop and returns false; accounts saved before it stay saved.
            ex.printStackTrace();

            return false;
        }

        return allSaved;
    }

    /**
     * 按昵称关键字获取可用的公众号列表
     */
    public List<PublicAccountContact> getPublicAccountListByKey(String key) {
        // The key is wrapped in % for a substring match, so a % or _ inside it also acts as a LIKE
        // wildcard. Hideable is not checked, unlike getPublicAccountList.
        Cursor cursor = queryWhere(PublicAccountColumns.ENABLE
                + " = ? AND " + PublicAccountColumns.NICKNAME + " LIKE ?", new String[]{"1", "%" + key + "%"});
        if (cursor == null) {
            return null;
        }
        List<PublicAccountContact> publicAccountContactList = new ArrayList<PublicAccountContact>();

        while (cursor.moveToNext()) {
            publicAccountContactList.add(publicAccountColumns.getBeanFromCursor(cursor));
        }

        close(cursor);
        return publicAccountContactList;
    }

    @Override
    protected void initColumn() {
        publicAccountColumns = new PublicAccountColumns();
    }

    @Override
    protected String getTableName() {
        return publicAccountColumns.getTableName();
    }

    @Override
    protected String[] getFieldNames() {
        return publicAccountColumns.getFiedName();
    }

    @Override
    public Uri getTableContent() {
        return publicAccountColumns.getTableContent();
    }

}
