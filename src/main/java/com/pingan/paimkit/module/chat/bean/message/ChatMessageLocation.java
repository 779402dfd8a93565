/*
 * Holds a map point as a chat message, passing 4 to BaseChatMessage: longitude, latitude, zoom
 * size and address text. It round-trips them through a flat JSON object whose keys mirror the
 * field names, and its preview is the fixed "[位置]" label.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页中坐标点
 *
 *
 */
public class ChatMessageLocation extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_MLONGITUDE = "mLongitude";
	private static final String JSON_MLATITUDE = "mLatitude";
	private static final String JSON_MZOOMSIZE="mZoomSize";
	private static final String JSON_MADRESSINFO="mAdressInfo";

	protected double mLongitude;
	protected double mLatitude;
	protected double mZoomSize;
	protected String mAdressInfo;

	public ChatMessageLocation() {
		super(4);
	}

	/**
	 * zoom arrives as a float and is widened to double when stored.
	 */
	public ChatMessageLocation(double longitude, double latitude, float zoom,String adress) {
		super(4);
		mLongitude = longitude;
		mLatitude = latitude;
		mZoomSize = zoom;
		mAdressInfo = adress;
	}

	public double getmLongitude() {
		return mLongitude;
	}

	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}

	public double getmLatitude() {
		return mLatitude;
	}

	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	public double getmZoomSize() {
		return mZoomSize;
	}

	public void setmZoomSize(double zoomSize) {
		this.mZoomSize = zoomSize;
	}

	public void setmAdressInfo(String addressInfo){
		this.mAdressInfo=addressInfo;
	}
	public String getmAdressInfo(){
		return mAdressInfo;
	}



	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(JSON_MLONGITUDE, getmLongitude());
			jsonObject.put(JSON_MLATITUDE, getmLatitude());
			jsonObject.put(JSON_MZOOMSIZE,getmZoomSize());
			jsonObject.put(JSON_MADRESSINFO,getmAdressInfo());
		} catch (JSONException e) {
			// Returns null rather than partial JSON when put throws, which org.json does for a NaN
			// or infinite double.
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// optDouble yields NaN for a missing or non-numeric key, so a decoded point can hold
			// NaN coordinates or zoom.
			setmLongitude(jsonObject.optDouble(JSON_MLONGITUDE));
			setmLatitude(jsonObject.optDouble(JSON_MLATITUDE));
			setmZoomSize(jsonObject.optDouble(JSON_MZOOMSIZE));
			setmAdressInfo(jsonObject.optString(JSON_MADRESSINFO));
		} catch (JSONException e) {
			// Input that is not a JSON object leaves all four fields as they were.
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		return "[位置]";
	}

}
