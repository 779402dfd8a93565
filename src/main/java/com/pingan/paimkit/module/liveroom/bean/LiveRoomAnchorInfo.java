/*
 * Holds an anchor's profile as seven string fields and converts it to and from a JSON object
 * string, like LiveRoomAnchor but with camel-case keys for user name, nick name and album url, and
 * with values trimmed on read.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomAnchorInfo implements Serializable {

    /**
     * JSONObject matches keys case-sensitively, so userName here does not read a username key.
     */
    private final String JSON_USERNAME = "userName";
    private final String JSON_NICKNAME = "nickName";
    private final String JSON_ALUMURL = "albumUrl";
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
	 * Writes each field under its key and returns the JSON text, or returns null after printing
	 * the stack trace if JSONException is thrown.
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
     * Each value is trimmed, so " abc " is stored as "abc"; a missing key becomes an empty string,
     * which trim leaves empty. Unparseable text prints a stack trace and leaves all fields
     * unchanged. Returns this for chaining.
     */
    public LiveRoomAnchorInfo decode(String jsonString){
    	try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setUsername(jsonObject.optString(JSON_USERNAME).trim());
			setAlumurl(jsonObject.optString(JSON_ALUMURL).trim());
			setCritique(jsonObject.optString(JSON_CRITIQUE).trim());
			setIntroduction(jsonObject.optString(JSON_INTRODUCTION).trim());
			setNickName(jsonObject.optString(JSON_NICKNAME).trim());
			setTitle(jsonObject.optString(JSON_TITLE).trim());
			setSubScribers(jsonObject.optString(JSON_SUBSCRIBERS).trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return this;
    }
}
