/*
 * Holds a single URL string with a plain getter and setter.
 */
package com.sylaza.driver.companion.bean;

public class JPExtInfoBean {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
