/*
 * Base for table definitions. Subclasses supply the table name, content URI, column map and field
 * names. This class builds the CREATE TABLE statement from the map and reads typed values from a
 * cursor by column name.
 */
package com.pingan.paimkit.core.dbkit;

import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

/**
 * 一张表的列定义；DBHelper 通过无参构造反射创建子类并执行 getTableCreateor() 建表
 */
public abstract class DatabaseColumns {

    public DatabaseColumns() {
    }

    public abstract String getTableName();

    public abstract Uri getTableContent();

    protected abstract Map<String, DBProperty> getTableMap();

    public abstract String[] getFiedName();

    /**
     * 由列定义生成的建表语句
     */
    public String getTableCreateor() {
        // Columns follow the map's iteration order. For example, entries id→" INTEGER " and
        // name→"TEXT" give CREATE TABLE IF NOT EXISTS t (id INTEGER, name TEXT), and an empty map
        // gives "()".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        boolean first = true;
        for (Map.Entry<String, DBProperty> entry : getTableMap().entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(entry.getKey()).append(' ').append(entry.getValue().getValue().trim());
        }
        return sql.append(')').toString();
    }

    /**
     * 列的字符串值；游标中没有该列时为 null
     */
    public String getString(Cursor cursor, String column) {
        // getColumnIndex returns -1 for an unknown name; the cursor must already be positioned on
        // a row.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * 列的整数值；游标中没有该列时为 0
     */
    public int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * 列的长整数值；游标中没有该列时为 0
     */
    public long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
