/*
 * Lists like-target kinds as numeric strings rather than ints, so compare them with equals and not
 * with ==. Most comment kinds sit one above their parent's code, e.g. POST 12 and POST_COMMENT 13.
 */
package com.sylaza.driver.companion.field;

public class LikeType {

    public static final String ARTICLE = "1";
    public static final String ARTICLE_COMMENT = "2";
    public static final String TOPIC_COMMENT = "3";
    public static final String QUESTIONS = "4";
    public static final String QUESTIONS_COMMMENT = "5";
    public static final String DYNAMIC = "6";
    public static final String DYNAMIC_COMMENT = "7";
    public static final String GOSSIP = "8";
    public static final String GOSSIP_COMMENT = "9";
    public static final String ARTICLE_REWARD = "10";
    public static final String USERS_FOLLOW = "11";
    public static final String POST = "12";
    public static final String POST_COMMENT = "13";
    /**
     * The codes jump here from 13 to 20, so 14 through 19 are unassigned in this class.
     */
    public static final String VIDEO = "20";
    public static final String VIDEO_COMMENT = "21";
}
