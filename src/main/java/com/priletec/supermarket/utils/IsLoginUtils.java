/*
 * Both checks return true for any context, which they never read.
 */
package com.priletec.supermarket.utils;

import android.content.Context;

public class IsLoginUtils {
    public static Boolean isLoginOnly(Context context){
        return true;
    }
    public static Boolean isLogin(Context context){
        return true;
    }
}
