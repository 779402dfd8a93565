/*
 * Describes one table column, its name, a type code and constraint flags, and getValue turns it
 * into the SQL column definition that follows the name in a create statement.
 */
package com.pingan.paimkit.core.dbkit;

import android.text.TextUtils;

public class DBProperty {
    // 字段类型定义
    public static final int PROPERTY_TYPE_NULL = 0;// NULL 值类型
    public static final int PROPERTY_TYPE_INTEGER = 1;// INTEGER 值类型
    public static final int PROPERTY_TYPE_FLOAT = 2;// REAL( FLOAT) 值类型
    public static final int PRPERTY_TYPE_STRING = 3;// TEXT 值类型
    public static final int PRPERTY_TYPE_BLOB = 4;// BLOB 值类型

    private String mKey; // 字段名称
    private int mType; // 字段类型
    private String mDefaultValue;
    private boolean mPrimaryKey; // 是否主键
    private boolean mAutoinc; // 是否自增长
    private boolean mUnique; // 是否唯一
    private boolean mAllowNull;

    /**
     * The shorter constructors all delegate to initValue, defaulting the missing flags to false
     * and the default value to null.
     */
    public DBProperty(String key, int type) {
        initValue(key, type, false, false, false, false, null);
    }

    public DBProperty(String key, int type, String default_value) {
        initValue(key, type, false, false, false, false, default_value);
    }

    public DBProperty(String key, int type, boolean primary) {
        initValue(key, type, primary, false, false, false, null);
    }

    public DBProperty(String key, int type, boolean primary, boolean autoinc) {
        initValue(key, type, primary, autoinc, false, false, null);
    }

    public DBProperty(String key, int type, boolean primary, boolean autoinc, boolean unique) {
        initValue(key, type, primary, autoinc, unique, false, null);
    }

    public DBProperty(String key, int type, boolean primary, boolean autoinc, boolean unique,
                      boolean allow_null, String default_value) {
        initValue(key, type, primary, autoinc, unique, allow_null, default_value);
    }

    private void initValue(String key, int type, boolean primary, boolean autoinc, boolean unique,
                           boolean allow_null, String default_value) {
        this.mKey = key;
        this.mType = type;
        this.mPrimaryKey = primary;
        this.mAutoinc = autoinc;
        this.mUnique = unique;
        this.mAllowNull = allow_null;
        this.mDefaultValue = default_value;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Appends the type word, then each enabled constraint, each followed by a space. For new
     * DBProperty("_id", PROPERTY_TYPE_INTEGER, true, true) the result is "INTEGER PRIMARY KEY
     * AUTOINCREMENT NOT NULL ".
     */
    public String getValue() {
        StringBuffer strBuffer = new StringBuffer();
        switch (mType) {
            case PROPERTY_TYPE_INTEGER:
                strBuffer.append("INTEGER");
                break;
            case PROPERTY_TYPE_FLOAT:
                strBuffer.append("REAL");
                break;
            case PRPERTY_TYPE_STRING:
                strBuffer.append("TEXT");
                break;
            case PRPERTY_TYPE_BLOB:
                strBuffer.append("BLOB");
                break;
        }
        // Added even when no type word was written, so a NULL-type column's definition starts with
        // a space.
        strBuffer.append(" ");
        // 关键字
        if (mPrimaryKey) {
            strBuffer.append("PRIMARY KEY ");
            strBuffer.append(" ");
        }

        // 是否自增长
        if ((mType == PROPERTY_TYPE_INTEGER) && mPrimaryKey && mAutoinc) {
            strBuffer.append("AUTOINCREMENT");
            strBuffer.append(" ");
        }

        // 是否唯一
        if (mUnique) {
            strBuffer.append("UNIQUE");
            strBuffer.append(" ");
        }

        // 是否允许为空
        if (mPrimaryKey && !mAllowNull) {
            strBuffer.append("NOT NULL");
            strBuffer.append(" ");
        }

        // 默认值
        if (!TextUtils.isEmpty(mDefaultValue)) {
            strBuffer.append("DEFAULT");
            strBuffer.append(" ");
            strBuffer.append(mDefaultValue);
        }

        // Every call logs the built definition at verbose level before returning it.
        DBLog.v(null, strBuffer.toString());
        return strBuffer.toString();
    }

    public int getType() {
        return mType;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public boolean isPrimaryKey() {
        return mPrimaryKey;
    }

    public boolean isAutoinc() {
        return mAutoinc;
    }

    public boolean isUnique() {
        return mUnique;
    }

    public boolean isAllowNull() {
        return mAllowNull;
    }
}
