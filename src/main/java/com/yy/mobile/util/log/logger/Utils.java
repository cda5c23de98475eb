package com.yy.mobile.util.log.logger;

import android.os.Looper;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.Log;

/**
 * Utils for Logger
 */
public class Utils {
	/**
	 * Cached on the first getThreadName() call that finds a main looper, then compared by
	 * identity.
	 */
	public static Thread mainThread;
	
    /**
     * Format the caller's message
     */
    public static String formatMessage(String message, Object...args) {

    	// If String.format throws, for example on a bad pattern, the message is returned
    	// unformatted.
    	try {
    		// With no args the message is returned as is, so a literal '%' is never interpreted.
    		if(args != null && args.length != 0){
    			//Format the string with its arguments.
    			message = String.format(message, args);
    		}
    	} catch(Exception e) {
    		//Keep the unformatted message, only log the error in debug builds
    		if(BasicConfig.getInstance().isDebuggable()){
    			// Passes no format args, so the nested formatMessage call skips formatting and
    			// cannot fail again.
    			logAtLevel("E/:", "Utils format error:", e, message);
    		}
    	}

	    return message;
    }
    
    /**
     * 根据日志等级来打印对应日志
     */
    public static void logAtLevel(String level, String tag, Throwable e, String format, Object... args) {
    	// A level string matching none of the five branches logs nothing.
    	if(level == "D/:") {
			Log.logDebug(tag,Utils.formatMessage(format, args),e);
		} else if(level == "V/:") {
			Log.logVerbose(tag, Utils.formatMessage(format, args), e);
		} else if(level == "I/:") {
			Log.logInfo(tag, Utils.formatMessage(format, args), e);
		} else if(level == "W/:") {
			Log.logWarn(tag, Utils.formatMessage(format, args), e);
		} else if(level == "E/:") {
			Log.logError(tag, Utils.formatMessage(format, args), e);
		}
    }
    
	/**
	 * return whether the string is null or empty
	 */
	public static Boolean isNullOrEmpty(String text) {
		// Whitespace-only text counts as non-empty; the result is a boxed Boolean.
		return text == null || text.equals("");
	}

	/**
	 * return whether the two string equals
	 */
	public static boolean isEqual(String a, String b) {
		return isEqual(a, b, false);
	}

	/**
	 * return whether the two string equals
	 */
	public static boolean isEqual(String a, String b, boolean ignoreCase) {
		// Two nulls count as equal; a null and a non-null never do.
		if (a != null && b != null) {
			if (ignoreCase)
				return a.equalsIgnoreCase(b);
			else
				return a.equals(b);
		} else
			return (a == null) && (b == null); // both are null
	}
	
	/**
	 * Get current thread name.
	 * 
	 * @return If current thread is main thread, return "main".
	 * Otherwise, return the thread's name, or its id if the name is empty.
	 */
	public static String getThreadName() {
		
        // Stays null when there is no main looper, so the lookup is retried on the next call.
        if(mainThread == null){
        	Looper mainLooper = Looper.getMainLooper();
        	if(mainLooper != null){
        		mainThread = mainLooper.getThread();
        	}
        }
        
		Thread currentThread = Thread.currentThread();
		
		// The main thread reports "main" whatever its own name is.
		if (mainThread == currentThread) {
            return "main";
        }

        if (currentThread.getName() != null && currentThread.getName().length() != 0) {
        	return currentThread.getName();
        }

        // Falls back to the numeric id, e.g. "42", when the name is empty.
        return String.valueOf(currentThread.getId());
	}
}
