/*
 * Verbose-level logger that writes to logcat and appends each line to a log file on external
 * storage, plus helpers that turn ping and socket status codes into readable text. v applies the
 * static switches (LOG_TAG override, position info, IS_DEBUG, DEBUG_LEVEL, IS_SAVE_LOG_V), then
 * hands the line to saveLog once per requested file name. getLogFile chooses and creates the file
 * under a directory that getLogPath picks, from the writable storage root with the most free space
 * unless LOG_ABS_PATH_PRE is set, and printLogLine appends one formatted line. The public static
 * fields are shared configuration read on every call, so changing them affects all callers at
 * once.
 */
package com.pingan.core.im.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 安全日志管理 1、管理所有记录的Log日志信息 2、将Log日志写入SDCard中 3、利用命名、精度规则等方式管理日志信息
 */
public class DemoLog {
    /** SocketDemo 日志文件名 */
    public static final String FILE_NAME_SOCKET = "socket_demo";
    /** Default Tag */
    public static final String FILE_NAME_DEFAULT = null;
    /**
     * Tag used only for this class's own error messages, such as storage being unavailable.
     */
    private static final String TAG = DemoLog.class.getSimpleName();
    // -------------- tag && 模式 START ----------------
    /** 保存日志标识 */
    public static String LOG_TAG = null;
    // -------------- 日志保存模式 -------------
    /** 所有的日志存在一个文件里 **/
    public static final int SAVE_MODE_1 = 1;
    /** 日志按天分开保存 **/
    public static final int SAVE_MODE_2 = 2;
    /** 日志保存模式 **/
    public static int SAVE_MODE = SAVE_MODE_1;
    // -------------- tag && 模式 END ---------------

    /** 所有打印的字符串签名 **/
    public static String LOG_PRE = "";
    /** 是否是安全模式 是的话不记录相关日志 */
    public static boolean IS_SECURITY_LOG = false;
    /** 是否是调试模式 是的话打印LOG */
    public static boolean IS_DEBUG = true;
    // -------------- 日志等级设置 START ------------
    /** 详细级别 */
    public static final int LEVEL_V = 1;
    /** 调式级别 */
    public static final int LEVEL_D = LEVEL_V + 1;
    /** 普通级别 */
    public static final int LEVEL_I = LEVEL_V + 2;
    /** 警告级别 */
    public static final int LEVEL_W = LEVEL_V + 3;
    /** 错误级别 */
    public static final int LEVEL_E = LEVEL_V + 4;
    /** 日志等级 */
    public static int DEBUG_LEVEL = LEVEL_V;
    // -------------- 日志等级设置 END --------------
    /** 是否打印位置信息 **/
    public static boolean IS_LOG_POSITION = false;
    // -------------- 日志保存 START ----------------
    // ------------ 日志保存开关 START ------------
    /** 是否需要记录log到内存卡 */
    public static boolean IS_SAVE_LOG_E = true;
    /** 是否需要记录log到内存卡 */
    public static boolean IS_SAVE_LOG_W = true;
    /** 是否需要记录log到内存卡 */
    public static boolean IS_SAVE_LOG_I = true;
    /** 是否需要记录log到内存卡 */
    public static boolean IS_SAVE_LOG_D = true;
    /** 是否需要记录log到内存卡 */
    public static boolean IS_SAVE_LOG_V = true;
    // ------------ 日志保存开关 END --------------
    /** 日志文件存放的文件夹名称 */
    public static String LOG_DIR = "LogDir";
    /** log日志存放路径 */
    private static String LOG_ABS_PATH_PRE = null;
    /**
     * Recomputed by both getLogPath and isEnoughFreeSize on each save, so a change to LOG_DIR
     * takes effect on the next line.
     */
    private static String LOG_ABS_PATH = null;
    /** log日志后缀名 */
    public static String LOG_FILE_SUFFIX = ".log";
    /** log文件名字 */
    public static String LOG_FILE_NAME = "android";
    /** 日志输出时间格式 */
    private static SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    /** 日志文件格式 */
    public static SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Separator placed between position info and message, and between tag and message, in file
     * lines.
     */
    private static final String LOG_SPLIT = "  \t<||>  ";
    // -------------- 日志保存 END ------------------

    // -------------- V -----------------------------

