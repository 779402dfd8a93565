/*
 * Wraps a single XmlItem tree as an IM packet that can be passed between processes as a Parcelable
 * or serialized. Most accessors delegate straight to the wrapped XmlItem. On top of that the
 * packet adds a lazily generated ID mirrored into the element's id attribute, a name/value
 * property list kept under a properties child, and equality based on ID plus content. IDs come
 * from a static synchronized generator that combines a random prefix, chosen once per class load,
 * with a shared counter. The nested PAPacketError turns numeric error codes into "error" XmlItems.
 */
package com.pingan.core.im.packets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.core.im.utils.StringUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 以 XmlItem 为内容的报文模型，可在进程间传递。
 */
public class PAPacket implements Parcelable, Serializable {
    private static final long serialVersionUID = 8641033623588468116L;

    /**
     * Holds the numeric codes reported when a packet cannot be delivered, and builds the matching
     * error element.
     */
    public static class PAPacketError {
        /** 发送的 PAPacket==null */
        public static final int PAERROR_PAPACKET_ISNULL                = 1001;
        /** 本地service未起用，需要稍后再试试，或重新启应用。 */
        public static final int PAERROR_NATIVE_SERVICE_NOTCONNECT      = 1002;
        /** service调用异常，请稍后再试 */
        public static final int PAERROR_NATIVE_SERVICE_REMOTEEXCEPTION = 1003;
        /** 远程服务器service未连接，请稍后再试。 */
        public static final int PAERROR_REMOTE_SERVICE_NOTCONNECT      = 1004;
        /** 报文解析错误，请检查你的报文格式是否合法。 */
        public static final int PAERROR_XML_PARSER                     = 1005;
        /** 已经登陆，不需要重新登陆。 */
        public static final int PAERROR_REPEAT_LOGIN                   = 1006;
        /** 发送报文超时 */
        public static final int PAERROR_SEND_TIMEOUT                   = 1007;
        /** 放入发送报文队列失败 */
        public static final int PAERROR_SEND_PACKET_QUEUE_FALSE        = 1008;
        /** 网络不可用 */
        public static final int PAERROR_SEND_NETWORK_UNAVAILABLE       = 1009;

        public static final int PAERROR_SEND_HTTP_PACKET               = 1010;

        public static final int PAERROR_SEND_EXCEPTION                 = 1011;

        /**
         * Builds an "error" element whose text is the message for the code and which always gets
         * code and type attributes. For 1007 the value is "发送报文超时，返回null", code is "1007" and type
         * is "PAERROR". Codes 1008, 1009 and unknown codes match no case, so only the two
         * attributes are set.
         */
        public static XmlItem genErrorXmlItem(int errorCode) {
            XmlItem errorXmlItem = new XmlItem("error");

            switch (errorCode) {
            case PAERROR_PAPACKET_ISNULL:
                errorXmlItem.setValue("发送的 PAPacket==null");
                break;
            case PAERROR_NATIVE_SERVICE_NOTCONNECT:
                errorXmlItem.setValue("本地service未起用，需要稍后再试试，或重新启应用。");
                break;
            case PAERROR_NATIVE_SERVICE_REMOTEEXCEPTION:
                errorXmlItem.setValue("service调用异常，请稍后再试");
                break;
            case PAERROR_REMOTE_SERVICE_NOTCONNECT:
                errorXmlItem.setValue("远程服务器service未连接，请稍后再试。");
                break;
            case PAERROR_XML_PARSER:
                errorXmlItem.setValue("报文解析错误，请检查你的报文格式是否合法。");
                break;
            case PAERROR_REPEAT_LOGIN:
                errorXmlItem.setValue("已经登陆，不需要重新登陆。");
                break;
            case PAERROR_SEND_TIMEOUT:
                errorXmlItem.setValue("发送报文超时，返回null");
                break;
            case PAERROR_SEND_HTTP_PACKET:
                errorXmlItem.setValue("HTTP 发送聊天消息失败");
                break;
            case PAERROR_SEND_EXCEPTION:
                errorXmlItem.setValue("异常错误");
                break;
            }

            // errorCode + "" gives the decimal string, e.g. 1004 becomes "1004".
            errorXmlItem.addAttribute("code", errorCode + "");
            errorXmlItem.addAttribute("type", "PAERROR");

            return errorXmlItem;
        }
    }

    /**
     * Sentinel ID: once setPacketID stores it, both ID getters return null and never generate a
     * replacement.
     */
    public static final String ID_NOT_AVAILABLE                    = "ID_NOT_AVAILABLE";

