package com.pingan.core.im.log;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utilities used to process PA log
 */
public class PALog {
	public static final String FILE_NAME_SESSION = "txt_session";
	public static final String FILE_NAME_JIEKOU = "txt_jiekou";
	public static final String FILE_NAME_SOCKET = "txt_socket";
	/**
	 * A null file name means the default file, chosen by SAVE_MODE and LOG_FILE_NAME.
	 */
	public static final String FILE_NAME_DEFAULT = null;
	/**
	 * Passing this array writes the same line both to the named file and to the default file.
	 */
	public static final String[] FILE_NAME_SESSION_AND_DEFAULT = { FILE_NAME_SESSION, FILE_NAME_DEFAULT };
	public static final String[] FILE_NAME_SOCKET_AND_DEFAULT = { FILE_NAME_SOCKET, FILE_NAME_DEFAULT };
	private static final String TAG = PALog.class.getSimpleName();
	
	/**
	 *  If set, replaces the tag of every log call
	 */
    public static String LOG_TAG = null;
    
    /**
     * 1. Save logs to one file ; 
     * 2. Save logs to one file by date
     */
    public static final int SAVE_MODE_1 = 1;
    public static final int SAVE_MODE_2 = 2;
    /**
     * SAVE_MODE_2 names the default file by date only. It has no effect when a file name is
     * passed.
     */
    public static int SAVE_MODE = SAVE_MODE_1;
    
    /**
     * Tag prefix
     */
    public static String LOG_PRE = "";
    
    /**
     *  If true the log will not print
     */
    public static boolean IS_SECURITY_LOG = true;

    /**
     *  Open the local debug log switch.
     */
    public static boolean IS_DEBUG = true;

    /**
     *  Log level
     */
    public static final int LEVEL_V = 0x1;
    public static final int LEVEL_D = 0x2;
    public static final int LEVEL_I = 0x3;
    public static final int LEVEL_W = 0x4;
    public static final int LEVEL_E = 0x5;
    
    /**
     *  Set local debug log level
     */
    public static int DEBUG_LEVEL = LEVEL_V;
    
    /**
     *  Whether to get the log file and line information
     */
    public static boolean IS_LOG_POSITION = false;
    
    /**
     * Specify whether error message to write to the file
     * If true then write
     * If false not written
     */
    public static boolean IS_SAVE_LOG_E = false;
    
    /**
     * Specify whether warn message to write to the file
     * If true then write
     * If false not written
     */
    public static boolean IS_SAVE_LOG_W = false;
    
    /**
     * Specify whether info message to write to the file
     * If true then write
     * If false not written
     */
    public static boolean IS_SAVE_LOG_I = false;
    
    /**
     * Specify whether debug message to write to the file
     * If true then write
     * If false not written
     */
    public static boolean IS_SAVE_LOG_D = false;
    
    /**
     * Specify whether verbose message to write to the file
     * If true then write 
     * If false not written
     */
    public static boolean IS_SAVE_LOG_V = false;
    
    /**
     * Directory name of the log file
     * Note: "/", "\", ":" "*" "?" """ "<" ">" "|" are not allowed
     */
	public static String LOG_DIR = "LogDir";
	private static String LOG_ABS_PATH_PRE = null;
	private static String LOG_ABS_PATH = null;
	
	/**
	 * LOG file suffix
	 * Note: "/", "\", ":" "*" "?" """ "<" ">" "|" are not allowed
	 */
	public static String LOG_FILE_SUFFIX = ".log";
	
	/**
	 * Note: "/", "\", ":" "*" "?" """ "<" ">" "|" are not allowed
	 */
	public static String LOG_FILE_NAME = "android";
	
	/**
	 * Thread pool that saves log lines
	 */
	public static ExecutorService mPAExecutorService = Executors.newFixedThreadPool(5);
	
	
	/**
	 * SimpleDateFormat is not thread-safe. Both formats are used only inside the synchronized
	 * saveLog.
	 */
	private static SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat( "yyyy-MM-dd_HH-mm-ss");
	public static SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat( "yyyy-MM-dd");
	
