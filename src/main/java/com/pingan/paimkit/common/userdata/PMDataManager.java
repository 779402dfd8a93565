/*
 * Holds the logged-in user's session data in a process-wide singleton: the user name,
 * config-backed server values, a cached per-user UserDBHelper and a cached FriendsContact profile.
 * mDBLock guards the helper and a login generation counter. exitLogin bumps the counter and clears
 * both caches, so background profile loads started before a logout are discarded.
 */
package com.pingan.paimkit.common.userdata;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;

public class PMDataManager implements ImData { 

	private static final String TAG =PMDataManager.class.getSimpleName();
    private Context applicationContext;
	private UserDBHelper mDbHelper = null;
	private static PMDataManager mDataManager =null;
    /**
     * Volatile so that the profile written by the background loader in updateUserInformationByDB
     * is seen by other threads reading it.
     */
    private volatile FriendsContact mUserInformation;
    private Object mDBLock = new Object();
    /**
     * Bumped by exitLogin under mDBLock; a background load compares it with the value it captured
     * to tell whether a logout happened meanwhile.
     */
    private int mLoginGeneration = 0;
    
	public static synchronized PMDataManager getInstance() {
		if (mDataManager == null) {
			mDataManager = new PMDataManager();
		}
		return mDataManager;
	}
    
    /**
     * A null context is ignored; the profile is preloaded only when a user name is already known.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.applicationContext = context;
        if (!TextUtils.isEmpty(getUsername())) {
            updateUserInformationByDB();
        }
    }
    
    @Override
	public String getJid() {
    	String jid = getUsername()
				+ "@"+getServerName();
        PALog.v(TAG, "getJid:"+jid);
        return jid;
    }
    
    @Override
    public String getUsername() {
        String username = IMClientConfig.getInstance().getUsername();
        // When IMClientConfig has no user name, the current user is read from the conversation DAO
        // and written back, so later calls skip the database.
        if(TextUtils.isEmpty(username)){
        	username = IMClientDBController.getInstance().getIMClientConversationDao().getCurrentUser();
        	IMClientConfig.getInstance().setUsername(username);
        }
        return username;
    }
    
    @Override
    public String getServerName() {
        return PAConfig.getConfig("SERVER_NAME");
    }
    
    @Override
    public String getResource() {
        return PAConfig.getConfig("RESOURCE");
    }
    
    @Override
    public String getPublicSpaceName() {
        return PAConfig.getConfig("PublicSpaceName");
    }
    
    @Override
    public String getConferenceHost() {
        return PAConfig.getConfig("ConferenceHost");
    }

    @Override
    public Context getContext() {
        return applicationContext;
    }
    
    /**
     * 获取个人的信息
     * 
     * @return
     */
    public FriendsContact getUserInformation() {

        // Loads lazily on the calling thread, unlike updateUserInformationByDB; a null result is
        // not cached, so the lookup repeats on the next call.
        if (mUserInformation == null) {
            mUserInformation = new FriendsDao(getDefaultDbHelper()).getUserInfoByUsername(getUsername());
        }
        return mUserInformation;
    }

    public void updateUserInformation(FriendsContact mUserInformation) {
        // Null is ignored, so this cannot clear the profile; exitLogin does that.
        if (mUserInformation != null) {
            this.mUserInformation = mUserInformation;
        }
    }
    
    /**
     * 更新个人信息
     */
    public void updateUserInformationByDB() {
        if (applicationContext == null) {
            return;
        }
        // The lookup runs on a new thread. Until it finishes, readers see the previous profile,
        // and it is replaced only by a non-null result, and not after a logout in between.
        final int generation;
        // The generation is read before the thread starts, so a logout after this call, even
        // before the thread runs, causes its result to be discarded.
        synchronized (mDBLock) {
            generation = mLoginGeneration;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                String username = getUsername();
                if (!Tools.isEmpty(username)) {
                    try {
                        FriendsContact contactTemp = new FriendsDao(getDefaultDbHelper()).getUserInfoByUsername(username);
                        synchronized (mDBLock) {
                            if (contactTemp != null && generation == mLoginGeneration) {
                                mUserInformation = contactTemp;
                            }
                        }
                    } catch (Exception e) {
                        PALog.e(TAG, "更新个人信息异常" + e.getMessage());
                    }
                    PALog.v(TAG, "从DB中读取的个人信息：" + mUserInformation);
                }
            }
        }).start();
    }

    /**
     * 退出时使用
     */
    public void exitLogin() {
        synchronized (mDBLock) {
            mLoginGeneration++;
            mUserInformation = null;
            mDbHelper = null;
        }
    }
	
	/**
	 * 返回 默认的数据库
	 * @return
	 */
	public static DBHelper defaultDbHelper() {
		DBHelper dbHelper = getInstance().getDefaultDbHelper();
		return dbHelper;
	}
	
	/**
	 * 返回 默认的数据库
	 * @return
	 */
	@Override
	public DBHelper getDefaultDbHelper() {
		// No user name gives null; a cached helper for the same user is reused; with no cached
		// helper, one is created and kept; when the cached helper belongs to another user, a new
		// helper is returned without replacing the cache.
		synchronized (mDBLock) {
			String user_name = getUsername();
			if (TextUtils.isEmpty(user_name)) {
				PALog.v(TAG, "getDefaultDbHelper中的username为空，不科学:" + user_name);
				return null;
			}
			if (mDbHelper != null && mDbHelper.isEquUserName(user_name)) {
				return mDbHelper;
			} else if (mDbHelper == null) {
				mDbHelper = new UserDBHelper(getContext(), user_name);
				return mDbHelper;
			} else {
				return new UserDBHelper(getContext(), user_name);
			}

		}
	}
}
