/*
 * Picks the API hosts. When isDebug reports false, constructing a DebugManager replaces
 * App.hostUrl and App.mobileUrl with the release values from string resources. isDebug reads the
 * cached API environment key but returns false on every path. As a result, the constructor always
 * applies the release hosts.
 */
package com.sylaza.driver.companion.utils;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.cache.CacheCenterModule;
import com.sylaza.driver.companion.field.BaseConstants;

public class DebugManager {

    public DebugManager() {
        if (!isDebug()) {
            App.hostUrl = App.getContext().getResources().getString(R.string.release_api_base_host_url);
            App.mobileUrl = App.getContext().getResources().getString(R.string.release_mobile_api_base_host_url);
        }
    }


    public static boolean isDebug() {
        String str = (String) CacheCenterModule.readFromCache(BaseConstants.API_ENV_CACHE_KEY, String.class);
        if (SystemParameter.getDBG()){
            String env = (String) CacheCenterModule.readFromCache(BaseConstants.API_ENV_CACHE_KEY, String.class);

        }
        return false;
    }


}