	// Define the record format
	private static final String LOG_SPLIT = "  \t<||>  ";
	
	
	/**
	 * Keyed by file path. Each vector holds lines waiting for that file.
	 */
	private static final HashMap<String, Vector<LogLine>> mPrintLogMap = new HashMap<String, Vector<LogLine>>();
	private static final ExecutorService mSingleTaskExecutor = Executors.newSingleThreadExecutor();
	
	// Cached lines are written out once more than 100 are waiting
	private static final int CACHE_MAX_LOG_FOR_PRINT = 100;
	private static int mCurCacheLogCount = 0;
	
	/**
	 * Initializes the log storage path
	 */
	public static void initLog(Context context){
		// Only the first successful call sets the prefix; later calls keep it.
		if (TextUtils.isEmpty(LOG_ABS_PATH_PRE)){
			LOG_ABS_PATH_PRE = getAppStorageDir(context);
		}
		Log.i(TAG, "社交云日志保存路径：" + LOG_ABS_PATH_PRE);
	}
	
	/**
	 * Error level log call
	 */
	public static void e(String tag, String msg) {
		e( tag, msg, (String[]) null );
	}
	
	/**
	 * Error level log call
	 */
	public static void e(String tag, String msg, String ...fileNameArray) {
		// IS_SECURITY_LOG defaults to true, so nothing is printed or saved until it is set to
		// false. This check comes before everything else.
		if (IS_SECURITY_LOG) {
			return;
		}
		
		// The LOG_TAG override applies to both logcat and the saved file.
		tag = (LOG_TAG == null ? tag : LOG_TAG);
		msg = (msg == null ? "" : msg);
		
		if(IS_LOG_POSITION){
			msg = getPositionInfo() + LOG_SPLIT + msg;
		}
		
		// DEBUG_LEVEL is a minimum. For example, LEVEL_I (3) prints I, W and E but not V or D.
		if (IS_DEBUG && DEBUG_LEVEL <= LEVEL_E) {
			Log.e( LOG_PRE + tag, msg );
		}
		
		// Saving to file does not depend on IS_DEBUG or DEBUG_LEVEL, only on the per-level flags.
		if(IS_SAVE_LOG_E) {
			saveLog( tag, msg, "E", fileNameArray );
		}
	}

	/**
	 * Warning level Log call
	 */
	public static void w(String tag, String msg) {
		w( tag, msg, (String[]) null );
	}
	
	/**
	 * Warning level Log call
	 */
	public static void w(String tag, String msg, String ...fileNameArray) {
		if (IS_SECURITY_LOG) {
			return;
		}
		
		tag = (LOG_TAG == null ? tag : LOG_TAG);
		msg = (msg == null ? "" : msg);
		
		if(IS_LOG_POSITION){
			msg = getPositionInfo() + LOG_SPLIT + msg;
		}
		
		if (IS_DEBUG && DEBUG_LEVEL <= LEVEL_W) {
			Log.w( LOG_PRE + tag, msg );
		}
		
		if(IS_SAVE_LOG_W) {
			saveLog( tag, msg, "W", fileNameArray );
		}
	}

	/**
	 * Info level Log call
	 */
	public static void i(String tag, String msg) {
		i( tag, msg,  (String[]) null );
	}

	/**
	 * Info level Log call
	 */
	public static void i(String tag, String msg, String ...fileNameArray) {
		if (IS_SECURITY_LOG) {
			return;
		}
		
		tag = (LOG_TAG == null ? tag : LOG_TAG);
		msg = (msg == null ? "" : msg);
		
		if(IS_LOG_POSITION){
			msg = getPositionInfo() + LOG_SPLIT + msg;
		}
		
		if (IS_DEBUG && DEBUG_LEVEL <= LEVEL_I) {
			Log.i( LOG_PRE + tag, msg );
		}
		
		if(IS_SAVE_LOG_I) {
			saveLog( tag, msg, "I", fileNameArray );
		}
	}

	/**
	 * Debug level Log call
	 */
	public static void d(String tag, String msg) {
		d( tag, msg,  (String[]) null );
	}

