/*
 * Holds an anchor's profile as string fields (account, nick name, album url, critique, title,
 * introduction and subscriber count) and converts it to and from a JSON object string. encode
 * writes and decode reads the same seven key constants.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂主播信息
 * 
 */
public class LiveRoomAnchor implements Serializable{

    
    private static final long serialVersionUID = 1L;
    // 主播
    private final String JSON_USERNAME = "username";
    /**
     * Keys used here are username, nickname and alumurl, while LiveRoomAnchorInfo uses userName,
     * nickName and albumUrl. JSON written by one class therefore leaves those three fields as
     * empty strings when decoded by the other.
     */
    private final String JSON_NICKNAME = "nickname";
    private final String JSON_ALUMURL = "alumurl";
    private final String JSON_CRITIQUE = "critique";
    private final String JSON_TITLE = "title";
    private final String JSON_INTRODUCTION = "introduction";
    private final String JSON_SUBSCRIBERS = "subScribers";


	public String getAlumurl() {
		return alumurl;
	}

	public void setAlumurl(String alumurl) {
		this.alumurl = alumurl;
	}

	public String getCritique() {
		return critique;
	}

	public void setCritique(String critique) {
		this.critique = critique;
	}

	/**
     * 主播简介
     */
    private String introduction;
    /**
     * 主播姓名
     */
    private String nickName;
    private String alumurl;
    private String critique;
    private String title;
    
    public String getIntroduction()
    {
        return introduction;
    }

    public void setIntroduction(String introduction)
    {
        this.introduction = introduction;
    }

    


    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }
    
    
    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
     * 主播账号
     */
	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	private String subScribers;
	
	public String getSubScribers() {
		return subScribers;
	}

	public void setSubScribers(String subScribers) {
		this.subScribers = subScribers;
	}

	/**
	 * Puts each field under its key and returns the JSON text; if a put throws JSONException, the
	 * stack trace is printed and null is returned.
	 */
	public String encode(){
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put(JSON_USERNAME, getUsername());
			jsonObject.put(JSON_ALUMURL, getAlumurl());
			jsonObject.put(JSON_CRITIQUE, getCritique());
			jsonObject.put(JSON_INTRODUCTION, getIntroduction());
			jsonObject.put(JSON_NICKNAME, getNickName());
			jsonObject.put(JSON_TITLE, getTitle());
			jsonObject.put(JSON_SUBSCRIBERS, getSubScribers());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
    	return jsonObject.toString();
    }
    
    /**
     * Fills this instance and returns it for chaining. optString turns a missing key into an empty
     * string. Text that fails to parse prints a stack trace and leaves every field as it was,
     * since parsing happens before any setter runs.
     */
    public LiveRoomAnchor decode(String jsonString){
    	try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setUsername(jsonObject.optString(JSON_USERNAME));
			setAlumurl(jsonObject.optString(JSON_ALUMURL));
			setCritique(jsonObject.optString(JSON_CRITIQUE));
			setIntroduction(jsonObject.optString(JSON_INTRODUCTION));
			setNickName(jsonObject.optString(JSON_NICKNAME));
			setTitle(jsonObject.optString(JSON_TITLE));
			setSubScribers(jsonObject.optString(JSON_SUBSCRIBERS));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return this;
    }
}
