/*
 * Models one public-account link item and builds it from XML with an XmlPullParser. fromXml reads
 * a document of several items: it starts a new object at each link tag and routes the title, desc,
 * album, url and more tags that follow into that object. fromSingleXml fills one object from the
 * same tags and ignores link tags. Both read each tag's text through parserContent and skip empty
 * text, so the getters fall back to empty strings. On any exception both log it and return null.
 */
package com.pingan.paimkit.module.chat.bean.message.model;

import android.text.TextUtils;
import android.util.Log;

import com.pingan.core.im.log.PALog;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 公众号超链接的实体。
 * 说明：getTitle()、getAlbum()、getDesc()、getUrl()、getAlbumPath()、getMore()
 * 		为空时返回空字符串，不返回null。
 */
public class PublicAccountLink implements Serializable {
	private static final long  serialVersionUID = -7948170753603464592L;
	private final static String TAG= PublicAccountLink.class.getSimpleName();

	/** 未读 */
	public final static int UNREAD = 1;
	/** 已读 */
	public final static int READED = 2;
	
	/** 标题 */
	private String title;
	/** 专辑名称 */
	private String album;
	/** 链接地址:为空则表示无链接 */
	private String url;
	/** 专辑路径 */
	private String albumPath;
	/** 创建时间（毫秒值） */
	private long createTime;
	/** 序列值 */
	private int order = -1;
	/** 公众号ID */
	private String publicAccountId;
	/** 是否已读: 1:未读,2:已读 */
	private int isRead = UNREAD;
	/** 描述 */
	private String desc;
	/** 更多状态 */
	private String more;
	