	/**
	 * Debug level Log call
	 */
	public static void d(String tag, String msg, String ...fileNameArray) {
		if (IS_SECURITY_LOG) {
			return;
		}
		
		tag = (LOG_TAG == null ? tag : LOG_TAG);
		msg = (msg == null ? "" : msg);
		
		if(IS_LOG_POSITION){
			msg = getPositionInfo() + LOG_SPLIT + msg;
		}
		
		if (IS_DEBUG && DEBUG_LEVEL <= LEVEL_D) {
			Log.d( LOG_PRE + tag, msg );
		}
		
		if(IS_SAVE_LOG_D) {
			saveLog( tag, msg,"D", fileNameArray );
		}
	}
	
	/**
	 * Verbose level Log call
	 */
	public static void v(String tag, String msg) {
		v( tag, msg,  (String[]) null );
	}
	
	/**
	 * Verbose level Log call
	 */
	public static void v(String tag, String msg, String ...fileNameArray) {
		if (IS_SECURITY_LOG) {
			return;
		}
		
		tag = (LOG_TAG == null ? tag : LOG_TAG);
		msg = (msg == null ? "" : msg);
		
		if(IS_LOG_POSITION){
			msg = getPositionInfo() + LOG_SPLIT + msg;
		}
		
		if (IS_DEBUG && DEBUG_LEVEL <= LEVEL_V) {
			Log.v( LOG_PRE + tag, msg );
		}
		
		if(IS_SAVE_LOG_V) {
			saveLog( tag, msg, "V", fileNameArray );
		}
	}
	
	/**
	 * Gets the caller's file name and line number
	 */
	private static String getPositionInfo(){
		// Frames of this class (this method and the level methods and their overloads) are skipped,
		// so the frame reported is the one that called e/w/i/d/v.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		int index = 1;
		while (index < stack.length - 1 && PALog.class.getName().equals(stack[index].getClassName())) {
			index++;
		}
		StackTraceElement ste = stack[index];
		return ste.getFileName() + " : Line " + ste.getLineNumber();
	}
	
	/**
	 * Will log the information to a file
	 */
	private static synchronized void saveLog(String tag, String msg, String priority, String fileNameArray[]){
		// A null array writes once to the default file. A null element inside the array also means
		// the default file.
		if(fileNameArray != null){
			for(int i = 0; i < fileNameArray.length; i++){
				saveLog(tag, msg, priority, fileNameArray[i]);
			}
		}else{
			saveLog(tag, msg, priority, FILE_NAME_DEFAULT);
		}
	}

	/**
	 * Will log the information to a file
	 */
	private static synchronized void saveLog(String tag, String msg, String priority,
			String fileName){
		Date date = new Date(System.currentTimeMillis());
		// Both timestamps are taken here on the caller's thread, so they reflect when the call was
		// made, not when the pool runs the task. With five pool threads, lines can reach the cache
		// in a different order than they were logged.
		final String curTime = LOG_TIME_FORMAT.format(date);
		final String curTime2 = LOG_FILE_FORMAT.format(date);
		
		mPAExecutorService.execute(new Runnable(){

			@Override
			public void run() {
				File logFile = getLogFile(curTime2, fileName);
				// Lines with no usable file are dropped without any logcat output from this task.
				if(logFile != null && logFile.isFile()){
					//write log
					String logMessage = "" + 
							curTime + " : " + 
							priority + " / " + 
							tag + LOG_SPLIT +
							msg + "\r\n";
					printLogLine(new LogLine(logFile.getPath(), logMessage));
				}
			}
			
		});
	}
	