    /**
     * verbose 等级Log输出
     * 
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        // The cast makes the varargs array itself null rather than an array holding one null, so
        // saveLog falls to the default-file branch.
        v(tag, msg, (String[]) null);
    }

    /**
     * verbose 等级Log输出
     * 
     * @param tag
     * @param msg
     * @param fileNameArray
     */
    public static void v(String tag, String msg, String... fileNameArray) {
        if (IS_SECURITY_LOG)
            return;
        // A non-null LOG_TAG replaces the caller's tag for both logcat and the file.
        tag = (LOG_TAG == null ? tag : LOG_TAG);
        msg = (msg == null ? "" : msg);
        // 打印位置信息
        if (IS_LOG_POSITION) {
            msg = getPositionInfo() + LOG_SPLIT + msg;
        }
        // 输出到 LOG.v
        if (IS_DEBUG && DEBUG_LEVEL <= LEVEL_V) {
            // DEBUG_LEVEL starts at LEVEL_V (1). Raising it to LEVEL_D (2) or above stops logcat
            // output here, while file saving still follows IS_SAVE_LOG_V.
            Log.v(LOG_PRE + tag, msg);
        }
        // File saving does not depend on IS_DEBUG, so lines are still written with debug output
        // off.
        if (IS_SAVE_LOG_V) {
            saveLog(tag, msg, "V", fileNameArray);
        }
    }

