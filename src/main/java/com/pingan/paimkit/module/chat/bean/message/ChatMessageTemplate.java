/*
 * Models a receipt-style template message, passing 12 to BaseChatMessage, with subject, body, URL,
 * a custom string and menus. The menus are kept both as raw JSON array text and as parsed
 * ChatTemplateMenu objects. encode writes only the raw text, so setListmenus alone does not change
 * the encoded form, while decode fills both from the same "menus" value. ChatTemplateValue is a
 * serializable value, color and element-name triple whose getters give defaults for empty value
 * and color.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.TextUtils;

import com.pingan.paimkit.module.chat.bean.message.model.ChatTemplateMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户回执模板消息
 *
 *
 */
public class ChatMessageTemplate extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private String mSubject;//标题
	/**
	 * decode always stores a plain String here, whatever CharSequence was set before encoding.
	 */
	private CharSequence mContent;
	private String mUrl;
	private String mCustom;
	/**
	 * listmenus holds the parsed form; only decode keeps the two in step.
	 */
	private String menus;//菜单数据，JSON数组格式
	private List<ChatTemplateMenu> listmenus;

	public ChatMessageTemplate() {
		super(12);
	}

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String mSubject) {
		this.mSubject = mSubject;
	}

	public CharSequence getContent() {
		return mContent;
	}

	public void setContent(CharSequence mContent) {
		this.mContent = mContent;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getMenus() {
		return menus;
	}

	public void setMenus(String menus) {
		this.menus = menus;
	}

	public List<ChatTemplateMenu> getListmenus() {
		return listmenus;
	}

	public void setListmenus(List<ChatTemplateMenu> listmenus) {
		this.listmenus = listmenus;
	}

	public String getmCustom() {
		return mCustom;
	}

	public void setmCustom(String mCustom) {
		this.mCustom = mCustom;
	}
	public static class ChatTemplateValue implements Serializable{

		private static final long serialVersionUID = 8360313236703390997L;
		private String value;
		private String color;
		private String elementName;
		public ChatTemplateValue() {
			super();
		}
		public String getValue() {
			// An empty or null value reads as "", so callers never get null from this getter.
			return TextUtils.isEmpty(value)?"":value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getColor() {
			// Falls back to black "#000000" when no color is set.
			return TextUtils.isEmpty(color)?"#000000":color;
		}
		public void setColor(String color) {
			this.color = color;
		}

		public String getElementName() {
			return elementName;
		}

		public void setElementName(String elementName) {
			this.elementName = elementName;
		}

		@Override
		public String toString() {
			return "ChatTemplateValue [value=" + value + ", color=" + color
					+ ", elementName=" + elementName + "]";
		}


	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("subject", getSubject());
			jsonObject.put("mainpart", getContent());
			jsonObject.put("url", getUrl());
			// menus is a String, so it is stored as a JSON string holding the array text, not as a
			// nested array; decode's optString reads it back the same way.
			jsonObject.put("menus", getMenus());
			jsonObject.put("custom", getmCustom());
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setSubject(jsonObject.optString("subject"));
			setContent(jsonObject.optString("mainpart"));
			setUrl(jsonObject.optString("url"));
			// The list is parsed from the same text that setMenus stores next; a missing or empty
			// "menus" leaves listmenus null.
			setListmenus(getTemplateMenuList(jsonObject.optString("menus")));
			setMenus(jsonObject.optString("menus"));
			setmCustom(jsonObject.optString("custom"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	 private static List<ChatTemplateMenu> getTemplateMenuList(
		      String jsonArrayStr) {
		    // Empty or null input returns null rather than an empty list.
		    if (TextUtils.isEmpty(jsonArrayStr))
		      return null;
		    List<ChatTemplateMenu> list = new ArrayList<ChatTemplateMenu>();
		    try {
		      JSONArray jsonarray = new JSONArray(jsonArrayStr);
		      for (int i = 0; i < jsonarray.length(); i++) {
		        // getJSONObject throws for an element that is not an object; the throw is caught
		        // below, so "[{\"linkname\":\"A\"},5]" yields a one-item list.
		        JSONObject json = jsonarray.getJSONObject(i);
		        ChatTemplateMenu referMobile = new ChatTemplateMenu();
		        referMobile.setLinkname(json.optString("linkname"));
		        referMobile.setUrlnew(json.optString("urlnew"));
		        referMobile.setColor(json.optString("color"));
		        list.add(referMobile);
		      }
		    } catch (JSONException e) {
		      e.printStackTrace();
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		    return list;
		  }

	@Override
	public String getShowContent() {
		// Preview is the subject, which is "" after decoding JSON that has no subject.
		return mSubject;
	}

}