	/**
	 * Get log file
	 */
	private static synchronized File getLogFile(String curTime, String fileName) {
		File logFile = null;
		String logDirectory = null;
		String tempLogFilePath = null;

		try {
            // No SDCARD or the SDCARD Storage space will not run
			if (isSDCardEnable() && isEnoughFreeSize()) {
                // Get log file path
				logDirectory = getLogPath();
                // Check logDirectory
				if (logDirectory == null || logDirectory.trim().equals("")) {
					return logFile;
				}
            	//Prepared to obtain a full path of the log file
				if(fileName != null && !fileName.trim().equals("")){
					// A named file gets the date as a prefix. For example, "txt_socket" gives
					// "<dir>/<yyyy-MM-dd>txt_socket.log".
					tempLogFilePath = logDirectory + File.separator + curTime + fileName
							+ LOG_FILE_SUFFIX;
				}else{
					if (SAVE_MODE == SAVE_MODE_2) {
						tempLogFilePath = logDirectory + File.separator + curTime
								+ LOG_FILE_SUFFIX;
					} else {
						// In SAVE_MODE_1 with a blank LOG_FILE_NAME, no path is built, so the
						// method returns null and the line is dropped.
						if(LOG_FILE_NAME != null && !LOG_FILE_NAME.trim().equals("")){
							tempLogFilePath = logDirectory + File.separator + LOG_FILE_NAME
									+ LOG_FILE_SUFFIX;
						}
					}
				}
                // Whether the file is correct
				if(tempLogFilePath != null){
					logFile = new File( tempLogFilePath );
					// A missing file is created here. If creation fails, the result is null and
					// the caller discards the line.
					if ((logFile == null || !logFile.exists()) && !logFile.createNewFile()){// Create file failed
						logFile = null;
					}
					if ((logFile != null && !logFile.isFile())){// Not a file
						logFile = null;
					}
				}
			}else{
				Log.e( LOG_PRE + TAG, "SDCard 不可用 或者 SDCard 空间不足2MB" );
			}
		} catch (IOException e) {
			Log.e( LOG_PRE + TAG, e.toString() );
			logFile = null;
		}
		return logFile;
	}
	/**
	 * Get log save path
	 */
	private static String getLogPath(){
		if(LOG_ABS_PATH_PRE == null){
			LOG_ABS_PATH = getSDCardDir() + File.separator + LOG_DIR;
		}else{
			LOG_ABS_PATH = LOG_ABS_PATH_PRE + File.separator + LOG_DIR;
		}
		File logDir = new File(LOG_ABS_PATH);
		// If a plain file has the directory's name, it is deleted and the directory is created in
		// its place. Null means the directory could not be made.
		if(logDir != null && logDir.exists() && !logDir.isDirectory()){
			//There will be a file with the same name as the directory
			logDir.delete();
			logDir = new File(LOG_ABS_PATH);
			//Directory again failed to see if there is no write permission
			if(!logDir.mkdirs()){
				return null;
			}
		}else if(logDir != null && !logDir.exists()){
			if(!logDir.mkdirs()){
				return null;
			}
		}
		return LOG_ABS_PATH;
	}
	
	/**
	 * Determine whether SDCard is available
	 */
	private static boolean isSDCardEnable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Get the app of the storage path
	 */
	private static String getAppStorageDir(Context context) {
		// Fallback order: the app's external files dir, then a package-named folder on external
		// storage, then the largest writable sibling volume, then the internal cache dir.
		File f = context.getExternalFilesDir(null);
		if (f == null) {
			final String cacheDirPath;
			String storageDirectory = Environment.getExternalStorageDirectory().toString();
			File fDir = new File(storageDirectory);
			if (!fDir.canWrite()) {
				storageDirectory = getSDCardDir();
				if (storageDirectory != null) {
					storageDirectory = storageDirectory + File.separator
							+ context.getApplicationInfo().packageName;
					cacheDirPath = storageDirectory;
				} else {
					cacheDirPath = context.getCacheDir().toString();
				}
			} else{
				storageDirectory = storageDirectory + File.separator + context.getApplicationInfo().packageName;
				cacheDirPath = storageDirectory;
			}
			return cacheDirPath;
		} else {
			final String cacheDirPath = f.getAbsolutePath();
			return cacheDirPath;
		}
	}

	/**
	 * Get SDCard directory
	 */
	public static String getSDCardDir() {
		long freeSizeMax = 0;
		String tempPathDir = null;
		String pathDir = null;

		File sdfile = Environment.getExternalStorageDirectory();
		File parentFile = sdfile.getParentFile();
		// Picks the writable sibling of external storage with the most free space. Returns null if
		// none is writable or none reports free space.
		File[] listFiles = parentFile.listFiles();

		if (listFiles != null) {
			for (int i = 0; i < listFiles.length; i++) {
				if (listFiles[i].canWrite()) {
					tempPathDir = listFiles[i].getAbsolutePath();
					long tempSize = getSDFreeSize(tempPathDir);
					if (tempSize > freeSizeMax) {
						pathDir = tempPathDir;
						freeSizeMax = tempSize;
					}
				}
			}
		}
		return pathDir;
	}

