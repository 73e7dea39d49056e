/*
 * Shared string keys and fixed values used across the app, plus the page size as a number.
 */
package com.sylaza.base;

public class Constant {

    public final static String ACCOUNT = "account";
    public final static String PWD = "pwd";
    public final static String USER_ID = "userId";
    public final static String CLIENTTYPE = "clienttype";
    public final static String ANDROID = "android";
    public final static String PAGE_NUM = "pageNum";
    public final static String LIMIT = "limit";
    /**
     * Holds the same count as PAGE_SIZE in string form; changing one without the other makes them
     * disagree.
     */
    public final static String LIMIT_SIZE = "20";
    public final static String TITLE = "title";
    public final static String V_ID = "vid";
    public final static String PID = "pid";
    public final static String DATE = "date";
    public final static String IS_ED = "1";
    public final static String CH_COUNTRY = "86";
    public final static String LOAD_TYPE = "loadType";
    public final static String WEBVIEW_LOAD_URL = "webview_load_url";

    public final static String DOWN_ID = "down_id";
    public final static String DOWN_XML = "down_id_xml";

    public final static String AD_URL_XML = "ad_url_xml";

    public final static String TYPE = "type";
    /**每页的条数**/
    public static final int PAGE_SIZE = 20;

}
