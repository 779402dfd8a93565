/*
 * Overrides put so that calls chain on this type and a JSONException surfaces as an unchecked
 * IllegalArgumentException.
 */
package com.pingan.core.im.client.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不抛出受检异常的 JSONObject
 */
public class HttpJSONObject extends JSONObject {

    @Override
    public HttpJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public HttpJSONObject put(String name, int value) {
        // int and long values are boxed and sent through put(String, Object), so all three share
        // one exception path.
        return put(name, (Object) value);
    }

    @Override
    public HttpJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }
}
