/*
 * Parses an XML byte array into nested PAHashMaps keyed by element name. The root is wrapped as a
 * one-entry map. For example, <r><a>1</a><a>2</a><b><c>x</c></b></r> gives {r: {a: ["1", "2"], b:
 * {c: "x"}}}. An element with children loses its own text, and an empty element maps to "".
 */
package com.pingan.core.im.http.datahandle;

import com.pingan.core.im.http.util.PAHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 XML 应答解析为 PAHashMap：元素名为 key，只有文本的元素值为文本，有子元素的值为 PAHashMap，
 * 同名的兄弟元素值为 List
 */
public class PADataHandler {

    private PAHashMap<String, Object> mObjectMap;

    public void parseData(byte[] data) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new ByteArrayInputStream(data), "UTF-8");
        int event = parser.getEventType();
        // The prolog and leading whitespace are skipped. Input with no element returns early and
        // leaves mObjectMap as it was: null on first use, or an earlier result if this handler is
        // reused.
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
            event = parser.next();
        }
        mObjectMap = new PAHashMap<String, Object>();
        put(mObjectMap, parser.getName(), parseElement(parser));
    }

    public PAHashMap<String, Object> getObjectMap() {
        return mObjectMap;
    }

    private Object parseElement(XmlPullParser parser) throws Exception {
        PAHashMap<String, Object> children = new PAHashMap<String, Object>();
        StringBuilder text = new StringBuilder();
        while (true) {
            // Each recursive call consumes events up to and including its own END_TAG, so the
            // parent resumes right after the child.
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                put(children, parser.getName(), parseElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Text is trimmed. Once an element has a child, the whitespace or text around its children
        // is discarded.
        return children.isEmpty() ? text.toString().trim() : children;
    }

    @SuppressWarnings("unchecked")
    private void put(PAHashMap<String, Object> map, String key, Object value) {
        // The first value is stored as is, the second turns the entry into a List, and later
        // values are appended. parseElement never returns a List, so any List found here was built
        // by this method.
        Object old = map.get(key);
        if (old == null) {
            map.put(key, value);
        } else if (old instanceof List) {
            ((List<Object>) old).add(value);
        } else {
            List<Object> list = new ArrayList<Object>();
            list.add(old);
            list.add(value);
            map.put(key, list);
        }
    }
}
