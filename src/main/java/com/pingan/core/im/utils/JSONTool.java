/*
 * Single helper that walks nested JSONObjects by a key path.
 */
package com.pingan.core.im.utils;

import org.json.JSONObject;

/**
 * JSON 取值工具
 */
public class JSONTool {

    /**
     * 按路径逐层取值，如 (json, "body", "at") 取 json.body.at；路径中任一层不存在或不是对象时返回 null
     */
    public static Object getValuseFromJSONObject(JSONObject json, String... path) {
        // Starting at the root means an empty path returns json itself.
        Object value = json;
        for (String key : path) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        // The JSONObject.NULL sentinel becomes Java null, so callers need only one null check.
        return value == JSONObject.NULL ? null : value;
    }
}
