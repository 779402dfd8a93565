/*
 * Follows and unfollows a live room on the server through LiveRoomHttpManager. When the reply's
 * "code" is 200, it records the new state locally by writing room_status 1 or 0 into the room's
 * row through LiveRoomDao. Each outcome reaches the caller only through the listener, from inside
 * the HTTP callback. Success calls onFinish(SUCCESS). Errors call onExecuteError with 101 for a
 * failed request, 102 for an unparseable reply, or the server's own code and message.
 */
package com.pingan.paimkit.module.liveroom.processing;

import android.content.ContentValues;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomSubscribeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomSubscribeProcessing {
    Boolean SUCCESS = true;
    Boolean FAIL = false;
    /**
     * These are the room_status values written on subscribe and on unfollow.
     */
    private int SUBSCRIBE = 1;
    private int UNSUBSCRIBE = 0;
    /**
     * The DAO and the HTTP manager are created per instance, and the DAO uses the data manager's
     * default database helper.
     */
    LiveRoomDao dao = new LiveRoomDao(PMDataManager.getInstance().getDefaultDbHelper());
    LiveRoomHttpManager liveRoomHttpManager = new LiveRoomHttpManager();

    public void subscribeLiveRoom(final String liveID, final LiveRoomSubscribeListener liveRoomSubscribeListener){

        liveRoomHttpManager.subscribe(liveID, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                PALog.i("TAG","response:"+response);
                PALog.i("TAG","response.getStateCode():"+response.getStateCode());
                // Here, unlike in unfollowLiveroom, the response type is not checked before the
                // cast below.
                if(response.getStateCode()==0){
                    try {
                        HttpActionResponse httpActionResponse = (HttpActionResponse)response;
                        // Only JSONException is caught here. A reply body that is not a JSON
                        // object, such as the text "[1]", lands in the 102 branch.
                        JSONObject jsonObject = new JSONObject(httpActionResponse.getResponseData().toString());
                        int code = jsonObject.optInt("code",0);
                        PALog.i("TAG","code:"+code);
                        // The local row is marked subscribed only after the server confirms with
                        // code 200.
                        if(code == 200){
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("room_status",SUBSCRIBE);
                            contentValues.put("room_id",liveID);
                            dao.updateRoomInfo(contentValues);
                            liveRoomSubscribeListener.onFinish(SUCCESS);
                        }else {
                            // A missing "code" reads as 0 and is passed on as 0, and a missing
                            // "message" is passed on as "".
                            liveRoomSubscribeListener.onExecuteError(jsonObject.optInt("code"), jsonObject
                                    .optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        liveRoomSubscribeListener.onExecuteError(102, "parser data exception! " + e.getStackTrace());
                    }
                }else{
                    liveRoomSubscribeListener.onExecuteError(101, "network error! ");
                }
            }
        });
    }
    /**
     * Mirrors subscribeLiveRoom but writes room_status 0, and it checks the response type before
     * reading it.
     */
    public void unfollowLiveroom(final String liveroomId, final LiveRoomSubscribeListener liveRoomSubscribeListener)
    {
        liveRoomHttpManager.unfollowLiveroom(liveroomId, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                PALog.i("TAG","response:"+response);
                PALog.i("TAG","response.getStateCode():"+response.getStateCode());
                // A response that is not an HttpActionResponse is reported to onExecuteError
                // as a network error (101).
                if (response instanceof HttpActionResponse) {
                    HttpActionResponse httpActionResponse = (HttpActionResponse) response;
                // The state code is tested only after the type check, so a response of another
                // type never reaches parsing.
                if(response.getStateCode()==0){
                    try {
                        JSONObject jsonObject = new JSONObject(httpActionResponse.getResponseData().toString());
                        int code = jsonObject.optInt("code",0);
                        PALog.i("TAG","code:"+code);
                        if(code == 200){
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("room_status",UNSUBSCRIBE);
                            contentValues.put("room_id",liveroomId);
                            // The update result is only logged; success is reported whether or not
                            // the row changed.
                            boolean b = dao.updateRoomInfo(contentValues);
                            PALog.i("TAG","b:"+b);
                            liveRoomSubscribeListener.onFinish(SUCCESS);
                        }else {
                            liveRoomSubscribeListener.onExecuteError(jsonObject.optInt("code"), jsonObject
                                    .optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        liveRoomSubscribeListener.onExecuteError(102, "parser data exception! " + e.getStackTrace());
                    }
                }else{
                    liveRoomSubscribeListener.onExecuteError(101, "network error! ");
                }
                } else {
                    liveRoomSubscribeListener.onExecuteError(101, "network error! ");
                }
            }
        });

    }
}
