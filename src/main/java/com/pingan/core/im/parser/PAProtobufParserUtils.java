/*
 * Turns objects whose fields carry XmppField annotations into PAPacket XML trees, or into flat
 * JSON, by reflection. registerBinding parses each annotated field's xmpp string into an
 * XmppFieldBinding and caches the list per class. parserProtobufToPAPacket creates the packet and
 * hands the object to parserXmlItem. parserXmlItem walks the bindings and recurses into nested
 * objects and lists through objectOrArrayParser. Each value becomes a String[] path whose last
 * slot holds the value; keyAndValue builds these paths, and setValue routes them to attributes, a
 * fixed set of packet methods, or packet.setValue, depending on the binding's type.
 */
package com.pingan.core.im.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.squareup.wire.XmppField;

import java.io.InvalidObjectException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PAProtobufParserUtils {

    /**
     * Cache of parsed bindings keyed by canonical class name, filled by registerBinding the first
     * time it sees a class; callers only ever receive copies of the cached lists.
     */
    public static final Map<String, List<XmppFieldBinding>> sXmppClassBinding = new HashMap<>();

    /**
     * One annotated field plus its parsed xmpp mapping: where in the XML tree the value goes
     * (xmppPath), how it is written (xmppType) and an optional namespace.
     */
    public final static class XmppFieldBinding {

        /**
         * Kind of Java value a field holds, as decided by getBaseType; OBJECT and ARRAY are the
         * kinds that parserXmlItem hands to objectOrArrayParser instead of writing directly.
         */
        public enum XmppType {
            XMPP_TYPE_NULL(0),
            XMPP_TYPE_BYTE(1),
            XMPP_TYPE_SHORT(2),
            XMPP_TYPE_INT(3),
            XMPP_TYPE_LONG(4),
            XMPP_TYPE_FLOAT(5),
            XMPP_TYPE_DOUBLE(6),
            XMPP_TYPE_CHAR(7),
            XMPP_TYPE_BOOLEAN(8),
            XMPP_TYPE_OBJECT(9),
            XMPP_TYPE_STRING(10),
            XMPP_TYPE_ARRAY(11),
            XMPP_TYPE_ENUM(12);

            private final int value;

            XmppType(int i) {
                value = i;
            }
        }

        /**
         * Dotted node name with the "%" prefix, "#type" and "$namespace" removed; parserJson also
         * uses it as the JSON key.
         */
        public final String xmppName;
        /**
         * Text after "#", defaulting to "PATH"; the code branches on PATH, VALUE, NODE, JSON,
         * ATTRIBUTE and METHOD, and any other text ends in packet.setValue.
         */
        public final String xmppType;
        public final String xmppNS;
        /**
         * xmppName split at dots, or null when the name is empty; keyAndValue appends it after the
         * parent path.
         */
        public final String[] xmppPath;
        public final String fieldName;
        /**
         * When true, the field's path starts at the packet root instead of under the parent path
         * given to parserXmlItem.
         */
        public final boolean isRoot;
        public final int tag;
        public final Field field;

        public XmppFieldBinding(XmppField xmppField, Field field, Class<?> buildType) {
            this.tag = xmppField.tag();
            this.fieldName = field.getName();

            // The "$" suffix is cut off first, so a namespace may follow the type. For example,
            // "%a.b#ATTRIBUTE$ns" gives xmppNS "ns", isRoot true, xmppName "a.b", xmppType
            // "ATTRIBUTE" and xmppPath {"a","b"}.
            String xmpp = xmppField.xmpp();
            if (!TextUtils.isEmpty(xmpp)) {
                int index = xmpp.lastIndexOf("$");
                String nsStr = null;
                if (index != -1) {
                    nsStr = xmpp.substring(index + 1);
                    xmpp = xmpp.substring(0, index);
                }
                this.xmppNS = nsStr;

                // "%" is checked only after the namespace is removed, and an empty remainder is
                // never root.
                isRoot = TextUtils.isEmpty(xmpp) ? false : xmpp.startsWith("%");
                xmpp = isRoot ? xmpp.substring(1) : xmpp;
                index = xmpp.lastIndexOf("#");
                String[] childNS = null;
                if (index != -1) {
                    this.xmppName = xmpp.substring(0, index);
                } else {
                    this.xmppName = xmpp;
                }

                // A trailing "#" with nothing after it still yields PATH.
                if (index != -1 && !TextUtils.isEmpty(xmpp.substring(index + 1))) {
                    this.xmppType = xmpp.substring(index + 1);
                } else {
                    this.xmppType = "PATH";
                }
                
                childNS = TextUtils.isEmpty(this.xmppName) ? null : this.xmppName.split("\\.");
                this.xmppPath = childNS;
            } else {
                // Without an xmpp string the field is a non-root PATH binding with no path, so in
                // parserXmlItem its value ends up alone in the args array.
                this.xmppName = "";
                this.xmppNS = null;
                this.xmppType = "PATH";
                this.xmppPath = null;
                isRoot = false;
            }

            this.field = field;
        }

        /**
         * Binding for a field without an annotation: tag 0, no path, no namespace and an empty
         * type, which setValue would route to packet.setValue.
         */
        public XmppFieldBinding(Field anyField) {
            this.tag = 0;
            this.fieldName = anyField.getName();

            this.xmppName = "";
            this.xmppNS = null;
            this.xmppPath = null;
            this.field = anyField;
            this.isRoot = false;
            this.xmppType = "";
        }

        /**
         * Classifies by the field's declared type, not by its runtime value. Only a field declared
         * as List counts as ARRAY; a field declared as ArrayList or Object falls into OBJECT. The
         * STRING default is replaced in every branch.
         */
        public XmppType getBaseType() {
            Class<?> type = field.getType();
            XmppType xmppType = XmppType.XMPP_TYPE_STRING;

            if (type.equals(String.class)) {
                xmppType = XmppType.XMPP_TYPE_STRING;
            } else if (type.equals(Byte.class)) {
                xmppType =  XmppType.XMPP_TYPE_BYTE;
            } else if (type.equals(byte.class)) {
                xmppType =  XmppType.XMPP_TYPE_BYTE;
            } else if (type.equals(int.class)) {
                xmppType =  XmppType.XMPP_TYPE_INT;
            } else if (type.equals(Integer.class)) {
                xmppType =  XmppType.XMPP_TYPE_INT;
            } else if (type.equals(short.class)) {
                xmppType =  XmppType.XMPP_TYPE_SHORT;
            } else if (type.equals(Short.class)) {
                xmppType =  XmppType.XMPP_TYPE_SHORT;
            } else if (type.equals(long.class)) {
                xmppType =  XmppType.XMPP_TYPE_LONG;
            } else if (type.equals(Long.class)) {
                xmppType =  XmppType.XMPP_TYPE_LONG;
            } else if (type.equals(float.class)) {
                xmppType =  XmppType.XMPP_TYPE_FLOAT;
            } else if (type.equals(Float.class)) {
                xmppType =  XmppType.XMPP_TYPE_FLOAT;
            } else if (type.equals(double.class)) {
                xmppType =  XmppType.XMPP_TYPE_DOUBLE;
            } else if (type.equals(Double.class)) {
                xmppType =  XmppType.XMPP_TYPE_DOUBLE;
            } else if (type.equals(char.class)) {
                xmppType =  XmppType.XMPP_TYPE_CHAR;
            } else if (type.equals(boolean.class)) {
                xmppType =  XmppType.XMPP_TYPE_BOOLEAN;
            } else if (type.equals(Boolean.class)) {
                xmppType =  XmppType.XMPP_TYPE_BOOLEAN;
            } else if (type.equals(List.class)) {
                xmppType =  XmppType.XMPP_TYPE_ARRAY;
            } else if (type.isEnum()) {
                xmppType =  XmppType.XMPP_TYPE_ENUM;
            } else {
                xmppType = XmppType.XMPP_TYPE_OBJECT;
            }

            return xmppType;
        }

        public boolean isObjectOrArray() {
            XmppType type = getBaseType();
            if (type == XmppType.XMPP_TYPE_OBJECT) {
                return true;
            }

            if (type == XmppType.XMPP_TYPE_ARRAY) {
                return true;
            }

            return false;
        }

        /**
         * Turns an enum constant into text by calling its public no-argument getValueName. A
         * missing method raises AssertionError from getBuilderMethod, while a call that fails is
         * printed and yields null.
         */
        public String getEnumValue(Object object) {
            try {
                Method method = getBuilderMethod(object.getClass(), "getValueName", null);
                String ret = (String) method.invoke(object);
                return ret;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Returns null both for a null field and when reflective access is refused, so callers
         * treat the two cases alike and skip the field.
         */
        public Object getFieldValue(Object objBuild) {
            try {
                return field.get(objBuild);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Gives the text written to XML or JSON: null stays null, enums go through getEnumValue,
         * strings pass through unchanged, and anything else uses toString, so an Integer 5 becomes
         * "5".
         */
        public String getValue(Object object) {
            Object ret = getFieldValue(object);
            if (ret == null) {
                return null;
            }

            if (ret instanceof Enum) {
                return getEnumValue(ret);
            }

            if (ret instanceof String) {
                return (String)ret;
            } else {
                return ret.toString();
            }
        }

        private Field getBuilderField(Class<?> type, String name) {
            try {
                return type.getField(name);
            } catch (NoSuchFieldException e) {
                throw new AssertionError("No builder field " + type.getName() + "." + name);
            }
        }

        /**
         * Looks up a public no-argument method only; argument changes nothing but the error
         * message.
         */
        private java.lang.reflect.Method getBuilderMethod(Class<?> type, String name, Class<?> argument) {
            try {
                return type.getMethod(name);
            } catch (NoSuchMethodException e) {
                if (argument == null) {
                    throw new AssertionError("No builder method " + type.getName() + "." + name + "() "
                        + e.getMessage());
                }
                throw new AssertionError("No builder method " + type.getName() + "." + name + "("
                    + argument.getName() + ") " + e.getMessage());
            }
        }
    }

    /**
     * 对Protobuf文件绑定Xml转换规则
     */
    public static List<XmppFieldBinding> registerBinding(Class<?> className) {
        // Returns a fresh list on every call. On a cache miss, only fields declared by this class
        // itself are scanned, not inherited ones, and fields without the annotation are left out.
        List<XmppFieldBinding> bindings = new ArrayList<XmppFieldBinding>();

        List<XmppFieldBinding> bindings_ = sXmppClassBinding.get(className.getCanonicalName());
        if (bindings_ != null) {
            bindings.addAll(bindings_);
            return bindings;
        }

        Field[] fields = className.getDeclaredFields();
        for (Field name : fields) {
            XmppField annotation = name.getAnnotation(XmppField.class);
            if (annotation != null) {
                XmppFieldBinding binding = new XmppFieldBinding(annotation, name, className);
                bindings.add(binding);
            }
        }

        // The cache keeps its own copy, separate from the list returned to the caller.
        bindings_ = new ArrayList<XmppFieldBinding>(bindings);
        sXmppClassBinding.put(className.getCanonicalName(), bindings_);
        return bindings;
    }

    /**
     * 组装成消息包
     */
    public static PAPacket parserProtobufToPAPacket(Object object) {
        // The default root element name is "message".
        return parserProtobufToPAPacket(object, "message");
    }

    public static PAPacket parserProtobufToPAPacket(Object object, String elementName) {
        // Null input, or a class without annotated fields, gives null rather than an empty packet.
        if (object == null) {
            return null;
        }

        List<XmppFieldBinding> bindings = registerBinding(object.getClass());
        if (bindings.size() <= 0) {
            return null;
        }

        PAPacket packet = new PAPacket(elementName);

        // The top-level call passes no parent path, so every binding starts at the packet root.
        parserXmlItem(packet, object, null);
        return packet;
    }

    /**
     * 查找类中类型为VALUE的字段绑定
     */
    public static List<XmppFieldBinding> findValueType(Class<?> className) {
        // VALUE bindings are the indexed parts that fetchValueField reads, with paths such as
        // "JID.0" and "JID.1".
        List<XmppFieldBinding> bindings = registerBinding(className);

        List<XmppFieldBinding> result = new ArrayList<XmppFieldBinding>();
        for (XmppFieldBinding name : bindings) {
            if ("VALUE".equals(name.xmppType)) {
                result.add(name);
            }
        }

        return result;
    }

    /**
     * 是否设定成NODE
     */
    public static XmppFieldBinding findNodeType(List<XmppFieldBinding> bindings) {
        // Only the first NODE binding is returned; parserXmlItem skips any later NODE bindings as
        // well.
        for (XmppFieldBinding binding : bindings) {
            if ("NODE".equals(binding.xmppType)) {
                return binding;
            }
        }

        return null;
    }

    /**
     * 从Binding取得其中值
     */
    private static String findMethodValue(String m, List<XmppFieldBinding> bindings, Object object, int childIdx) throws InvalidObjectException {
        // Matches a binding whose path is the method name followed by the index, e.g. "JID.1" for
        // childIdx 1, so each binding checked needs at least two path segments. The exception
        // means no binding has this index, and it is what ends the loop in fetchValueField.
        for (int i = 0; i < bindings.size(); i++) {
            XmppFieldBinding binding = bindings.get(i);
            if (m.equals(binding.xmppPath[0]) && ("" + childIdx).equals(binding.xmppPath[1])) {
                return binding.getValue(object);
            }
        }

        throw new InvalidObjectException("没有值");
    }

    /**
     * Collects the values for indexes 0, 1, 2 and so on, stopping at the first index with no
     * binding. Bindings "JID.0" and "JID.2" without "JID.1" give a one-element array. A binding
     * whose value is null still adds a null entry.
     */
    public static String[] fetchValueField(String method, List<XmppFieldBinding> bindings, Object object) {
        List<String> temp = new ArrayList<>();

        int index = 0;
        while (true) {
            String temp_ = null;
            try {
                temp_ = findMethodValue(method, bindings, object, index++);
                temp.add(temp_);
            } catch (InvalidObjectException e) {
                break;
            }
        }

        return temp.toArray(new String[0]);
    }

    /**
     * 添子节点, 如果有的话，直接取得子节点
     */
    public static XmlItem addChild(PAPacket packet, String... childs) {
        // Walks the path from the packet, reusing an existing child of each name and creating
        // missing ones, and returns the deepest item. For example, {"items","item"} returns the
        // "item" node under "items". An empty first name gives null; an empty later name stops the
        // walk and returns the item reached so far.
        if (childs == null || childs.length == 0) {
            return null;
        }

        String temp = childs[0];
        if (TextUtils.isEmpty(temp)) return null;

        XmlItem lastItem = packet.getChild(temp);
        if (lastItem == null) {
            lastItem = new XmlItem(temp);
            packet.addChild(lastItem);
        }

        for (int i = 1; i < childs.length; i++) {
            temp = childs[i];
            if (TextUtils.isEmpty(temp)) break;

            XmlItem item_temp = lastItem.getChild(temp);
            if (item_temp == null) {
                item_temp = new XmlItem(temp);
                lastItem.addChild(item_temp);
            }

            lastItem = item_temp;
        }

        return lastItem;
    }

    /**
     * 解析到Json
     */
    public static String parserJson(Object object) {
        // Produces one flat JSON object keyed by each binding's dotted xmppName, with string
        // values from getValue. Nested objects are not expanded but written through toString, and
        // null fields are left out. Null input or a class without bindings gives "".
        if (object == null) {
            return "";
        }

        List<XmppFieldBinding> bindings = registerBinding(object.getClass());
        if (bindings.size() <= 0) {
            return "";
        }

        String temp = "";
        JSONObject jsonObject = new JSONObject();
        for (XmppFieldBinding binding : bindings) {
            temp = binding.getValue(object);
            if (temp == null) continue;

            try {
                jsonObject.put(binding.xmppName, temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /**
     * 解析成PAPacket
     */
    public static void parserXmlItem(PAPacket parent, Object object, String[] parentNS) {
        if (object == null) {
            return;
        }

        List<XmppFieldBinding> bindings = registerBinding(object.getClass());
        if (bindings.size() <= 0) {
            return;
        }
        // A NODE binding changes the base path for every other field of this object. With parentNS
        // {"x"}, path {"item"} and value "a", the new base is {"x","item","a"}; a null value gives
        // {"x","item"}.
        XmppFieldBinding binding = findNodeType(bindings);
        if (binding != null) {
            String v1 = binding.getValue(object);
            if (v1 != null) {
                String[] ev1 = keyAndValue(parentNS, binding.xmppPath, true);
                ev1[ev1.length - 1] = v1;
                parentNS = ev1;
            } else {
                parentNS = keyAndValue(parentNS, binding.xmppPath, false);
            }
        }

        for (XmppFieldBinding name : bindings) {
            // Objects and lists are either recursed into or passed to objectOrArrayParser; a null
            // field writes nothing.
            if (name.isObjectOrArray()) {
                Object temp = name.getFieldValue(object);
                if (temp == null) continue;

                // For a namespace, the path is the base plus the field's path with the namespace
                // in the last slot, and it is registered on the packet before any content of the
                // field.
                String[] ev1 = keyAndValue((name.isRoot ? null : parentNS), name.xmppPath, true);
                if (!TextUtils.isEmpty(name.xmppNS)) {
                    ev1[ev1.length - 1] = name.xmppNS;
                    parent.addNamespace(ev1);
                }

                // 对于List需要单独处理
                if (name.getBaseType() == XmppFieldBinding.XmppType.XMPP_TYPE_ARRAY && "PATH".equals(name.xmppType)) {
                    // For a List of PATH type, ev3 drops the last path segment to name the
                    // container, and that last segment then frames each element. Path
                    // {"items","item"} with no parent gives container {"items"} and element path
                    // {"item"}. ev2 and ev3 include parentNS even for root bindings.
                    String[] ev2 = keyAndValue(parentNS, name.xmppPath, false);
                    String[] ev3 = keyAndValue(parentNS, name.xmppPath, false, 1);

                    List list = (List) temp;
                    if (list.size() == 0) continue;

                    // The container is reused if present, else created. With a one-segment path
                    // the container path is empty, so addChild returns null and elements attach
                    // directly to parent.
                    XmlItem xmlItem = parent.getChild(name.isRoot ? ev2 : ev3);
                    if (xmlItem == null) {
                       xmlItem = addChild(parent, (name.isRoot ? ev2 : ev3));
                    }

                    String[] lastPath = name.xmppPath != null ? new String[]{name.xmppPath[name.xmppPath.length-1]} : null;
                    for (int i = 0; i < list.size(); i++) {
                        // Each element is built in its own fresh packet, whose element name is not
                        // used, so it is built apart from nodes already in parent; only that
                        // packet's top-level children are then moved under the container.
                        PAPacket packet = new PAPacket("xin_xin");
                        Object element = list.get(i);

                        objectOrArrayParser(packet, name.xmppType, (name.isRoot ? null : lastPath), element);

                        List<XmlItem> childs = packet.getChilds();
                        for (XmlItem item : childs) {
                            if (xmlItem == null) {
                                parent.addChild(item);
                            } else {
                                xmlItem.addChild(item);
                            }
                        }
                    }
                    continue;
                }

                // Lists of other types write every element at the same path through
                // objectOrArrayParser, and a single object is written the same way.
                if (name.getBaseType() == XmppFieldBinding.XmppType.XMPP_TYPE_ARRAY) {
                    String[] ev2 = keyAndValue((name.isRoot ? null : parentNS), name.xmppPath, false);
                    List list = (List) temp;

                    if (list.size() == 0) continue;

                    for (int i = 0; i < list.size(); i++) {
                        objectOrArrayParser(parent, name.xmppType, ev2, list.get(i));
                    }
                } else {
                    String[] ev2 = keyAndValue((name.isRoot ? null : parentNS), name.xmppPath, false);
                    objectOrArrayParser(parent, name.xmppType, ev2, temp);
                }

                continue;
            }

            // 是否NODE或者有固定值类型
            if ("VALUE".equals(name.xmppType)) {
                // VALUE bindings with a path are parts that fetchValueField reads when the
                // enclosing object goes through objectOrArrayParser, so they are not written here.
                // NODE bindings have already shaped the base path above.
                if (name.xmppPath != null && name.xmppPath.length > 0) {
                    continue;
                }
            } else {
                if ("NODE".equals(name.xmppType)) {
                    continue;
                }
            }

            // Scalar fields get the base path plus the field path plus one slot for the value. For
            // example, "body" with value "hi" gives {"body","hi"} for packet.setValue, and
            // "setPacketID#METHOD" with value "id1" gives {"setPacketID","id1"}.
            String[] ev1 = keyAndValue((name.isRoot ? null : parentNS), name.xmppPath, true);
            if (!TextUtils.isEmpty(name.xmppNS)) {
                ev1[ev1.length - 1] = name.xmppNS;
                parent.addNamespace(ev1);
            }

            String v1 = name.getValue(object);
            if (v1 == null) continue;

            // The array that carried the namespace now receives the value in its last slot.
            ev1[ev1.length - 1] = v1;
            setValue(parent, name.xmppType, ev1);
        }
    }

    /**
     * 处理对象或者数组
     */
    private static void objectOrArrayParser(PAPacket packet, String type, String[] parentNS, Object value) {
        // PATH recurses with the given path as the new base for the nested object's fields.
        if ("PATH".equals(type)) {
            parserXmlItem(packet, value, parentNS);
            return;
        }

        // JSON writes the whole object as one JSON string in the last slot; type "JSON" then
        // reaches packet.setValue in setValue.
        if ("JSON".equals(type)) {
            String json = parserJson(value);
            String[] eg = keyAndValue(null, parentNS, true);
            eg[eg.length - 1] = json;

            setValue(packet, type, eg);
            return;
        }

        // Other types, such as ATTRIBUTE or METHOD, are built from the VALUE parts of the
        // element's class. The first segment of the first VALUE binding names the method, e.g.
        // "JID", and the indexed values go to setMethod. A class without VALUE bindings writes
        // nothing.
        List<XmppFieldBinding> bindings = findValueType(value.getClass());
        if (bindings.size() == 0) return;

        String m = bindings.get(0).xmppPath != null ? bindings.get(0).xmppPath[0] : "";
        String[] valueStr = fetchValueField(m, bindings, value);

        // 设置这个值
        setMethod(packet, type, parentNS, m, valueStr);
    }

    /**
     * Joins parentNS and xmppPath, plus one trailing null slot when addEmpty is set for the caller
     * to fill. For example, {"a"}, {"b","c"} and true give {"a","b","c",null}, and null, null and
     * true give {null}. With parentNS null and addEmpty false, xmppPath itself is returned
     * uncopied, possibly null.
     */
    @NonNull
    private static String[] keyAndValue(String[] parentNS, String[] xmppPath, boolean addEmpty) {
        String[] name_ = null;
        int len = xmppPath != null ? xmppPath.length : 0;
        int empty = addEmpty ? 1 : 0;

        if (parentNS == null) {
            if (!addEmpty) return xmppPath;

            name_ = new String[len + empty];
            for (int i = 0; i < name_.length - empty; i++) {
                name_[i] = xmppPath[i];
            }
        } else {
            name_ = new String[parentNS.length + len + empty];
            for (int i = 0; i < parentNS.length; i++) {
                name_[i] = parentNS[i];
            }

            for (int i = 0; i < len; i++) {
                name_[parentNS.length + i] = xmppPath[i];
            }
        }

        return name_;
    }

    /**
     * Like keyAndValue above, but first drops the last delete segments when the path has that
     * many. {"items","item"} with delete 1 keeps {"items"}, {"x"} keeps nothing, and an empty path
     * keeps all. With delete above 0 the result is always a new array.
     */
    @NonNull
    private static String[] keyAndValue(String[] parentNS, String[] xmppPath, boolean addEmpty, int delete) {
        String[] name_ = null;
        int len = xmppPath != null ? xmppPath.length : 0;
        len = (len - delete >= 0) ? len - delete : len;
        int empty = addEmpty ? 1 : 0;

        if (parentNS == null) {
            if (!addEmpty && delete <= 0) return xmppPath;

            name_ = new String[len + empty];
            for (int i = 0; i < name_.length - empty; i++) {
                name_[i] = xmppPath[i];
            }
        } else {
            name_ = new String[parentNS.length + len + empty];
            for (int i = 0; i < parentNS.length; i++) {
                name_[i] = parentNS[i];
            }

            for (int i = 0; i < len; i++) {
                name_[parentNS.length + i] = xmppPath[i];
            }
        }

        return name_;
    }

    /**
     * For m "JID", the values are joined as node@domain/resource: {"u","d","r"} gives "u@d/r", and
     * {"","d"} gives "d". An empty node drops the "@", an empty resource drops the "/", and any
     * other count of values joins to "". For other m, the path is parentNS followed by all values:
     * {"setProperty"} with {"k","v"} gives {"setProperty","k","v"}.
     */
    private static void setMethod(PAPacket root, String type, String[] parentNS, String m, String[] valueStr) {
        if ("JID".equals(m)) {
            StringBuffer buffer = new StringBuffer();
            if (valueStr.length == 1) {
                buffer.append(valueStr[0]);
            } else if (valueStr.length == 2) {
                if (!TextUtils.isEmpty(valueStr[0])) {
                    buffer.append(valueStr[0]);
                    buffer.append("@");
                }

                buffer.append(valueStr[1]);
            } else if (valueStr.length == 3) {
                if (!TextUtils.isEmpty(valueStr[0])) {
                    buffer.append(valueStr[0]);
                    buffer.append("@");
                }

                buffer.append(valueStr[1]);
                if (!TextUtils.isEmpty(valueStr[2])) {
                    buffer.append("/");
                    buffer.append(valueStr[2]);
                }
            }

            // The joined JID goes into the last slot after a copy of parentNS.
            String[] ev1 = keyAndValue(null, parentNS, true);
            ev1[ev1.length - 1] = buffer.toString();
            setValue(root, type, ev1);
        } else {
            if (valueStr == null || valueStr.length == 0) {
                return;
            }

            String[] temp = keyAndValue(parentNS, valueStr, false);
            setValue(root, type, temp);
        }

    }

    /**
     * ATTRIBUTE goes to setAttributes, and every type other than ATTRIBUTE or METHOD goes to
     * packet.setValue. For METHOD, args[0] names the packet call and the remaining elements are
     * its arguments; an unknown name raises AssertionError.
     */
    private static void setValue(PAPacket packet, String type, String[] args) {
        if ("ATTRIBUTE".equals(type))
            packet.setAttributes(args);
        else if ("METHOD".equals(type)) {
            // setProperty takes exactly two or three arguments after the name; any other count
            // raises AssertionError.
            if ("setProperty".equals(args[0])) {
                if (args.length == 3) {
                    packet.setProperty(args[1], args[2]);
                } else if (args.length == 4) {
                    packet.setProperty(args[1], args[2], args[3]);
                } else {
                    throw new AssertionError("setProperty value error! size:" + args.length);
                }
            } else if ("setNamespace".equals(args[0])) {
                // With one argument the namespace is set on the packet itself. With more, the
                // middle elements are the path to an existing child and the last is its namespace:
                // {"setNamespace","query","x"} sets "x" on child "query". A child that is not
                // found is ignored.
                if (args.length == 2) {
                    packet.setNamespace(args[1]);
                } else if (args.length > 2) {
                    String[] temp = new String[args.length - 2];
                    for (int i = 0; i < temp.length; i++) {
                        temp[i] = args[i + 1];
                    }

                    XmlItem xmlItem = packet.getChild(temp);
                    if (xmlItem != null) {
                        xmlItem.setNamespace(args[args.length - 1]);
                    }
                }
            } else if ("setPacketID".equals(args[0])) {
                // setPacketID needs exactly one argument after the name.
                if (args.length != 2) {
                    throw new AssertionError("setPacketID 参数不对，麻烦查查!");
                }
                packet.setPacketID(args[1]);
            } else {
                throw new AssertionError("METHOD 不支持类型!  method:" + args[0]);
            }
        } else
            packet.setValue(args);
    }
}