	/**
	 * Get the specified path of free space
	 */
	private static long getSDFreeSize(String filePath) {
		StatFs statfs = new StatFs(filePath);
        // Get the size of blocks
		long nBlocSize = statfs.getBlockSize();
        // Get the available free blocks count
		long nAvailaBlock = statfs.getAvailableBlocks();
        // It will compute the size of free space available
		long nSDFreeSize = nAvailaBlock * nBlocSize;
		return nSDFreeSize;
	}
	
	/**
	 * Returns false if the free storage space is not more than 2MB.
	 */
	private static boolean isEnoughFreeSize(){
		long nSDFreeSize = 0;
		
		if(LOG_ABS_PATH_PRE == null){
			LOG_ABS_PATH = getSDCardDir() + File.separator + LOG_DIR;
		}else{
			LOG_ABS_PATH = LOG_ABS_PATH_PRE + File.separator + LOG_DIR;
		}
		try {
			nSDFreeSize = getSDFreeSize(LOG_ABS_PATH);
		} catch (Exception e) {
			// If free space cannot be read, writing is allowed to go ahead.
			return true;
		}
		
		// 2 * 1024 * 1024 = 2,097,152 bytes. Free space must be strictly greater than this.
		long oneM = 2 * 1024 * 1024;
		if (nSDFreeSize > oneM) {
			return true;
		} else
			return false;

	}
	
	/**
	 *  Set Log saved to the file level
	 */
	public static void setLogSaveLevel(int LOG_LEVEL){
		// The chosen level and every more severe one are saved. Any value outside LEVEL_V..LEVEL_E
		// turns all saving off.
		if(LOG_LEVEL == LEVEL_V){
			IS_SAVE_LOG_V = true;
			IS_SAVE_LOG_D = true;
			IS_SAVE_LOG_I = true;
			IS_SAVE_LOG_W = true;
			IS_SAVE_LOG_E = true;
		}else if(LOG_LEVEL == LEVEL_D){
			IS_SAVE_LOG_V = false;
			IS_SAVE_LOG_D = true;
			IS_SAVE_LOG_I = true;
			IS_SAVE_LOG_W = true;
			IS_SAVE_LOG_E = true;
		}else if(LOG_LEVEL == LEVEL_I){
			IS_SAVE_LOG_V = false;
			IS_SAVE_LOG_D = false;
			IS_SAVE_LOG_I = true;
			IS_SAVE_LOG_W = true;
			IS_SAVE_LOG_E = true;
		}else if(LOG_LEVEL == LEVEL_W){
			IS_SAVE_LOG_V = false;
			IS_SAVE_LOG_D = false;
			IS_SAVE_LOG_I = false;
			IS_SAVE_LOG_W = true;
			IS_SAVE_LOG_E = true;
		}else if(LOG_LEVEL == LEVEL_E){
			IS_SAVE_LOG_V = false;
			IS_SAVE_LOG_D = false;
			IS_SAVE_LOG_I = false;
			IS_SAVE_LOG_W = false;
			IS_SAVE_LOG_E = true;
		}else{
			IS_SAVE_LOG_V = false;
			IS_SAVE_LOG_D = false;
			IS_SAVE_LOG_I = false;
			IS_SAVE_LOG_W = false;
			IS_SAVE_LOG_E = false;
		}
	}
	
	public static String getExceptionAllinformation(Exception ex){
		String sOut = ex.toString() + "\n";
	    StackTraceElement[] trace = ex.getStackTrace();

		for (StackTraceElement s : trace) {
			// Each stack frame goes on its own line, prefixed with a tab and "at".
			sOut += "\tat " + s + "\r\n";
		}
		
		return sOut;
	}
	