    /**
     * The pattern emits a literal 'Z', so the static block pins the zone to UTC to make that
     * suffix accurate.
     */
    public static final DateFormat XEP_0082_UTC_FORMAT      =
                                                                    new SimpleDateFormat(
                                                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    static {
        XEP_0082_UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Chosen once per class load and shared by every generated ID. The random prefix separates IDs
     * from different loads, and the counter separates IDs within one load.
     */
    private static String prefix = StringUtils.randomString(8) + "-";
    /**
     * Shared counter, advanced by both nextID overloads under the class lock.
     */
    private static long id = 0;

    /**
     * Returns the next unique id. Each id made up of a short alphanumeric
     * prefix along with a unique numeric value.
     *
     * @return the next id.
     */
    public static synchronized String nextID() {
        // The post-increment returns the current counter and then advances it: with prefix P-,
        // successive calls give P-0, P-1, P-2.
        return prefix + Long.toString(id++);
    }

    /**
     * 
     * @param t_id
     *            需要传一个id就行的，为了更好的确保ID的不重复性。
     */
    public static synchronized String nextID(long t_id) {
        // Puts the result of StringUtils.randomString for t_id + counter between the prefix and
        // the counter. Evaluation is left to right, so the sum reads the counter before the
        // post-increment and both parts use the same counter value.
        return prefix + StringUtils.randomString(t_id + id) + "-" + Long.toString(id++);
    }

    /**
     * null means no ID has been generated yet; ID_NOT_AVAILABLE means the ID is deliberately
     * absent.
     */
    private String packetID = null;

    /**
     * The packet's whole content; every structural accessor reads and writes this one element.
     */
    private XmlItem mContentXmlItem = null;

    public PAPacket(String elementName) {
        mContentXmlItem = new XmlItem(elementName);
    }

    /**
     * 获取报文ID，没有时生成一个并写入 id 属性。
     */
    public String getPacketID() {
        // The sentinel is checked first, so a suppressed ID is never replaced by a generated one.
        if (ID_NOT_AVAILABLE.equals(packetID)) {
            return null;
        }
        else if (packetID == null) {
            packetID = nextID();
        }

        // Written on every call, so the element carries the ID in its id attribute once one
        // exists.
        mContentXmlItem.addAttribute("id", packetID);

        return packetID;
    }

    // 调试模式策略
    public String getPacketIDDebug() {
        if (ID_NOT_AVAILABLE.equals(packetID)) {
            return null;
        }
        else if (packetID == null) {
            // Works like getPacketID, but a freshly generated ID gets a debug_ prefix. Whichever
            // getter runs first fixes the ID for later calls to both.
            packetID = "debug_" + nextID();
        }

        mContentXmlItem.addAttribute("id", packetID);

        return packetID;
    }

    public void setPacketID(String packetID) {
        // Stores the value as given, including ID_NOT_AVAILABLE, and passes it to the id attribute
        // too.
        this.packetID = packetID;

        mContentXmlItem.addAttribute("id", packetID);
    }

    public void addAttribute(String key, String value) {
        mContentXmlItem.addAttribute(key, value);
    }

    public void setAttributes(String... values) {
        mContentXmlItem.addAttributes(values);
    }

    public String getAttribute(String... keys) {
        return mContentXmlItem.getAttribute(keys);
    }

    public void addChild(XmlItem xmlPacket) {
        mContentXmlItem.addChild(xmlPacket);
    }

    public ArrayList<XmlItem> getChildList(String... elementName) {
        return mContentXmlItem.getChildList(elementName);
    }

    public XmlItem getChild(String... elementName) {
        return mContentXmlItem.getChild(elementName);
    }

    public String getValue(String... elementName) {
        return mContentXmlItem.getValue(elementName);
    }

    public String getChild() {
        return mContentXmlItem.getChild();
    }

    public boolean hasChild() {
        return mContentXmlItem.hasChild();
    }

    public ArrayList<XmlItem> getChilds() {
        return mContentXmlItem.getChilds();
    }

    public String getValue() {
        return mContentXmlItem.getValue();
    }

    public void setValue(String... values) {
        mContentXmlItem.setValue(values);
    }

    public String getElementName() {
        return mContentXmlItem.getElementName();
    }

    public void setElementName(String elementName) {
        mContentXmlItem.setElementName(elementName);
    }

    @Override
    public String toString() {
        return mContentXmlItem.toString();
    }

    public String getNamespace() {
        return mContentXmlItem.getNamespace();
    }

    public void setNamespace(String namespace) {
        mContentXmlItem.setNamespace(namespace);
    }

    public void addNamespace(String... namespace) {
        mContentXmlItem.addNamespace(namespace);
    }

    /**
     * 获取属性值
     */
    public String getProperty(String name) {
        if (name == null) {
            return null;
        }

        // Properties live as properties/property children, each holding name and value children.
        ArrayList<XmlItem> list = mContentXmlItem.getChildList("properties", "property");

        String contentTypeValue = null;
        if (list != null) {
            // There is no break, so when several entries share a name the last one's value wins;
            // with no match the result stays null.
            for (XmlItem s : list) {
                String typeName = s.getValue("name");
                String value = s.getValue("value");
                if (name.equals(typeName)) {
                    contentTypeValue = value;
                }
            }
        }

        return contentTypeValue;
    }

    /**
     * 添加属性值 或 修改属性值
     */
    public void setProperty(String name, String value) {
        setProperty(name, value, null);
    }

    /**
     * 添加属性值 或 修改属性值
     */
    public void setProperty(String name, String value, String type) {
        if (name == null) {
            return;
        }

        // 先看是否已经有了属性元素的标签，没有就加上
        XmlItem properties = mContentXmlItem.getChild("properties");
        if (properties == null) {
            properties = new XmlItem("properties");
            // The namespace is set only when the container is created here; an existing properties
            // child keeps whatever namespace it already has.
            properties.setNamespace("http://www.jivesoftware.com/xmlns/xmpp/properties");
            // Add the new property packet to this message.
            mContentXmlItem.addChild(properties);
        }
        // 已有属性值，修改
        boolean flag = false;
        // Every entry whose name matches is updated, not just the first; a matching entry with no
        // value child gets one appended.
        ArrayList<XmlItem> list = properties.getChildList("property");
        if (list != null) {
            for (XmlItem s : list) {
                XmlItem t = s.getChild("name");
                XmlItem v = s.getChild("value");

                if (name.equals(t.getValue())) {
                    flag = true;
                    if (v == null) {
                        v = new XmlItem("value", value);
                        s.addChild(v);
                    }
                    else {
                        v.setValue(value);
                    }
                }

            }
        }

        // 没有就加进去
        if (!flag) {
            // Appends a new property with name and value children only when no existing entry
            // matched.
            XmlItem pro = new XmlItem("property");
            properties.addChild(pro);

            pro.addChild(new XmlItem("name", name));

            pro.addChild(new XmlItem("value", value));
        }

    }

    /**
     * 字符串转换成xml字符串返回。
     * 
     * @return 返回XML数据。
     */
    public String toXML() {
        // Gives the same text as toString, because both return the wrapped element's string form.
        return mContentXmlItem.toString();
    }

    public PAPacket(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<PAPacket> CREATOR = new Parcelable.Creator<PAPacket>() {
        @Override
        public PAPacket createFromParcel(Parcel in) {
            return new PAPacket(in);
        }

        @Override
        public PAPacket[] newArray(int size) {
            return new PAPacket[size];
        }
    };

    /**
     * Must read in the order writeToParcel writes: the ID string first, then the XmlItem
     * parcelable loaded with XmlItem's class loader.
     */
    public void readFromParcel(Parcel in) {
        packetID = in.readString();
        mContentXmlItem = in.readParcelable(XmlItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packetID);
        dest.writeParcelable(mContentXmlItem, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 清理无用的命名空间
     */
    public void cleanNamespace() {
        if (mContentXmlItem == null) {
            return;
        }
        mContentXmlItem.cleanNamespace();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PAPacket)) {
            return false;
        }

        // Object.equals is reference identity, so this is a fast path for the same instance.
        if (super.equals(o)) {
            return true;
        }

        // 判断 ID 一样
        PAPacket p = (PAPacket) o;
        // Two null IDs count as matching, but a null ID on one side only makes the packets
        // unequal.
        if (this.packetID == null && p.packetID != null) {
            return false;
        }

        // A non-null ID must equal the other's; once the IDs agree, XmlItem.equals on the two
        // contents decides the result.
        if (this.packetID != null) {
            if (!this.packetID.equals(p.packetID)) {
                return false;
            }
        }

        // 判断内容一样
        if (this.mContentXmlItem.equals(p.mContentXmlItem)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the field only, so hashing never generates an ID. Equal packets share the same ID.
        return packetID == null ? 0 : packetID.hashCode();
    }
    
}
