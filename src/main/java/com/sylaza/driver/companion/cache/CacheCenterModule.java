package com.sylaza.driver.companion.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * App-wide key/value cache: each value is kept as JSON in one SharedPreferences file, opened by
 * init at start-up.
 */
public class CacheCenterModule {

    private static SharedPreferences preferences;

    /**
     * Must run before readFromCache, which uses preferences without a null check.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("cache_center", Context.MODE_PRIVATE);
    }

    /**
     * The value stored under key, read back as clazz; null when nothing is stored.
     */
    public static Object readFromCache(String key, Class<?> clazz) {
        String json = preferences.getString(key, null);
        // Text that is not valid JSON for clazz makes parseObject throw.
        return json == null ? null : JSON.parseObject(json, clazz);
    }
}
