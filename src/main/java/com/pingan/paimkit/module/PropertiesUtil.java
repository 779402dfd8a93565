/*
 * Loads the paimsdk.properties asset into a Properties object, closes the opened stream whether or
 * not loading succeeds, and returns null instead of throwing when the asset is missing or
 * unreadable.
 */
package com.pingan.paimkit.module;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    private static final String PROPERTIER_NAME = "paimsdk.properties";

    public static Properties getDefaultProperties(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(PROPERTIER_NAME);
            try {
                properties.load(in);
                return properties;
            } finally {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle a null result.
        return null;
    }

}
