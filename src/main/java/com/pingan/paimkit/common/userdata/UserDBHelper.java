/*
 * Opens one SQLite database per user, named from a Base32 encoding of the user name, and hands the
 * column classes listed in SUBCLASSES to DBHelper through getDatabaseColumnSubClasses. onUpgrade
 * walks from the stored version up to DATABASE_VERSION one step at a time, each step in its own
 * transaction.
 */
package com.pingan.paimkit.common.userdata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingColumns;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupColumns;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberColumns;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountColumns;
import com.pingan.paimkit.module.contact.dao.FriendsColumns;
import com.pingan.paimkit.module.conversation.dao.ConversationColumns;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomInfoColums;
import com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionColumns;

import java.util.ArrayList;

import org.apache.commons.codec.binary.Base32;

public class UserDBHelper extends DBHelper {

	/**
	 * 数据库表对应的实体Bean的枚举，用于初始化使用
	 */
	public static final Class<?>[] SUBCLASSES = new Class<?>[] {
			FriendsColumns.class, PublicAccountColumns.class,
			GroupColumns.class,
			GroupMemeberColumns.class,
			ChatSettingColumns.class,
			ConversationColumns.class,
			SyncVersionColumns.class,
			LiveRoomInfoColums.class
			};

    private static final String TAG = UserDBHelper.class.getSimpleName();

    private String mUserName = null;

    public static final String DATABASE_NAME = "user_db";
    
    /**
     * 注意特征，每动一次数据库，库的版本必须提高
     */
	public static final int DATABASE_VERSION = 3;

    public UserDBHelper(Context context, String user_name) {
        super(context, createDataName(user_name), DATABASE_VERSION);
        mUserName = user_name;
    }

    /**
     * 生成数据库名，因为要通过数据库名来识别用户名，所以此处只做Base32编码
     * 
     * @param user_name
     * @return
     */
    private static String createDataName(String user_name) {
        // Example: user name ab encodes to MFRA====, giving user_db_MFRA====.db; Base32 output
        // uses only A–Z, 2–7 and =, so the name contains no path separators.
        String strbase = null;
        Base32 base32 = new Base32();
        strbase = base32.encodeToString((user_name).getBytes());
        return DATABASE_NAME + "_" + strbase + ".db";
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * true :相等
     * @param user_name
     * @return
     */
    public boolean isEquUserName(String user_name) {
        // Throws NullPointerException on a null argument; getDefaultDbHelper calls it only after
        // ruling out an empty user name.
        if (user_name.equals(mUserName)) {
            return true;
        } else {
            return false;
        }
    }

    // 以下是数据库升级方法
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == newVersion) {
            return;
        }
        PALog.i(TAG, "do onUpgrade from V" + oldVersion + " to V" + newVersion);
        // Step i migrates version i to i+1, so each DATABASE_VERSION bump needs a new case here:
        // from 1 to 3 both cases run in order, from 2 to 3 only case 2, and versions with no case
        // are passed over.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
            case 1:
                version1ToVersion2(db);
                break;
            case 2:
            	version2ToVersion3(db);
                break;
            default:
                break;
            }
        }
    }

    private void version1ToVersion2(SQLiteDatabase db) {
        // A failed ALTER is logged and, since setTransactionSuccessful was never reached,
        // endTransaction rolls the change back; onUpgrade still goes on to the next step.
        try {
            db.beginTransaction();
            String sql = "ALTER TABLE publicaccount_contact ADD cancel INTEGER"; // 添加字段
            db.execSQL(sql);
            db.setTransactionSuccessful();
            PALog.i(TAG, "version1ToVersion2 Successful");
        } catch (Exception e) {
            PALog.e(TAG, "version1ToVersion2 fail");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void version2ToVersion3(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            createLiveRoomTable(db);
            db.setTransactionSuccessful();
            PALog.i(TAG, "version2ToVersion3 Successful");
        } catch (Exception e) {
            PALog.e(TAG, "version2ToVersion3 fail");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * Runs inside the transaction opened by version2ToVersion3, so a failure here is rolled back
     * with it.
     */
    private void createLiveRoomTable(SQLiteDatabase db){
    	String sql = "CREATE TABLE live_room (room_id TEXT,room_name TEXT,room_image TEXT,room_topic TEXT,room_description TEXT, room_announcement TEXT,room_online INTEGER,room_subscriber INTEGER,room_status LONG,room_mark TEXT,room_top_time INTEGER,room_subscribe_time INTEGER,room_update_time  INTEGER,anchor_info TEXT)";
    	db.execSQL(sql);
		
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<DatabaseColumns>[] getDatabaseColumnSubClasses() {
        // Casts the class list to the element type DBHelper expects.
        return (Class<DatabaseColumns>[]) getSubClasses();
    }

	@SuppressWarnings("unchecked")
	public final static Class<DatabaseColumns>[] getSubClasses() {
		// Copies SUBCLASSES into a fresh array on every call, so callers cannot change the shared
		// array through the result.
		Class<DatabaseColumns> subClass = null;
		ArrayList<Class<DatabaseColumns>> classes = new ArrayList<Class<DatabaseColumns>>();
		for (int i = 0; i < SUBCLASSES.length; i++) {
			subClass = (Class<DatabaseColumns>) SUBCLASSES[i];
			classes.add(subClass);
		}
		return classes.toArray(new Class[0]);
	}
}
