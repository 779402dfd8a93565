/*
 * Binds the base database helper to one fixed database file and version. Each instance passes its
 * own table name, column names and column types upward, along with one class set shared by all
 * instances.
 */
package com.pingan.core.im.client.app.db;

import android.content.Context;

import com.pingan.core.im.db.BaseDbHelper;

import java.util.HashSet;
import java.util.Set;

public class IMAppDB extends BaseDbHelper {
	
	private static final String DATABASE_NAME = "paim_app.db";
	private static final int DATABASE_VERSION = 1;
	
	@SuppressWarnings("rawtypes")
	private static Set<Class<?>> childrenClasses = new HashSet<Class<?>>();
	
	public IMAppDB(Context context,String tableName, String[] colums,String[] colums_type) {
		super(context, DATABASE_NAME, DATABASE_VERSION, childrenClasses, tableName, colums, colums_type);
	}

}
