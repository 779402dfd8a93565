/*
 * Parses server responses about groups and public accounts into GroupContact objects, database
 * ContentValues and PublicAccountContact objects. Every response-level method first requires an
 * HttpActionResponse whose state code is 0. The group methods also need a JSON "code" of 200 and a
 * "body" field before they read the fields. The public account methods read "resultMessage"
 * instead. The response methods hand the parsed JSON to the JSONObject or JSONArray overloads.
 * They return null, or an empty ContentValues, when a check fails, and they print any exception
 * they catch.
 */
package com.pingan.paimkit.module.chat;

import android.content.ContentValues;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descrption 聊天公用方法，主要用于解析群及公众号的服务端数据
 */
public class ChatUtil {

    /**
     * list转JSONArray
     *
     * @param userNames 群成员ID
     * @return JSONArray 群成员ID数组
     */
    public JSONArray listToJson(List<String> userNames) {

        // A null list gives an empty array. Names are appended in list order, and duplicates and
        // null entries are kept as they are.
        JSONArray jsonArray = new JSONArray();
        if (userNames != null) {
            for (String createUserName : userNames) {
                jsonArray.put(createUserName);
            }
        }
        return jsonArray;
    }


    /**
     * Convert the HttpResponse into a GroupContact
     *
     * @param response
     * @return
     */
    public GroupContact changeGroupContactInfo(HttpResponse response) {

        // Stays null unless the response type, state code 0, JSON code 200 and parsing all
        // succeed. A missing "code" reads as 0 and is rejected.
        GroupContact groupContact = null;
        if (response instanceof HttpActionResponse
                && 0 == response.getStateCode()) {

            try {
                // The response data is cast to String here. Any other type throws
                // ClassCastException, which the catch below absorbs, so the method returns null.
                String jsoStr = (String) ((HttpActionResponse) response).getResponseData();
                JSONObject jsonObjec = new JSONObject(jsoStr);
                if (jsonObjec != null && 200 == jsonObjec.optInt("code", 0)) {
                    groupContact = getGroupInfo(jsonObjec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return groupContact;
    }

	/**
	 * jsonobject 转为 contentValue
	 * @param response
	 * @return
	 */
	public ContentValues getGroupInfoContentValues(HttpResponse response) {
		// Unlike changeGroupContactInfo, a failed check leaves this ContentValues empty rather
		// than returning null. Callers must check its contents, not null.
		ContentValues groupContact = new ContentValues();
		if (response instanceof HttpActionResponse
				&& 0 == response.getStateCode()) {
			try {
				String jsoStr = (String) ((HttpActionResponse) response)
						.getResponseData();
				JSONObject jsonObjec = new JSONObject(jsoStr);
				if (jsonObjec != null
						&& 200 == jsonObjec.optInt(
								"code", 0)) {
					// "body" is read with optString and parsed again, so the server may send it
					// either as a nested object or as a JSON string.
					JSONObject body = new JSONObject(jsonObjec.optString("body"));
					if (body != null) {
						String groupId = body.optString("groupId");
						// groupId holds a full JID. Only its username part is stored, under
						// user_name.
						String userNames = JidManipulator.Factory.create().getUsername(groupId);
						String nickname = body.optString("name");
						String groupType = body.optString("groupType");
						int maxUsers = body.optInt("maxUsers");
						String imagePath = body.optString("portraitUrl");
						int currentNumber = body.optInt("number");
						String namestatus = body.optString("nameStatus");
						// The keys are column names. group_type gets the name from getGroupType,
						// while name_status keeps the server's raw string, unlike getGroupInfo,
						// which turns it into a boolean.
						groupContact.put("user_name", userNames);
						groupContact.put("nick_name", nickname);
						groupContact.put("image_path", imagePath);
						groupContact.put("max_number", maxUsers);
						groupContact.put("group_type",
								getGroupType(groupType));
						groupContact.put("current_number",
								currentNumber);
						groupContact.put("name_status", namestatus);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return groupContact;
	}

    /**
     * get GroupContact from json
     *
     * @param jsonObjec
     * @return
     */
    public GroupContact getGroupInfo(JSONObject jsonObjec) {
        // Always returns a GroupContact. If parsing fails, its fields keep the class defaults.
        // changeGroupContactInfo calls this only after the code-200 check.
        GroupContact groupContact = new GroupContact();
        try {
            JSONObject body = new JSONObject(jsonObjec.optString("body"));
            if (body != null) {
                String groupId = body.optString("groupId");
                String userNames = JidManipulator.Factory.create().getUsername(groupId);
                String nickname = body.optString("name");
                String groupType = body.optString("groupType");
                int maxUsers = body.optInt("maxUsers");
                String imagePath = body.optString("portraitUrl");
                int currentNumber = body.optInt("number");
                String namestatus = body.optString("nameStatus");
                groupContact.setGroupId(userNames);
                groupContact.setNickname(nickname);
                groupContact.setImagePath(imagePath);
                groupContact.setMaxNumber(maxUsers);
                groupContact.setGroupType(getGroupType(groupType));
                groupContact.setCurrentNumber(currentNumber);
                // Any nameStatus value other than "0" sets the flag to true.
                groupContact.setNamestatus(!"0".equals(namestatus));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupContact;
    }

    /**
     * create PublicAccountContact from HttpResponse
     *
     * @param response
     * @return
     */
    public PublicAccountContact getPublicAccountContact(HttpResponse response) {
        // No result code is checked here. Only an object under "resultMessage" is needed, and it
        // is passed to the JSONObject overload.
        if (response instanceof HttpActionResponse
                && 0 == response.getStateCode()) {
            try {
                String jsoStr = (String) ((HttpActionResponse) response).getResponseData();
                JSONObject jsonObjec = new JSONObject(jsoStr);
                JSONObject resultMessage = jsonObjec.optJSONObject("resultMessage");
                if (resultMessage == null) {
                    return null;
                } else {
                    return getPublicAccountContact(resultMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * create PublicAccountContact from JSONObject
     *
     * @param jsonObjec
     * @return
     */
    public PublicAccountContact getPublicAccountContact(JSONObject jsonObjec) {
        // Missing string fields become "". A missing hideable becomes 0 and a missing isSubscribed
        // becomes -1. Cancelable is true only when defaultLink is exactly 1. chatType is always
        // "public", and both the JID's username and the full JID are stored.
        PublicAccountContact contact = new PublicAccountContact();
        String fullJID = jsonObjec.optString("jid");
        contact.setUsername(JidManipulator.Factory.create().getUsername(fullJID));
        contact.setNickname(jsonObjec.optString("name", ""));
        contact.setFullJid(fullJID);
        contact.setCompendium(jsonObjec.optString("desc", ""));
        contact.setImagePath(jsonObjec.optString("albumUrl", ""));
        contact.setHeartID(jsonObjec.optString("hearId", ""));
        contact.setMenus(jsonObjec.optString("menu", ""));
        contact.setHideable(jsonObjec.optInt("hideable", 0));
        contact.setChatType("public");
        contact.setAuthInfo(jsonObjec.optString("verificationContent", ""));
        contact.setVerificationType(jsonObjec.optString("verificationType", ""));
        contact.setisCancelable(jsonObjec.optInt("defaultLink", -1) == 1);
        contact.setEnable(jsonObjec.optInt("isSubscribed", -1));
        return contact;
    }

    /**
     * change the object to List<PublicAccountContact>
     *
     * @param response
     * @return
     */
    public List<PublicAccountContact> changePublicSearchList(HttpResponse response) {
        // Unlike the other response methods, this one needs the response data to already be a
        // JSONObject, not a String. It also needs resultCode to equal the string "0".
        if (response instanceof HttpActionResponse
                && 0 == response.getStateCode()) {
            try {
                Object object = ((HttpActionResponse) response).getResponseData();
                if (!(object instanceof JSONObject)) {
                    return null;
                }
                JSONObject jsonObjec = (JSONObject) object;
                if (jsonObjec == null || !jsonObjec.optString("resultCode").equals("0")) {
                    return null;
                }
                JSONArray resultMessage = jsonObjec.optJSONArray("resultMessage");
                if (resultMessage == null) {
                    return null;
                }
                return changePublicSearchList(resultMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * change the jsonarray to List<PublicAccountContact>
     *
     * @param array
     * @return
     */
    public List<PublicAccountContact> changePublicSearchList(JSONArray array) {
        // The array must be non-null. Every element goes through getPublicAccountContact, and then
        // its enable value is forced to 0, which overrides the isSubscribed value it parsed.
        List<PublicAccountContact> contacts = new ArrayList<PublicAccountContact>();
        for (int i = 0; i < array.length(); i++) {
            PublicAccountContact contact = getPublicAccountContact(array.optJSONObject(i));
            contact.setEnable(0);
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * 群类型编码转为群类型名称，未知编码按普通群处理
     *
     * @param type
     * @return
     */
    public String getGroupType(String type) {
        // Codes 0 and 1 map to "room", 2 to "work", 3 to "personnel" and 5 to "secret". Any other
        // integer, such as 4, keeps the "room" default. Text that is not an integer makes
        // Integer.valueOf throw NumberFormatException. The two response methods catch it as
        // Exception, but getGroupInfo catches only JSONException, so the exception passes on to
        // getGroupInfo's caller.
        String groupType = "room";
        switch (Integer.valueOf(type)) {
            case 0:
            case 1:
                groupType = "room";
                break;
            case 2:
                groupType = "work";
                break;
            case 3:
                groupType = "personnel";
                break;
            case 5:
                groupType = "secret";
                break;
        }
        return groupType;
    }
}
