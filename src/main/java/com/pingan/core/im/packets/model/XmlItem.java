/*
 * Models one XML element as a mutable tree node with a name, an optional namespace, an attribute
 * map, a text value with an optional CDATA flag, and an ordered list of child nodes. The
 * path-style varargs methods walk the tree by element name, following the first matching child at
 * each level. The setters among them create any missing intermediate nodes on the way down.
 * toString renders the tree back to XML text recursively through getAttr and getChild(), while
 * parseXmlItem builds trees from text with an XmlPullParser. Nodes can also be passed as a
 * Parcelable, written and read field by field in one fixed order.
 */
package com.pingan.core.im.packets.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pingan.core.im.utils.StringUtils;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 用于存储Xml数据的对象。
 */
public class XmlItem implements Parcelable, Serializable {
	private static final long serialVersionUID = 6277565524054954499L;
	/**
	 * 缺省的Element名称
	 */
	public static final String DEF_ELEMENT_NAME = "defElement";

	/**
	 * Combines the same six fields that equals compares, so equal items hash alike; the child list
	 * counts in order, the attribute map regardless of insertion order.
	 */
	@Override
	public int hashCode() {
		int result = elementName != null ? elementName.hashCode() : 0;
		result = 31 * result + (namespace != null ? namespace.hashCode() : 0);
		result = 31 * result + (value != null ? value.hashCode() : 0);
		result = 31 * result + (attr != null ? attr.hashCode() : 0);
		result = 31 * result + (isCDATAFormat ? 1 : 0);
		result = 31 * result + (child != null ? child.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof XmlItem == false) {
			return false;
		}

		// Object.equals is identity here, so this only short-cuts comparing an item with itself.
		if (super.equals(o)) {
			return true;
		}

		XmlItem otherObj = (XmlItem) o;
		if (elementName != null) {
			if (!elementName.equals(otherObj.elementName)) {
				return false;
			}
		} else if (otherObj.elementName != null) {
			return false;
		}

		if (namespace != null) {
			if (!namespace.equals(otherObj.namespace)) {
				return false;
			}
		} else if (otherObj.namespace != null) {
			return false;
		}

		if (value != null) {
			if (!value.equals(otherObj.value)) {
				return false;
			}
		} else if (otherObj.value != null) {
			return false;
		}

		if (!attr.equals(otherObj.attr)) {
			return false;
		}
		
		if (isCDATAFormat != otherObj.isCDATAFormat) {
			return false;
		}

		// ArrayList.equals compares element by element, so two trees with the same children in a
		// different order are not equal.
		if (!child.equals(otherObj.child)) {
			return false;
		}

		return true;
	}

	/**
	 * Element名称
	 */
	private String elementName;

	/**
	 * 命名空间内容
	 */
	private String namespace;

	/**
	 * 属性集合
	 */
	private HashMap<String, String> attr = new HashMap<String, String>();

	/**
	 * 包含的值
	 */
	private String value = null;
	
	/**
	 * 是否把value做成CDATA格式 
	 */
	private boolean isCDATAFormat = false;

	/**
	 * 包含的子元素集合
	 */
	private ArrayList<XmlItem> child = new ArrayList<XmlItem>();