	private static void printLogLine(LogLine log){
		synchronized(mPrintLogMap){
			Vector<LogLine> LogList = mPrintLogMap.get(log.mFilePath);
			if(LogList == null){
				LogList = new Vector<PALog.LogLine>();
				mPrintLogMap.put(log.mFilePath, LogList);
			}
			
	    	LogList.add(log);
	    	mCurCacheLogCount++;
	    	
	    	// Lines stay in memory until the 101st is cached, so anything below the threshold is
	    	// not on disk yet. Several flush tasks may be queued before the counter resets; the
	    	// later ones find an empty map and write nothing.
	    	if(mCurCacheLogCount > CACHE_MAX_LOG_FOR_PRINT){
	    		// A single-thread executor keeps appends to the same file from interleaving.
	    		mSingleTaskExecutor.execute(new PrintRunnable());
	    	}
		}
	}
	
	private static class PrintRunnable implements Runnable{

		@Override
		public void run() {
			List<LogLine> printLogList = getPrintLogList();
			
			if(printLogList != null){
				for (int i = 0; i < printLogList.size(); i++) {
					printLog(printLogList.get(i));
				}
			}
		}
		
		private void printLog(LogLine printLog){
	        FileWriter printWriter = null;
			
			File logFile = new File(printLog.getFilePath());
			if (logFile != null && logFile.isFile()) {
		        try {
		            // The file is opened in append mode per batch and closed in finally, even when
		            // the append fails.
		            printWriter = new FileWriter(logFile, true);
		            printWriter.append(printLog.getPrintMessage());
		            printWriter.flush();
		        } catch (FileNotFoundException e) {
		        	Log.e(LOG_PRE + TAG, e.toString());
		        } catch (IOException e) {
		        	Log.e(LOG_PRE + TAG, e.toString());
		        } finally {
		            try {
		                if(printWriter != null){
		                	printWriter.close();
		                }
		            } catch (IOException e) {
		            	Log.e(LOG_PRE + TAG, e.toString());
		            }
		        }
			}
		}
		
	}

	/**
	 * Each file's pending lines are joined into one message, so a flush opens each file only once.
	 */
	private static List<LogLine> getPrintLogList(){
		List<Vector<LogLine>> printLogArraryList = nextLogLine();
		
		if(printLogArraryList != null && printLogArraryList.size() > 0){
			List<LogLine> printLogList = new ArrayList<LogLine>();
			for (int i = 0; i < printLogArraryList.size(); i++) {
				Vector<LogLine> waitLogList = printLogArraryList.get(i);
				if(waitLogList.size() > 0){
					StringBuilder logMessage = new StringBuilder();
					String filePath = waitLogList.get(0).mFilePath;
					for (int j = 0; j < waitLogList.size(); j++) {
						logMessage.append(waitLogList.get(j).mPrintMessage);
					}
					// The vector was already removed from the map, so clearing it here only
					// releases the copied lines.
					waitLogList.clear();
					
					LogLine logLine = new LogLine(filePath, logMessage.toString());
					printLogList.add(logLine);
				}
			}
			return printLogList;
		}
		
		return null;
	}
	
	private static List<Vector<LogLine>> nextLogLine(){
		List<Vector<LogLine>> printLogList = null;
		
		synchronized (mPrintLogMap) {
			if(mPrintLogMap.size() <= 0){
				return printLogList;
			}

			printLogList = new ArrayList<Vector<LogLine>>();
			
			Iterator<String> filePathList = mPrintLogMap.keySet().iterator();
			while (filePathList.hasNext()) {
				String filePath = filePathList.next();
				Vector<LogLine> waitLogList = mPrintLogMap.get(filePath);
				printLogList.add(waitLogList);
			}
			// The counter reset and the map clear happen under the same lock as printLogLine. New
			// lines then go into fresh vectors that are not part of the batch being written.
			mCurCacheLogCount = 0;
			mPrintLogMap.clear();
		}
		
		return printLogList;
	}
	
	/**
	 * Pairs the target file path with the fully formatted text that will be appended to it.
	 */
	private static class LogLine{
		private String mFilePath = null;
		private String mPrintMessage = null;
		
		private LogLine(String filePath, String printMessage){
			mFilePath = filePath;
			mPrintMessage = printMessage;
		}
		
		public String getFilePath(){
			return mFilePath;
		}
		
		public String getPrintMessage(){
			return mPrintMessage;
		}
	}
	
	
}
