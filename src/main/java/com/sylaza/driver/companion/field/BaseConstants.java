/*
 * Holds two string cache keys, one for the API environment and one for static pages.
 */
package com.sylaza.driver.companion.field;

public class BaseConstants {

    public static final String API_ENV_CACHE_KEY = "api_env_cache_key";
    //网页环境
    public static final String STATIC_H5_ENV_CACHE_KEY = "static_h5_env_cache_key";

}
