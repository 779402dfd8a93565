/*
 * Single shared cache of User objects keyed by user name, holding at most 10 entries under
 * MemoryCache's entry-count and byte limits.
 */
package com.pingan.paimkit.plugins.cache.example;

import com.pingan.paimkit.plugins.cache.MemoryCache;

/**
 * desc：将user bean以缓存的方式存在内存中，以键值的对应关系存储，提供方便可用的接口
 */
public class UserCacheExample extends MemoryCache<User> {

    private static UserCacheExample mCacheExample;

    //缓存的最大用户个数
    private static final int MAX_USER = 10;

    /**
     * synchronized so that two threads cannot each create an instance on first use.
     */
    public synchronized static UserCacheExample getInstance(){
        if(mCacheExample == null){
            mCacheExample = new UserCacheExample();
        }
        return mCacheExample;
    }

    private UserCacheExample(){
        super(MAX_USER);
    }

    /**
     * 以key作为键值缓存user数据
     */
    public void putUser(String userName,User user){
        // Each entry's size is charged as the byte length of User.toString.
        super.put(userName,user);
    }

    /**
     * 根据key获取缓存的user数据
     */
    public User getUser(String userName){
       return super.get(userName);
    }
}
