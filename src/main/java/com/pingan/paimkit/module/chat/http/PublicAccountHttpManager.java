/*
 * Sends synchronous HTTP requests to a public-account platform and hands the raw HttpResponse back
 * to the caller unparsed. Each method gets a fresh sender from HttpBasicMethod.Factory.create()
 * and passes it a method, a URL, headers, two numeric arguments and parameters. Read requests use
 * GET with a map of parameters, and subscription changes and search use POST with an
 * HttpJSONObject body. Endpoint URLs are the configured host joined to a configured path.
 */
package com.pingan.paimkit.module.chat.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.parser.JidManipulator;

import java.util.HashMap;

/**
 * 公众号http管理
 */
public class PublicAccountHttpManager {
    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static PublicAccountHttpManager publicAccountHttpManager = null;

    /**
     * Creates the instance lazily, so nothing is built until a caller first asks for it.
     */
    public static PublicAccountHttpManager getInstance(){
        if (publicAccountHttpManager == null) {
            publicAccountHttpManager = new PublicAccountHttpManager();
        }
        return publicAccountHttpManager;
    }

    /**
     * 公众号平台http主机
     */
    public static final String URL_PUBLIC_HOST = PAConfig.getConfig("PublicHost");
    /**
     * 公众号列表
     */
    public static final String URL_QUERY_PUBLIC_LIST = URL_PUBLIC_HOST + PAConfig.getConfig("PublicList");
    /**
     * 支持的公众号列表
     */
    public static final String URL_QUERY_PUBLIC_ENABLE_LIST = URL_PUBLIC_HOST + PAConfig.getConfig("PublicEnableList");

    /**
     * 公众号服务相册
     */
    public static final String URL_QUERY_PUBLIC_ALBUM = URL_PUBLIC_HOST + PAConfig.getConfig("PublicAlbum");

    /**
     * 公众号搜索
     */
    public static final String URL_PUBLIC_SEARCH = URL_PUBLIC_HOST + PAConfig.getConfig("publicSearch");

    /**
     * 公众号关注、取消关注
     */
    public static final String URL_PUBLIC_ASSOCIATE = URL_PUBLIC_HOST + PAConfig.getConfig("PublicAssociate");

    /**
     * 请求支持的公众号列表
     */
    public HttpResponse queryPublicFunctionList(){
        // No query parameters are added, so the request goes out with an empty map.
        HashMap<String, String> paramData = new HashMap<String, String>();
        // Passes null headers, unlike the other requests, which set a JSON Content-Type.
        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("GET",
                URL_QUERY_PUBLIC_ENABLE_LIST,
                null,
                100,
                100,
                paramData);
    }

    /**
     * 请求公众号资料
     *
     * @param publicID 公众号ID
     */
    public HttpResponse queryPublicAccountInfo(String publicID) {
        HashMap<String, String> paramData = new HashMap<String, String>();
        // The id is sent as given, with no JID trimming, unlike publicAssociate.
        paramData.put("publicAccountId", publicID);
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type","application/json");

        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("GET",
                URL_QUERY_PUBLIC_ALBUM,
                headMap,
                100,
                100,
                paramData);

    }

    /**
     * 按关键字分页搜索公众号
     */
    public HttpResponse publicSearch(String keyword, int offset, int count) {
            // Paging is by offset plus fetchCount, so the caller advances offset by count to get
            // the next page.
            HttpJSONObject paramData = new HttpJSONObject();
            paramData.put("keywords", keyword);
            paramData.put("offset", offset);
            paramData.put("fetchCount", count);

            HashMap<String, Object> headMap = new HashMap<String, Object>();
            headMap.put("Content-Type","application/json");

        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                URL_PUBLIC_SEARCH,
                headMap,
                200,
                100,
                paramData);

    }

    /**
     * 关注或取消关注公众号
     */
    public HttpResponse publicAssociate(String publicID,String action) {
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type","application/json");

        HttpJSONObject params = new HttpJSONObject();

        // Only the username part that JidManipulator extracts from publicID goes in the body.
        params.put("publicAccountId", JidManipulator.Factory.create().getUsername(publicID));
        params.put("action", action);

        // Uses the longer overload, which also receives the full publicID and the action after a
        // null argument.
        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                URL_PUBLIC_ASSOCIATE,
                headMap,
                200,
                100,
                params,null,publicID,action);
    }

    /**
     * 批量关注公众号
     */
    public HttpResponse batchSubscribePublicAccount(String publicIDs) {
        // Unlike the class constants, this URL is rebuilt from config on every call.
        String batchSubscribe = URL_PUBLIC_HOST + PAConfig.getConfig("BatchSubscribe");

        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type","application/json");

        HttpJSONObject params = new HttpJSONObject();

        // publicIDs goes in as a single string value, and this method does no splitting or
        // formatting.
        params.put("publicAccountIdArray", publicIDs);

        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                batchSubscribe,
                headMap,
                200,
                100,
                params);
    }

}