	public String getTitle() {
		return TextUtils.isEmpty(title) ? "" : title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAlbum() {
		return TextUtils.isEmpty(album) ? "" : album;
	}
	public void setAlbum(String album) {
		this.album = album;
	}
	public String getUrl() {
		return TextUtils.isEmpty(url) ? "" : url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAlbumPath() {
		return TextUtils.isEmpty(albumPath) ? "" : albumPath;
	}
	public void setAlbumPath(String albumPath) {
		this.albumPath = albumPath;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getDesc() {
		return TextUtils.isEmpty(desc) ? "" : desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getMore() {
		return TextUtils.isEmpty(more) ? "" : more;
	}
	public void setMore(String more) {
		this.more = more;
	}

	public String getPublicAccountId() {
		return publicAccountId;
	}

	public void setPublicAccountId(String publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so unset strings show as null, unlike the getters;
		// publicAccountId is left out.
		return "PublicAccountLink ["
				+ "title=" + title
				+ ", album=" + album
				+ ", url=" + url
				+ ", albumPath=" + albumPath
				+ ", createTime=" + createTime 
				+ ", order=" + order
				+ ", isRead=" + isRead
				+ ", desc=" + desc
				+ ", more=" + more + "]";
	}
	
	/**
	 * 将XML格式多图文消息转换成链接对象的列表。
	 */
	public static List<PublicAccountLink> fromXml(String xml, long currentTimes){
		try{
			// Any exception while parsing is caught below, logged with its full stack trace, and
			// turned into a null result instead of a partial list.
			List<PublicAccountLink> links = new ArrayList<PublicAccountLink>();
			
			//创建一个新的XmlPullParserFactory 
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        // 通过Factory生产出XmlPullParser对象
	        XmlPullParser parser = factory.newPullParser(); 
	        // 为XmlPullParser设置内容
	        parser.setInput(new StringReader(xml));
			
			//定义链接对象
	        PublicAccountLink v = null;
	        String eleName = null;
	        String eleContent = null;
	        // Order numbers start at 1 and follow document order, so three link tags get orders 1,
	        // 2 and 3. Every link gets currentTimes as its creation time.
	        int order = 1;
	        int eventType = parser.getEventType();
			//若未到文档末尾，则继续解析   
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	//开始读取某一个节点
	            if (eventType == XmlPullParser.START_TAG) {
	                eleName = parser.getName();
	                //开始新的一节消息
	                if ("link".equals(eleName)) {
	                	// Each link start tag creates the object that later child tags write into,
	                	// so a child tag belongs to the most recent link seen before it.
	                	v = new PublicAccountLink();
	                	v.setCreateTime(currentTimes);
	                	v.setOrder(order++);
	                	links.add(v);
	                }
	                //节点为标题
	                else if ("title".equals(eleName)) {
	                	// parserContent consumes the next event. An element with no direct text,
	                	// such as an empty title tag, yields null and leaves the field unset.
	                	eleContent = parserContent(parser);
	                	if (!TextUtils.isEmpty(eleContent)) {
	                		v.setTitle(eleContent);
						}
	                }
	                else if ("desc".equals(eleName)) {
	                	eleContent = parserContent(parser);
	                	if (!TextUtils.isEmpty(eleContent)) {
	                		v.setDesc(eleContent);
						}
	                }
	                else if ("album".equals(eleName)) {
	                	eleContent = parserContent(parser);
	                	if (!TextUtils.isEmpty(eleContent)) {
	                		v.setAlbum(eleContent);
	                	}
	                }
	                else if ("url".equals(eleName)) {
	                	eleContent = parserContent(parser);
	                	if (!TextUtils.isEmpty(eleContent)) {
	                		v.setUrl(eleContent);
						}
	                }
	                else if ("more".equals(eleName)) {
	                	eleContent = parserContent(parser);
	                	if (!TextUtils.isEmpty(eleContent)) {
	                		v.setMore(eleContent);
	                	}
	                }
	            }
	            //继续解析
	            eventType = parser.next();
	        }
	        
	        // A document with no link tags yields an empty list, not null.
	        return links;
		}catch(Exception e){
			PALog.w(TAG, Log.getStackTraceString(e));
		}
		return null;
	}
	
	/** 将节点内部值转换成字符串 */
	private static String parserContent(XmlPullParser parser) throws XmlPullParserException, IOException{
		// Advances exactly one event, so the caller's loop resumes after the text. If that event
		// is not TEXT, for example an end tag or a nested start tag, it is still consumed and null
		// is returned.
		int eventType = parser.next();  
        if (eventType == XmlPullParser.TEXT){  
        	return parser.getText();
        } 
        return null;
	}
	
	/**
	 * 将XML格式单图文消息转换成链接的对象。
	 */
	public static PublicAccountLink fromSingleXml(String xml) {
		try {
			// All tags fill this one object, so a repeated tag overwrites earlier text. order
			// stays -1, createTime 0 and isRead UNREAD, because nothing here sets them.
			PublicAccountLink v = new PublicAccountLink();

			// 创建一个新的XmlPullParserFactory
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// 通过Factory生产出XmlPullParser对象
			XmlPullParser parser = factory.newPullParser();
			// 为XmlPullParser设置内容
			parser.setInput(new StringReader(xml));

			String eleName = null;
			String eleContent = null;
			int eventType = parser.getEventType();
			// 若未到文档末尾，则继续解析
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// 开始读取某一个节点
				if (eventType == XmlPullParser.START_TAG) {
					eleName = parser.getName();
					
					// 节点为标题
					if ("title".equals(eleName)) {
						eleContent = parserContent(parser);
						if (!TextUtils.isEmpty(eleContent)) {
							v.setTitle(eleContent);
						}
					} else if ("desc".equals(eleName)) {
						eleContent = parserContent(parser);
						if (!TextUtils.isEmpty(eleContent)) {
							v.setDesc(eleContent);
						}
					} else if ("album".equals(eleName)) {
						eleContent = parserContent(parser);
						if (!TextUtils.isEmpty(eleContent)) {
							v.setAlbum(eleContent);
						}
					} else if ("url".equals(eleName)) {
						eleContent = parserContent(parser);
						if (!TextUtils.isEmpty(eleContent)) {
							v.setUrl(eleContent);
						}
					} else if ("more".equals(eleName)) {
						eleContent = parserContent(parser);
						if (!TextUtils.isEmpty(eleContent)) {
							v.setMore(eleContent);
						}
					}
				}
				// 继续解析
				eventType = parser.next();
			}

			// Returned even when no known tag was found; in that case every string getter gives an
			// empty string.
			return v;
		} catch (Exception e) {
			// Only the exception message is logged here, unlike fromXml's full stack trace, and
			// the caller gets null.
			PALog.w(TAG, e.getMessage());
		}
		return null;
	}
}