	/**
	 * 缺省构造函数
	 * 
	 * @param elementName
	 *            元素名称
	 */
	public XmlItem(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * 构造函数
	 * 
	 * @param elementName
	 *            元素名称
	 * @param value
	 *            值
	 */
	public XmlItem(String elementName, String value) {
		this.elementName = elementName;
		this.value = value;
	}
	
	/**
	 * 构造函数
	 */
	public XmlItem(Parcel in){
		// The field initializers have already run, so readFromParcel fills freshly created empty
		// attribute and child collections.
		readFromParcel(in);
	}

	/**
	 * 加入属性
	 * 
	 * @param key
	 *            属性的名称
	 * @param value
	 *            属性的值
	 */
	public void addAttribute(String key, String value) {
		if (attr == null) {
			attr = new HashMap<String, String>();
		}
		attr.put(key, value);
	}
	/** 为当前XmlItem或者其子节点的属性添加属性
	 * @param values null:若传入的参数为null，则报异常
	 */
	public void addAttributes(String... values){
		// Arguments form a path: the last two are attribute name and value, and any before them
		// are element names. For example addAttributes("a", "b", "id", "1") finds or creates child
		// a, then b under a, and sets id="1" on b. An empty path segment makes the call return
		// without changes.
		if (values == null || values.length < 2) {
			throw new IllegalArgumentException();
		}
		
		if (values.length == 2) {
			addAttribute(values[0], values[1]);
			return;
		}
		
		String key = values[0];
		if (TextUtils.isEmpty(key)) {
			return;
		}
		
		XmlItem temp = getChild(key);
		if (temp == null) {
			temp = new XmlItem(key);
			this.addChild(temp);
		}
		
		if (values.length == 3) {
			temp.addAttribute(values[1], values[2]);
		} else {
			// Drops the first segment and recurses into the child with the rest, so each level
			// consumes one element name.
			String[] keysV = new String[values.length - 1];
			for (int i = 0; i < keysV.length; i++) {
				keysV[i] = values[i + 1];
			}
			temp.addAttributes(keysV);
		}
	}

	/**
	 * 获取属性的值
	 * 
	 * @param keys
	 *            按照解析的先后顺序进行排序的keys，key以属性或者元素进行储存
	 * @return 属性的值
	 */
	public String getAttribute(String... keys) {
		// The last key names the attribute and earlier keys name elements; getAttribute("a", "id")
		// asks the first child named a for its id attribute. Only the first matching child at each
		// level is searched, so a later sibling with the same name is never reached.
		if (attr == null || keys == null || keys.length == 0) {
			return null;
		}
		
		String key = keys[0];
		String[] tempKeys = null;
		if (keys.length <= 1) {
			return attr.get(key);
		} else {
			tempKeys = new String[keys.length - 1];
			for (int i = 1; i < keys.length; i++) {
				tempKeys[i - 1] = keys[i];
			}
		}
		
		for (XmlItem item:child) {
			if (item == null || item.elementName == null) {
				continue;
			}
			
			if (item.elementName.equals(key)) {
				return item.getAttribute(tempKeys);
			}
		}
		
		return null;
	}

	/**
	 * 加入一个子元素
	 * 
	 * @param xmlPacket
	 *            子元素
	 */
	public void addChild(XmlItem xmlPacket) {
		if (child == null) {
			child = new ArrayList<XmlItem>();
		}
		child.add(xmlPacket);
	}

	/**
	 * 加入子元素的集合
	 * 
	 * @param xmlPacket
	 *            子元素集合
	 */
	public void addChild(List<XmlItem> xmlPacket) {
		if (child == null) {
			child = new ArrayList<XmlItem>();
		}
		child.addAll(xmlPacket);
	}

	/**
	 * 获取某个子元素的列表,若其中的元素对象elementName为null，则本对象跳过
	 * 
	 * @param elementName
	 *            按照解析的先后顺序进行排序的elementName,
	 * @return 子元素的列表，若不包含，则会返回size = 0的列表
	 */
	public ArrayList<XmlItem> getChildList(String... elementName) {
		// Intermediate names follow only the first matching child, and the result comes from that
		// branch even if it is empty; only at the last name are all matching siblings collected.
		// For getChildList("a", "b") with two a children, only the b elements under the first a
		// are returned.
		if (child == null || elementName == null) {
			return null;
		}

		ArrayList<XmlItem> list = new ArrayList<XmlItem>();
		// 保存起来的元素
		String key = elementName[0];

		String[] keys = null;
		if (elementName.length > 1) {
			keys = new String[elementName.length - 1];
			// 小于key指向的索引，直接保存即可
			for (int i = 1; i < elementName.length; i++) {
				keys[i - 1] = elementName[i];
			}
		}

		// 直接遍历
		for (XmlItem item : child) {
			if (item == null || item.elementName == null) {
				continue;
			}
			if (item.elementName.equals(key)) {
				// 如果是key指向的索引为终点，则保存元素到列表中
				if (keys == null) {
					list.add(item);
				} else {
					// 如果是中途节点则交给子子节点处理
					return item.getChildList(keys);
				}

			}
		}
		return list;
	}

	/**
	 * 获取某个子元素,若其中的元素对象elementName为null，则本对象跳过
	 * 
	 * @param elementName
	 *            按照解析的先后顺序进行排序的elementName，elementName以key或者child进行储存
	 * @return 子元素
	 */
	public XmlItem getChild(String... elementName) {
		// Same path walk as getChildList, but returns the first match at the final level, or null
		// when any step finds no match.
		if (child == null || elementName == null) {
			return null;
		}

		// 保存起来的元素
		String key = elementName[0];

		String[] keys = null;
		if (elementName.length > 1) {
			keys = new String[elementName.length - 1];
			// 小于key指向的索引，直接保存即可
			for (int i = 1; i < elementName.length; i++) {
				keys[i - 1] = elementName[i];
			}
		}

		// 直接遍历
		for (XmlItem item : child) {
			if (item == null || item.elementName == null) {
				continue;
			}
			if (item.elementName.equals(key)) {
				// 如果是key指向的索引为终点，则直接返回该元素
				if (keys == null) {
					return item;
				} else {
					// 如果是中途节点则交给子子节点处理
					return item.getChild(keys);
				}

			}
		}
		return null;
	}
	
	/**
	 * 获取某个子元素的值,若其中的元素对象elementName为null，则本对象跳过
	 * 
	 * @param elementName
	 *            按照解析的先后顺序进行排序的elementName
	 * @return 子元素的值
	 */
	public String getValue(String... elementName) {
		// Walks the path like getChild and returns the value of the node it ends on; null means
		// either no match or a node without a value.
		if (child == null || elementName == null) {
			return null;
		}

		// 保存起来的元素
		String key = elementName[0];

		String[] keys = null;
		if (elementName.length > 1) {
			keys = new String[elementName.length - 1];
			// 小于key指向的索引，直接保存即可
			for (int i = 1; i < elementName.length; i++) {
				keys[i - 1] = elementName[i];
			}
		}

		// 直接遍历
		for (XmlItem item : child) {
			if (item == null || item.elementName == null) {
				continue;
			}
			if (item.elementName.equals(key)) {
				// 如果是key指向的索引为终点，则直接返回该元素的值
				if (keys == null) {
					return item.getValue();
				} else {
					// 如果是中途节点则交给子子节点处理
					return item.getValue(keys);
				}
			}
		}
		return null;
	}

	/**
	 * 获取其下的全部子元素的xml字符串
	 * 
	 * @return 子元素拼接成的xml字符串
	 */
	public String getChild() {
		// Java picks this no-argument overload over the varargs lookup for a call with no
		// arguments, so getChild() always yields the serialized children, concatenated in list
		// order, each through its own toString.
		if (child == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < child.size(); i++) {
			XmlItem item = child.get(i);
			buf.append(item.toString());
		}
		return buf.toString();
	}

	/**
	 * 查询是否有子元素
	 * 
	 * @return 是否有子元素
	 */
	public boolean hasChild() {
		if (child == null || child.size() <= 0) {
			return false;
		}

		return true;
	}
	
	/**
	 * 获取其下的全部子元素
	 * 
	 * @return 子元素集合
	 */
	public ArrayList<XmlItem> getChilds() {
		return child;
	}

	/**
	 * 获取全部属性
	 * 
	 * @return 属性拼接成的字符串
	 */
	private String getAttr() {
		if (attr == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		// The namespace is emitted first as xmlns, and a stored xmlns attribute of any case is
		// skipped while a namespace is set, so xmlns appears at most once. Other attributes follow
		// HashMap iteration order, which is unspecified.
		if (namespace != null) {
			buf.append(" xmlns=\"" + StringUtils.escapeForXML(namespace) + "\"");
		}
		Set<String> set = attr.keySet();
		for (String k : set) {
			if ("xmlns".equalsIgnoreCase(k) && namespace != null) {
				continue;
			}
			buf.append(" " + k);
			buf.append("=\"");
			String v = attr.get(k);
			if (v != null) {
				buf.append(StringUtils.escapeForXML(v));
			} else {
				buf.append(v);
			}
			buf.append("\"");
		}
		return buf.toString();
	}

	/**
	 * 获取包含的值
	 * 
	 * @return 包含的值
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 为当前XmlItem或者其子节点设置值
	 * 
	 * @param values
	 *            null：若传入的参数为null，则当前xmlItem的value设为null，其子节点的值不受影响
	 */
	public void setValue(String... values) {
		// The last argument is the value and the earlier ones are an element path, created where
		// missing; setValue("a", "b", "x") sets x on b under a. With no arguments this node's
		// value is cleared and children are left untouched.
		if (values == null || values.length == 0) {
			value = null;
			return;
		}

		if (values.length == 1) {
			value = values[0];
			return;
		}

		String key = values[0];
		if (TextUtils.isEmpty(key)) {
			return;
		}

		XmlItem temp = getChild(key);
		if (temp == null) {
			temp = new XmlItem(key);
			this.addChild(temp);
		}

		if (values.length == 2) {
			temp.setValue(values[1]);
		} else {
			String[] keysV = new String[values.length - 1];
			for (int i = 0; i < keysV.length; i++) {
				keysV[i] = values[i + 1];
			}
			temp.setValue(keysV);
		}
	}

	/**
	 * 获取元素名称
	 * 
	 * @return 元素名称
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * 设置元素名称
	 * 
	 * @param elementName
	 *            元素名称
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<" + elementName);
		buf.append(getAttr());
		buf.append(">");
		if (value != null) {
			if (isCDATAFormat) {
				// Each ]]> inside the value ends the section and starts a new one, so "a]]>b"
				// becomes <![CDATA[a]]]]><![CDATA[>b]]>, which reads back as a]]>b.
				buf.append("<![CDATA[" + value.replace("]]>", "]]]]><![CDATA[>") + "]]>");
			} else {
				buf.append(StringUtils.escapeForXML(value));
			}
		}
		buf.append(getChild());
		// Every element is written as an open and close pair, even when it has no value or
		// children.
		buf.append("</" + elementName + ">");
		return buf.toString();
	}

	/**
	 * 转换为xml字符串，但不对xml做编码
	 */
	public String toStringWithNoEncode() {
		// Only this node's value is left raw; attributes are still escaped by getAttr and children
		// are rendered through toString, so their values are escaped or wrapped as CDATA.
		StringBuffer buf = new StringBuffer();
		buf.append("<" + elementName);
		buf.append(getAttr());
		buf.append(">");
		if (value != null) {
			buf.append(value);
		}
		buf.append(getChild());
		buf.append("</" + elementName + ">");
		return buf.toString();
	}

	/**
	 * 获取namespace
	 * 
	 * @return 域(namespace)
	 */
	public String getNamespace() {
		// Falls back to a stored xmlns attribute and caches it in the field, so after this call
		// getAttr renders that namespace from the field and skips the attribute itself.
		if (namespace == null) {
			namespace = attr.get("xmlns");
		}
		return namespace;
	}

	/**
	 * 设置域
	 * 
	 * @param namespace
	 *            命名空间
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * 为当前XmlItem或者其子节点设置namespace
	 * 
	 * @param values null:若传入的参数为null，则报异常
	 */
	public void addNamespace(String... values) {
		// Same path rule as setValue, with the last argument taken as the namespace; at least one
		// argument is required.
		if (values == null || values.length < 1) {
			throw new IllegalArgumentException();
		}

		if (values.length == 1) {
			this.namespace = values[0];
			return;
		}

		String key = values[0];
		if (TextUtils.isEmpty(key)) {
			return;
		}

		XmlItem temp = getChild(key);
		if (temp == null) {
			temp = new XmlItem(key);
			this.addChild(temp);
		}

		if (values.length == 2) {
			temp.setNamespace(values[1]);
		} else {
			String[] keysV = new String[values.length - 1];
			for (int i = 0; i < keysV.length; i++) {
				keysV[i] = values[i + 1];
			}
			temp.addNamespace(keysV);
		}
	}
	
	public static final Creator<XmlItem> CREATOR = new Creator<XmlItem>() {

		@Override
		public XmlItem createFromParcel(Parcel in) {
			return new XmlItem(in);
		}

		@Override
		public XmlItem[] newArray(int size) {
			return new XmlItem[size];
		}
	};
	
	/**
	 * 从Parcel对象中读入数据
	 * @param in   Parcel对象
	 */
	public void readFromParcel(Parcel in){
		// The read order must mirror writeToParcel exactly: name, namespace, value, CDATA flag,
		// attribute map, child array. Entries are added to the existing attribute map and child
		// list, so data read into an already filled item is merged with what it holds.
		elementName = in.readString();
		namespace = in.readString();
		value = in.readString();
		
		//读取是否是CDATA格式
		int isCDATA = in.readInt();
		// The flag travels as an int because writeToParcel writes 1 for true and 0 for false.
		if(isCDATA == 1)
			isCDATAFormat = true;
		else isCDATAFormat = false;
		
		in.readMap(attr, HashMap.class.getClassLoader());
		
		Parcelable[] pars = in.readParcelableArray(XmlItem.class.getClassLoader());
		
		for(int i =0;i<pars.length;i++){
			child.add((XmlItem)pars[i]);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(elementName);		//写入元素名称
		// getNamespace is used rather than the field, so a namespace held only as an xmlns
		// attribute is written into the namespace slot as well as inside the attribute map.
		dest.writeString(getNamespace());			//写入参数namespace
		dest.writeString(getValue());				//写入参数值
		
		//写入是否是CDATA格式的属性
		if(isCDATAFormat)
			dest.writeInt(1);
		else dest.writeInt(0);
		
		
		dest.writeMap(attr);
		//获取子元素，并写出
		int size = child.size();
		child.toArray();
		Parcelable[] pars = new Parcelable[size];
		for(int i=0;i<size;i++){
			pars[i] = child.get(i);
		}
		// Each child is written through its own writeToParcel, so the whole subtree is flattened
		// recursively, and CREATOR rebuilds the children on read.
		dest.writeParcelableArray(pars,flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 解析XML字符串到具体实现对象
	 * 
	 * @param xmlContent
	 *            需要解析的XML文本
	 */
	public static List<XmlItem> parseXmlItem(String xmlContent) {
		// A null input returns null, the same result parse gives when parsing throws.
		if (xmlContent == null) {
			return null;
		}

		return parse(xmlContent);
	}
	
	/**
	 * Top-level elements are collected under a synthetic root named DEF_ELEMENT_NAME, and only its
	 * child list is returned, so several sibling root elements in the text are all kept.
	 */
	@SuppressLint("UseSparseArrays")
	private static List<XmlItem> parse(String xmlContent) {
		// 创建xmlItem
		XmlItem retPAPacket = new XmlItem(DEF_ELEMENT_NAME);

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xmlContent));
			// 临记录当前的元素
			XmlItem currentItem = null;

			// Maps each depth to the element opened most recently at that depth, so a new element
			// at depth d is attached to the entry at d - 1, its current parent.
			HashMap<Integer, XmlItem> map = new HashMap<Integer, XmlItem>();
			// Maps each depth to the namespace URI of the element most recently opened at that
			// depth. An element stores its namespace only when it differs from its parent's.
			HashMap<Integer, String> nsMap = new HashMap<Integer, String>();
			// The parser starts before the first tag at depth 0, so top-level elements arrive at
			// depth 1 and go to the synthetic root.
			int depthRoot = xpp.getDepth();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// 检测深度来做相关关系
				int depth = xpp.getDepth();
				String name = xpp.getName();
				eventType = xpp.getEventType();
				if (eventType == XmlPullParser.START_TAG) {
					// 如果没有根节点，直接创建xmlItem
					if (retPAPacket == null) {
						depthRoot = depth;
						retPAPacket = new XmlItem(name);
						String ns = xpp.getNamespace();
						if (ns != null && !"".equals(ns.trim())) {
							nsMap.put(depth, ns);
							retPAPacket.setNamespace(ns);
						}

						// 获取属性列表
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String k = xpp.getAttributeName(i);
							String v = xpp.getAttributeValue(i);
							retPAPacket.addAttribute(k, v);
						}
					} else {
						currentItem = new XmlItem(name);
						String ns = xpp.getNamespace();
						// For <a xmlns="x"><b/></a>, a keeps x because depth 0 has no entry, while
						// b, also in x, stores no namespace of its own.
						if (ns != null && !"".equals(ns.trim())) {
							// 只在命名空间与父元素不同时记录到元素上
							if (!ns.equals(nsMap.get(depth - 1))) {
								currentItem.setNamespace(ns);
							}
						}
						// Recorded even when the namespace is empty, so the comparison at the next
						// level down always sees this element's own namespace rather than an older
						// entry.
						nsMap.put(depth, ns);

						// 获取属性列表
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String k = xpp.getAttributeName(i);
							String v = xpp.getAttributeValue(i);
							currentItem.addAttribute(k, v);
						}

						// 如果是根节点的下级
						if (depth == (depthRoot + 1)) {
							// Only top-level elements go to the synthetic root; deeper ones are
							// attached to their parent through map.
							retPAPacket.addChild(currentItem);
							map.put(depth, currentItem);
						} else {
							XmlItem parent = map.get(depth - 1);
							if (parent != null) {
								parent.addChild(currentItem);
								map.put(depth, currentItem);
							}
						}
					}
				} else if (eventType == XmlPullParser.TEXT) {
					// Text goes to the element opened most recently, and each TEXT event replaces
					// the value rather than appending. END_TAG clears currentItem, so text that
					// follows a closing tag inside the parent is not stored.
					String text = xpp.getText();
					// 设置文本到元素
					if (depthRoot == depth) {
						retPAPacket.setValue(text);
					} else if (currentItem != null && text != null) {
						currentItem.setValue(new String(text.getBytes(), "utf-8"));
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					currentItem = null;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Returns the children of the synthetic root, one entry per top-level element in document
		// order.
		return retPAPacket.getChilds();
	}
	
	/** 递归清除子元素中与父元素重复的命名空间
	 */
	public void cleanNamespace() {
		// Works bottom-up: each child is cleaned against its own namespace first, then loses its
		// namespace if it equals this node's. Only this node's namespace field is compared, so a
		// parent holding its namespace only as an xmlns attribute clears nothing. The child side
		// goes through getNamespace, which may first copy an xmlns attribute into the field.
		if (child == null) {
			return;
		}
		
		for (XmlItem item:child) {
			if (item == null) {
				continue;
			}
			item.cleanNamespace();
			if (!TextUtils.isEmpty(this.namespace) && this.namespace.equals(item.getNamespace())) {
				item.setNamespace(null);
			}
		}
	}

	/**
	 * 判断value的CDATA格式报文
	 */
	public boolean isCDATAFormat() {
		return isCDATAFormat;
	}

	/**
	 * 设置value的CDATA格式报文
	 */
	public void setCDATAFormat(boolean isCDATAFormat) {
		// Only toString reads this flag; toStringWithNoEncode writes the value raw either way, and
		// the flag travels with the item through a Parcel.
		this.isCDATAFormat = isCDATAFormat;
	}
}
