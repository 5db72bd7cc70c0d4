package com.evnera.fitbill.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Both methods use the settings file "appSetInfo", so a flag written in one run is read in the next.
 */
public class CachFileUtil {

    /**
     * 是否應偵播放引導畫面物件
     *
     * @param ctx the ctx
     * @return the boolean
     */
    public static boolean isOpenGuideView(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("appSetInfo", Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return sp.getBoolean("is_Open_Guide_View", false);
    }

    /**
     * 把boolean值存起來
     *
     * @param ctx   the ctx
     * @param key   SharedPreferences中的key
     * @param value boolean值
     */
    public static void putboolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences("appSetInfo", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread.
        sp.edit().putBoolean(key, value).commit();
    }
}
