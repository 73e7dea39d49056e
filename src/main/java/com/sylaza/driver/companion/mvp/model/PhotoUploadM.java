/*
 * Uploads a photo URL. Subclasses pick the endpoint and parameter map for each PhotoType.
 * startUpdate rewrites part of the URL, then sends both through VolleyImpl with the caller's
 * handler. Call setType before startUpdate, because the type field goes to both abstract methods.
 */
package com.sylaza.driver.companion.mvp.model;

import com.sylaza.driver.companion.mvp.presenter.PhotoP;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;

import java.util.Map;

public abstract class PhotoUploadM {

    PhotoP.PhotoType type;

    public PhotoP.PhotoType getType() {
        return type;
    }

    public void setType(PhotoP.PhotoType type) {
        this.type = type;
    }

    /**
     * imageUrl must not be null, since replace is called on it before the request goes out.
     */
    public void startUpdate(String imageUrl, IReqHandler handler){
        // replace swaps every occurrence of the first text for the second, and a URL without that
        // text is sent unchanged.
        imageUrl = imageUrl.replace("imagebucket.example", "www.GrYnGgHIA5ojdIAK");
        VolleyImpl.startVolley(getApiInfo(type), getMap(type, imageUrl), handler);
    }

    protected abstract RequestApiInfo getApiInfo(PhotoP.PhotoType type);
    protected abstract Map<String, String> getMap(PhotoP.PhotoType type, String imageUrl);

    public boolean enableAutoUpdate() {
        return false;
    }


}
