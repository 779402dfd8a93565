/*
 * Static helpers for the IM layer: they compare and extract the user part of JIDs, treat blank or
 * literal "null" strings as empty, shift certain character codes, read fields from a JSON payload,
 * map group type codes to names and back, and classify a JID by its server part. JID parsing goes
 * through a JidManipulator created on each call. Methods that compare with the login user or known
 * server names read the PMDataManager singleton, so that singleton must already hold the current
 * account's data.
 */
package com.pingan.paimkit.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("ShowToast")
public class CommonUtils {
	
	private static final String TAG = CommonUtils.class.getSimpleName();

	public static boolean isEquUserName(String jid_ud,String jid_us)
	{
		JidManipulator jidManipulator = JidManipulator.Factory.create();
		String user_name1 = jidManipulator.getUsername(jid_ud);
		String user_name2 = jidManipulator.getUsername(jid_us);
		
		// An empty first user part returns false even when the second is also empty, so two JIDs
		// that both lack a user part never count as equal.
		if(TextUtils.isEmpty(user_name1))
			return false;
		
		if(user_name1.equals(user_name2))
			return true;
		
		return false;
	}
	
    public static boolean StringIsNull(String s) {
        boolean result = false;
        // The content is trimmed before the check, so a whitespace-only string counts as null too.
        if (null == s || "".equals(s.trim())) {
            result = true;
        }
        return result;
    }

	public static boolean StringReplaceNull(String s) {
	    // The literal four-character text "null" is treated as empty, on top of null, empty and
	    // blank input.
	    if (StringIsNull(s) || s.equals("null")) {
	    	return true;
		}
	    return false;
	}
	
	public static String getStringFilteNull(String s, String deValue) {
	    return StringReplaceNull(s) ? deValue : s;
	}
	
	/**
	 * Unlike the JidManipulator-based helpers, this cuts at the first '@' itself. For example,
	 * "u1@host/r" gives "u1", input without '@' comes back unchanged, and null or empty input
	 * gives "".
	 */
	public static String getUsernameByJid(String jid) {
		if (TextUtils.isEmpty(jid)) {
			return "";
		}
		if (jid.contains("@")) {
			return jid.substring(0, jid.indexOf("@"));
		}
		
		return jid;
	}
	
	public static boolean checkIsLoginUser(String username) {
		// The argument is reduced to its user part first, so a full JID is compared with the login
		// user name by its user part only.
		username = JidManipulator.Factory.create().getUsername(username);
		if (StringReplaceNull(username)) {
			return false;
		}
		if (username.equals(PMDataManager.getInstance().getUsername())) {
			return true;
		}
		return false;
	}
	
	public static String ToDBC(String input) {
        // Input must not be null, because toCharArray is called on it directly.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
			// Code 12288 becomes 32 and skips the range check below.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// The bounds are exclusive, so only codes 65281 to 65374 are shifted down by 65248;
			// for example, 65281 becomes 33.
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
        }
        return new String(c);
    }
	
	/**
	 * 获取生活号type
	 * @return type，缺省为1
	 */
	public static String getLifeSingleType(String msg){
		if (!TextUtils.isEmpty(msg)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(msg);
				// A missing "type" field yields the default "1", but empty or unparseable input
				// yields "", not the default.
				return jsonObject != null ? jsonObject.optString("type", "1") : "1";
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}
	
	/**
	 * 获取生活号关注者的用户名
	 * @return usernames
	 */
	public static Set<String> getLifeSingleUsernames(String msg) {
		Set<String> usernames = new HashSet<String>();
		if (!TextUtils.isEmpty(msg)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(msg);
				// The value is split on commas and each piece is added as-is without trimming.
				// Duplicates collapse in the set, and an empty, missing or unparseable payload
				// gives an empty set.
				String array = jsonObject.optString("usernames");
				if (!TextUtils.isEmpty(array)) {
					String[] us = array.split(",");
					for (int i = 0;us != null && i < us.length; i++) {
						usernames.add(us[i]);
					}
				}
				return usernames;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return usernames;
	}
	
	/**
	 * 获取生活号推送消息内容
	 * @return content
	 */
	public static String getLifeSingleContent(String msg){
		if (!TextUtils.isEmpty(msg)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(msg);
				return jsonObject != null ? jsonObject.optString("content", "") : "";
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}
	
	/**
	 * Codes other than "0", "2", "3" and "5", including null, are returned unchanged;
	 * getGroupServerType below maps the four names back.
	 */
	public static String getGroupType(String type) {
		if ("0".equals(type)) {
			return "room";
		}
		if ("2".equals(type)) {
			return "work";
		}
		if ("3".equals(type)) {
			return "personnel";
		}
		if ("5".equals(type)) {
			return "secret";
		}
		return type;
	}
	
	
	public static String getGroupServerType(String gType){
		if ("room".equals(gType)) {
			 return "0";
		}
		 if ("work".equals(gType)) {
			 return "2";
		}
		 if ("personnel".equals(gType)) {
			 return "3";
		}
		 if ("secret".equals(gType)) {
			return "5";
		}
		return  gType;
	}
	
	
	/**
	 * Only "20" maps to member; any other value, including null, is reported as owner.
	 */
	public static String getGroupMemberRole(String affiliation) {
		if ("20".equals(affiliation)) {
			return "member";
		}
		return "owner";
	}
	
	/**
	 * Checks run in order and the first match wins. The three server comparisons call equals on
	 * PMDataManager's values, so those must be non-null. A JID matching none of them returns
	 * "self" if its user part is the login user, and null otherwise.
	 */
	public static String getChatType(String fullJid) {
		if (TextUtils.isEmpty(fullJid)) {
			return null;
		}
		JidManipulator jidManipulator = JidManipulator.Factory.create();
		String serverName =jidManipulator.getServerName(fullJid);
		if (PMDataManager.getInstance().getConferenceHost().equals(serverName)) {
			return "room";
		}
		if (PMDataManager.getInstance().getPublicSpaceName().equals(serverName)) {
			return "public";
		}
		if (PMDataManager.getInstance().getServerName().equals(serverName)) {
			return "friends";
		}
		if (PMDataManager.getInstance().getUsername() != null 
				&& PMDataManager.getInstance().getUsername().equals(JidManipulator.Factory.create().getUsername(fullJid))) {
			return "self";
		}
		return null;
	}
	
	/**
	 * 获取packetId
	 */
	public static String getPacketId() {
		// nextInt(9) yields 0 to 8, so the id is StringUtils.randomString(8), a dash and one
		// digit, for example "<random>-4".
		int _id = new Random().nextInt(9);
		String prefix = StringUtils.randomString(8) + "-" + String.valueOf(_id);
		return prefix;
	}

}
