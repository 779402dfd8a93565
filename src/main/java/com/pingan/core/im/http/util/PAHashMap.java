/*
 * A plain HashMap subtype that adds only a fixed serialVersionUID.
 */
package com.pingan.core.im.http.util;

import java.util.HashMap;

/**
 * XML 应答解析得到的数据
 */
public class PAHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;
}
