/*
 * Sends live-room edits and info requests to the server through LiveRoomHttpManager and keeps the
 * local room table in LiveRoomDao in step with the replies. updateLiveroomInfo and
 * getRoomInfoFromServer answer only on the caller's listener, from inside the HTTP callback, while
 * the other methods read or write the DAO directly and return at once. A server reply counts as
 * success only when its JSON "code" is 200, and local rows change only after that. Anchor details
 * live as one encoded "anchor_info" value inside the room row and are copied field by field in
 * both directions.
 */
package com.pingan.paimkit.module.liveroom.processing;

import android.content.ContentValues;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomGetInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomInfoListener;

import org.json.JSONObject;

public class LiveRoomProcessing {
    private LiveRoomHttpManager mLiveroomHttpManager = new LiveRoomHttpManager();
    LiveRoomDao liveRoomDao = new LiveRoomDao(PMDataManager.defaultDbHelper());
    private String TAG = LiveRoomProcessing.class.getSimpleName();
    /**
     * The local row changes only after the server answers with code 200. Errors reported: 253 when
     * the reply code is not 200, 251 when parsing or storing throws, and 101 when the response is
     * not an HttpActionResponse or its state code is not 0.
     */
    public  void updateLiveroomInfo(final String content, final String liveroomId, final String modifyInfoType, String source, final LiveRoomInfoListener liveroomInfoListener)//1表示修改的是直播标题 2修改的直播内容 3公告，4直播名称
    {
        // The listener is called only from this callback, so the method returns before any result
        // is known.
        mLiveroomHttpManager.updateLiveroomInfor(content, liveroomId, modifyInfoType, source, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                PALog.i("TAG", "response:" + response);
                PALog.i("TAG", "response.getStateCode():" + response.getStateCode());
                if (response instanceof HttpActionResponse) {
                    // A non-zero state code is reported as 101.
                    if (0 == response.getStateCode()) {
                        try {
                            String jsonStr = (String) ((HttpActionResponse) response)
                                    .getResponseData();
                            JSONObject json = new JSONObject(jsonStr);
                            // A reply without a "code" field reads as 0 and takes the 253 branch,
                            // the same as any other code such as 500.
                            if (json == null || 200 != json.optInt("code", 0)) {
                                if (null != liveroomInfoListener) {
                                    liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(253, "服务器错误"));
                                }
                                return;
                            }
                            ContentValues contentValues = new ContentValues();
                            // Maps the type to one column: for example, type "2" with content
                            // "Live at eight" puts room_description = "Live at eight". A null type
                            // makes the String switch throw, and the catch below reports that as
                            // 251.
                            switch (modifyInfoType) {
                                case "1":
                                    contentValues.put("room_topic", content);
                                    break;
                                case "2":
                                    contentValues.put("room_description", content);
                                    break;
                                case "3":
                                    contentValues.put("room_announcement", content);
                                    break;
                                case "4":
                                    contentValues.put("room_name", content);
                                    break;
                                // Any other type leaves only room_id in the values, yet the update
                                // below still runs and success is still reported.
                                default:
                                    break;
                            }
                            contentValues.put("room_id", liveroomId);
                            liveRoomDao.updateRoomInfo(contentValues);
                            liveroomInfoListener.onExecuteSuccess();
                        } catch (Exception e) {
                            if (null != liveroomInfoListener) {
                                liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(251, "请求处理错误"));
                            }
                            e.printStackTrace();

                        }

                    } else if (null != liveroomInfoListener) {
                        liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(101, "网络错误"));
                    }
                } else {
                    if (null != liveroomInfoListener) {
                        liveroomInfoListener.onExecuteError(new LiveRoomProcessResult(101, "网络错误"));
                    }
                }
            }
        });
    }

    /**
     * Sticks a room by writing the current time in milliseconds as its priority time, and unsticks
     * it by writing 0. The boolean is whatever the DAO update returns.
     */
    public boolean setStick(String liveID,boolean isStick){
        if(isStick){
            return liveRoomDao.updateLiveroomPriorityTime(liveID,System.currentTimeMillis());
        }else {
            return liveRoomDao.updateLiveroomPriorityTime(liveID,0);
        }
    }

    /**
     * Reads only the local table; no request is made.
     */
    public LiveRoomInfo getLiveroomInfo(String liveroomId){
        return liveRoomDao.getRoomInfoByID(liveroomId);
    }
    /**
     * 网络请求获取直播室信息
     */
    public void getRoomInfoFromServer(String liveroomId,final LiveRoomGetInfoListener listener){
        // Reports 103 when the state code is non-zero, the server's own code and message when
        // "code" is not 200, and 102 when parsing the reply or its body throws.
        mLiveroomHttpManager.getRoomInfo(liveroomId, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                if(0 == response.getStateCode()){
                    String jsonStr = (String) ((HttpActionResponse) response)
                            .getResponseData();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // "body" is parsed only after "code" is 200, so error replies without a
                        // body keep their code and message.
                        if (jsonObject != null && jsonObject.optInt("code", 0) == 200) {
                            // "body" is a JSON string that is parsed a second time. If it is
                            // missing, optString gives "", and parsing "" throws into the 102
                            // branch. Missing fields inside it come back as "" or, for updateTime,
                            // as 0.
                            JSONObject obj = new JSONObject(jsonObject.optString("body"));
                            LiveRoomInfo roomInfo = new LiveRoomInfo();
                            roomInfo.setRoomImage(obj.optString("albumurl"));
                            roomInfo.setRoomTopic(obj.optString("liveTopic"));
                            roomInfo.setRoomAnnouncement(obj.optString("notice"));
                            roomInfo.setRoomDescription(obj.optString("introduction"));
                            roomInfo.setRoomID(obj.optString("liveId"));
                            roomInfo.setRoomName(obj.optString("liveName"));
                            roomInfo.setUpdateTime(obj.optLong("updateTime"));
                            listener.onExecuteSuccess(roomInfo);
                        } else {
                            // If "code" or "message" is absent, the listener receives 0 and an
                            // empty string.
                            listener.onExecuteError(jsonObject.optInt("code"), jsonObject
                                    .optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onExecuteError(102, "parser data exception! " + e.getStackTrace());
                    }
                }else{
                    listener.onExecuteError(103,"server error!");
                }
            }
        });
    }

    /**
     * 更新主播信息
     */
    public void updateAnchorInfo(String liveroomid,LiveRoomAnchorInfo anchorInfo) {
        // Reads the stored room first, overwrites six anchor fields with the given values, and
        // writes the whole anchor back as one encoded "anchor_info" value for that room_id.
        LiveRoomInfo liveRoomInfo = liveRoomDao.getRoomInfoByID(liveroomid);
        LiveRoomAnchor roomAnchor = liveRoomInfo.getAnchor();
        try {
            roomAnchor.setAlumurl(anchorInfo.getAlumurl());
            roomAnchor.setSubScribers(anchorInfo.getSubScribers());
            roomAnchor.setTitle(anchorInfo.getTitle());
            roomAnchor.setCritique(anchorInfo.getCritique());
            roomAnchor.setIntroduction(anchorInfo.getIntroduction());
            roomAnchor.setNickName(anchorInfo.getNickName());
            ContentValues cv = new ContentValues();
            cv.put("anchor_info",roomAnchor.encode());
            cv.put("room_id", liveroomid);
            liveRoomDao.updateRoomInfo(cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored anchor's six fields into a fresh LiveRoomAnchorInfo. If copying throws,
     * the fields set before the throw are kept, and the partly filled object is still returned.
     */
    public LiveRoomAnchorInfo getAnchorInfo(String liveroomid){
        LiveRoomAnchorInfo anchorInfo = new LiveRoomAnchorInfo();
        LiveRoomInfo liveRoomInfo = liveRoomDao.getRoomInfoByID(liveroomid);
        LiveRoomAnchor roomAnchor = liveRoomInfo.getAnchor();
        try {
            anchorInfo.setNickName(roomAnchor.getNickName());
            anchorInfo.setAlumurl(roomAnchor.getAlumurl());
            anchorInfo.setIntroduction(roomAnchor.getIntroduction());
            anchorInfo.setCritique(roomAnchor.getCritique());
            anchorInfo.setTitle(roomAnchor.getTitle());
            anchorInfo.setSubScribers(roomAnchor.getSubScribers());
        }catch (Exception e){
            e.printStackTrace();
        }
        return anchorInfo;
    }
}
