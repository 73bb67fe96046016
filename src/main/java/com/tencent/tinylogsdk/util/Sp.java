/*
 * Wraps one app-private SharedPreferences file and a single shared editor behind static methods.
 * init must run before any put or get, since those use the static fields directly. Each put stages
 * its value on the shared editor and applies it straight away.
 */
package com.tencent.tinylogsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * SharedPreference封装
 */
public class Sp{

    private static final String SP_FILE_NAME = "TinyLog_sharedPreference";

    private static volatile SharedPreferences preferences;

    private static volatile SharedPreferences.Editor editor;

    public static void init(Context context){
        // Checks without the lock first, then sets preferences and editor together under the class
        // lock. Concurrent calls therefore assign them at most once.
        if (editor == null) {
            synchronized (Sp.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                }
            }
        }
    }

    public static void apply(){
        // apply exists from API level 9; older systems fall back to the synchronous commit.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        }else{
            editor.commit();
        }
    }
    /**
     * 保存整形值
     *
     * @param key   键
     * @param value 要存的值
     */
    public static void putInt(String key, int value){
        // Every setter applies on its own call, so a run of puts produces one asynchronous write
        // per value.
        editor.putInt(key,value).apply();
    }

    public static void putFloat(String key, float value){
        editor.putFloat(key,value).apply();
    }

    public static void putBoolean(String key, boolean value){
        editor.putBoolean(key,value).apply();
    }

    public static void putString(String key, String value){
        editor.putString(key,value).apply();
    }

    public static void putLong(String key, long value){
        editor.putLong(key,value).apply();
    }

    /**
     * 获取整形值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 要查询的值
     */
    public static int getInt(String key, int defValue){
        // Returns defValue for a missing key; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getInt(key,defValue);
    }

    public static String getString(String key, String defValue){
        return preferences.getString(key,defValue);
    }

    public static float getFloat(String key,float defValue){
        return preferences.getFloat(key,defValue);
    }

    public static long getLong(String key,long defValue){
        return preferences.getLong(key,defValue);
    }

    public static boolean getBoolean(String key,boolean defaultValue){
        return preferences.getBoolean(key,defaultValue);
    }
}
