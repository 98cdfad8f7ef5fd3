/*
 * Forwards each call to android.util.Log at the level its name gives, guarded by one switch.
 */
package com.priletec.supermarket.utils;

import android.util.Log;

/**
 * Log 日志封装
 */

public class Logger {
    /**
     * A compile-time constant; setting it to false turns every method into a no-op.
     */
    private static final boolean LOG_ENABLE = true;
    
    public static void i(String tag, String msg) {
    	if (LOG_ENABLE) {
    		Log.i(tag, msg);
    	}
    }
    
    public static void v(String tag, String msg) {
    	if (LOG_ENABLE) {
    		Log.v(tag, msg);
    	}
    }

    public static void d(String tag, String msg) {
    	if (LOG_ENABLE) {
    		Log.d(tag, msg);
    	}
    }
    
    public static void w(String tag, String msg) {
    	if (LOG_ENABLE) {
    		Log.w(tag, msg);
    	}
    }
    
    public static void e(String tag, String msg) {
    	if (LOG_ENABLE) {
    		Log.e(tag, msg);
    	}
    }
}
