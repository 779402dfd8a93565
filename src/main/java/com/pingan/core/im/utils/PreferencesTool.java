/*
 * Reads and writes string settings in the private SharedPreferences file "_PAIMConfig". readConfig
 * returns null for a missing key, and saveConfig commits synchronously, returning whether the
 * write reached storage.
 */
package com.pingan.core.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesTool {

	private final static String PREFERENCES_NAME = "_PAIMConfig";

	private PreferencesTool() {
	}

	private static SharedPreferences getSysShare(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return sp;
	}

	public static String readConfig(Context context, String key) {
		SharedPreferences sp = getSysShare(context);
		return sp.getString(key, null);
	}

	public static boolean saveConfig(Context context, String key, String value) {

		SharedPreferences sharedPreferences = PreferencesTool.getSysShare(context);

		SharedPreferences.Editor sysEdit = sharedPreferences.edit();
		sysEdit.putString(key, value);
		return sysEdit.commit();
	}

}