    private static String getPositionInfo() {
        // Frame 0 is this method and frame 1 is v(String, String, String...). From frame 2 on,
        // frames of this class, such as the two-argument v, are skipped to reach the real caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // The scan stops at stack.length - 1, so the index stays in range. If every frame belongs
        // to DemoLog, the last frame is used.
        int i = 2;
        while (i < stack.length - 1 && DemoLog.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        StackTraceElement ste = stack[i];
        return ste.getFileName() + " : Line " + ste.getLineNumber();
    }

    /**
     * Static synchronized methods share the class lock, so file selection and appends from
     * different threads do not interleave.
     */
    private static synchronized void saveLog(String tag, String msg, String priority, String[] fileNameArray) {
        if (fileNameArray != null) {
            for (int i = 0; i < fileNameArray.length; i++) {
                saveLog(tag, msg, priority, fileNameArray[i]);
            }
        } else {
            // FILE_NAME_DEFAULT is null, which makes getLogFile choose by SAVE_MODE instead of a
            // named file.
            saveLog(tag, msg, priority, FILE_NAME_DEFAULT);
        }

    }

    /**
     * 保存LOG到文件中
     * 
     * @param tag
     * @param msg
     * @param priority
     * @param fileName
     */
    private static synchronized void saveLog(String tag, String msg, String priority, String fileName) {

        // 不保存图片资源加载相关的日志
        if (msg.contains("LoadImageResource")) {
            return;
        }

        // One Date feeds both formats, so a line's timestamp and its per-day file name come from
        // the same instant.
        Date date = new Date(System.currentTimeMillis());
        String curTime = LOG_TIME_FORMAT.format(date);
        String curTime2 = LOG_FILE_FORMAT.format(date);

        File logFile = getLogFile(curTime2, fileName);
        if (logFile != null && logFile.isFile()) {

            // 写入格式
            String logMessage = "" + "";

            // 输出
            logMessage += curTime + " : " + priority + " / " + tag + LOG_SPLIT + msg + "\r\n";
            // A line reads "<yyyy-MM-dd_HH-mm-ss> : V / <tag><split><msg>" and ends with CRLF.
            printLogLine(new LogLine(logFile.getPath(), logMessage));
        }
    }

    /**
     * 获取日志文件，如果日志文件不存在则创建
     * 
     * @param curTime
     * @param fileName
     * @return
     */
    private static synchronized File getLogFile(String curTime, String fileName) {
        // Returns null when storage is unmounted or short of space, when the directory cannot be
        // made, when no name applies, or when creation fails. Each of these makes saveLog drop the
        // line silently.
        File logFile = null;
        try {
            if (isSDCardEnable() && isEnoughFreeSize()) {

                // SDCard 是可以访问的
                // 新建文件夹
                String logDirectory = getLogPath();
                if (logDirectory == null || logDirectory.trim().equals("")) {
                    return logFile;
                }

                // 新建相关日志文件
                String tempLogFilePath = null;
                // Priority order: an explicit file name gives "<name>.log"; otherwise SAVE_MODE_2
                // gives "<yyyy-MM-dd>.log", one per day; otherwise LOG_FILE_NAME gives
                // "android.log". A blank LOG_FILE_NAME leaves the path null.
                if (fileName != null && !fileName.trim().equals("")) {
                    tempLogFilePath = logDirectory + File.separator + fileName + LOG_FILE_SUFFIX;
                } else if (SAVE_MODE == SAVE_MODE_2) {
                    tempLogFilePath = logDirectory + File.separator + curTime + LOG_FILE_SUFFIX;
                } else {
                    if (LOG_FILE_NAME == null || LOG_FILE_NAME.trim().equals("")) {

                    } else {
                        tempLogFilePath = logDirectory + File.separator + LOG_FILE_NAME + LOG_FILE_SUFFIX;
                    }
                }

                if (tempLogFilePath != null) {
                    logFile = new File(tempLogFilePath);
                    // createNewFile runs only when the file is missing, and a false result is
                    // treated as failure.
                    if ((logFile == null || !logFile.exists()) && !logFile.createNewFile()) {
                        // 文件创建失败
                        logFile = null;
                    }

                    // This rejects a path that exists but is a directory, so printLogLine never
                    // opens one.
                    if (logFile != null && !logFile.isFile()) {
                        logFile = null;
                    }
                }
            } else {
                Log.e(LOG_PRE + TAG, "SDCard 不可用" + " 或者" + " SDCard 空间不足2MB");
            }
        } catch (IOException e) {
            Log.e(LOG_PRE + TAG, e.toString());
            logFile = null;
        }

        return logFile;
    }

    /**
     * 获取log日志存放路径
     * 
     * @return
     */
    private static String getLogPath() {

        // Without LOG_ABS_PATH_PRE the base is whatever getSDCardDir returns, joined by string
        // concatenation with LOG_DIR.
        if (LOG_ABS_PATH_PRE == null) {
            LOG_ABS_PATH = getSDCardDir() + File.separator + LOG_DIR;
        } else {
            LOG_ABS_PATH = LOG_ABS_PATH_PRE + File.separator + LOG_DIR;
        }

        // 判断文件夹是否存在，没有则尝试创建
        File logFile = new File(LOG_ABS_PATH);
        // A plain file that sits where the log directory should be is deleted and replaced by the
        // directory.
        if (logFile != null && logFile.exists() && !logFile.isDirectory()) {
            logFile.delete();
            logFile = new File(LOG_ABS_PATH);
            if (!logFile.mkdirs()) {
                // 文件夹创建失败
                return null;
            }
        } else if (logFile != null && !logFile.exists()) {
            if (!logFile.mkdirs()) {
                // 文件夹创建失败
                return null;
            }
        }
        return LOG_ABS_PATH;
    }

    /**
     * 判断sdcard是否可用
     * 
     * @return
     */
    private static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 
     * 描述：获取SD卡路径.
     * 
     * @return the sD card dir
     */
    private static String getSDCardDir() {
        // 获取外部手机存储卡的路径，判断如果两个都是可以读写的手机存储卡，把存储卡选择路径剩余空间大的存储卡保存缓存文件
        String pathDir = null;
        // Scans the siblings of the external storage directory and keeps the writable one with the
        // most free bytes. Because of the strict comparison, ties keep the first found, and null
        // is returned if no entry is writable or the listing fails.
        File sdfile = Environment.getExternalStorageDirectory();
        File parentFile = sdfile.getParentFile();
        File[] listFiles = parentFile.listFiles();
        if (listFiles != null) {
            long freeSizeMax = 0;
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].canWrite()) {
                    String tempPathDir = listFiles[i].getAbsolutePath();
                    long tempSize = getSDFreeSize(tempPathDir);
                    if (tempSize > freeSizeMax) {
                        freeSizeMax = tempSize;
                        pathDir = tempPathDir;
                    }
                }
            }
        }
        return pathDir;
    }

    /**
     * 获取SD卡的剩余空间
     * 
     * @return
     */
    private static long getSDFreeSize(String filePath) {
        // Free space is available blocks times block size. For example, 1000 blocks of 4096 bytes
        // give 4,096,000 bytes.
        StatFs sf = new StatFs(filePath);
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        long nSDFreeSize = (freeBlocks * blockSize);
        return nSDFreeSize; // 单位Byte
    }

    /**
     * 判断剩余空间是否大于2M
     * 
     * @return
     */
    private static boolean isEnoughFreeSize() {
        if (LOG_ABS_PATH_PRE == null) {
            LOG_ABS_PATH = getSDCardDir() + File.separator + LOG_DIR;
        } else {
            LOG_ABS_PATH = LOG_ABS_PATH_PRE + File.separator + LOG_DIR;
        }
        long nSDFreeSize = 0;
        // If StatFs cannot read the path, for example because the directory does not exist yet,
        // space counts as enough so that getLogPath can go on and create it.
        try {
            nSDFreeSize = getSDFreeSize(LOG_ABS_PATH);
        } catch (Exception e) {
            // 如果获取失败 默认没问题
            return true;
        }

        // The value is 2 × 1024 × 1024 = 2,097,152 bytes, the 2 MB limit named in getLogFile's
        // error message. A directory with exactly that amount free fails the check.
        long oneM = 1 * 1024 * 1024 * 2;
        if (nSDFreeSize > oneM) {
            return true;
        }
        return false;
    }

    /**
     * Holds one pending write: the target path and the fully formatted line.
     */
    private static class LogLine {
        private String mFilePath = null;
        private String mPrintMessage = null;

        private LogLine(String filePath, String printMessage) {
            mFilePath = filePath;
            mPrintMessage = printMessage;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getPrintMessage() {
            return mPrintMessage;
        }
    }

    /**
     * 打印一行Log
     * 
     * @param printLog
     */
    private static void printLogLine(LogLine printLog) {
        // The file is opened in append mode for each line and closed in finally. I/O errors are
        // swallowed, so a failed write never reaches the caller of v.
        FileWriter printWriter = null;
        File logFile = new File(printLog.getFilePath());
        try {

            if (logFile != null && logFile.isFile()) {
                printWriter = new FileWriter(logFile, true);
                printWriter.append(printLog.getPrintMessage());
                printWriter.flush();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (printWriter != null)
                    printWriter.close();
            } catch (IOException e) {
            }
        }
    }

    // -------------- V END -------------------------

    public static String getPingLog(PAPacket packet) {
        // Returns "" for any packet that is not a StatusPacket.
        String mLogText = "";
        if (packet instanceof StatusPacket) {
            final StatusPacket statusPacket = (StatusPacket) packet;

            final String event = statusPacket.getStatusValue("event");
            final String max = statusPacket.getStatusValue("max");
            final String count = statusPacket.getStatusValue("count");
            final String time = statusPacket.getStatusValue("time");
            final String result = statusPacket.getStatusValue("result");

            mLogText = getPingLog(event, max, count, time, result);
        }

        return mLogText;
    }

    public static String getPingLog(String event, String max, String count, String time, String result) {
        String mLogText = "";
        // An empty max yields "" whatever the event. Otherwise event "start" gives the sending
        // text, and any other event needs result "ok" or "fail", while other results give "".
        if (!TextUtils.isEmpty(max)) {
            if ("start".equals(event)) {
                mLogText = getDateToString() + " 正在发送ping包 " + " 当前次数:" + count + "";
            } else {
                if ("ok".equals(result)) {
                    mLogText = getDateToString() + " ping发交互成功" + "  当前次数:" + count + "  消耗时间:" + time + "";
                } else if ("fail".equals(result)) {
                    mLogText = getDateToString() + " ping发交互失败" + "  当前次数:" + count + "  消耗时间:" + time + "";
                }
            }
        }

        return mLogText;
    }

    /**
     * Socket 生命周期日志
     * 
     * @param type
     * @param state
     * @return
     */
    public static String getSocketLog(int type, int state) {
        // Codes 2–10 and 12 have text, and any other type returns "". state is read only for types
        // 7 and 10, where it picks the failure reason and any other value means timeout.
        String mLogText = "";
        switch (type) {
        case 2:
            mLogText = getDateToString() + " 正在创建Socket";
            break;
        case 3:
            mLogText = getDateToString() + " 创建Socket成功";
            break;
        case 4:
            mLogText = getDateToString() + " 创建Socket失败";
            break;
        case 5:
            mLogText = getDateToString() + " 正在执行loginSession登陆";
            break;
        case 6:
            mLogText = getDateToString() + " 执行loginSession登陆成功";
            break;
        case 7:
            if (state == 5) {
                mLogText = getDateToString() + " loginSession失效";
            } else if (state == 6) {
                mLogText = getDateToString() + " loginSession不存在";
            } else {
                mLogText = getDateToString() + " 执行loginSession登陆超时";
            }
            break;
        case 8:
            mLogText = getDateToString() + " 正在执行持续登陆";
            break;
        case 9:
            mLogText = getDateToString() + " 执行持续登陆成功";
            break;
        case 10:
            if (state == 8) {
                mLogText = getDateToString() + " 持续登陆token不存在";
            } else if (state == 7) {
                mLogText = getDateToString() + " 持续登陆token失效";
            } else {
                mLogText = getDateToString() + " 执行持续登陆token超时";
            }
            break;
        case 12:
            mLogText = getDateToString() + " socket被断开";
            break;
        }

        return mLogText;
    }

    /**
     * 获取当前日期
     * 
     * @return
     */
    public static String getDateToString() {
        // A new formatter per call keeps this public method off the shared static formats, which
        // are used only inside the synchronized saveLog.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        Date date = new Date();
        String mDSTR = formatter.format(date).toString();
        return mDSTR;
    }

}
