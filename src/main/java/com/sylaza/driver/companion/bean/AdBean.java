/*
 * Serializable holder for one ad: its click and image URLs and an integer type, plus a download
 * id, a show flag, a long date and a path. Each field is a plain get and set pair with no checks;
 * date and path have package access.
 */
package com.sylaza.driver.companion.bean;

import java.io.Serializable;

/**
 * 广告信息
 */

public class AdBean implements Serializable {
    private String clickurl;
    private String imgurl;
    private int type;

    /**
     * Defaults to 0, and needShow to false, until set.
     */
    private long downloadId;
    private boolean needShow;

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    long date;

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
