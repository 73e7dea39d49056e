package com.sylaza.driver.companion.bean;

/**
 * The like state of one list item after a like or unlike: its id, whether it is liked and its
 * like count (LikeUtilNew).
 */
public class LikeStateBean {
    private String id;
    /**
     * liked is kept as a String, not a boolean. likeNum is 0 unless set.
     */
    private String liked;
    private int likeNum;

    public String getId() {
        return id;
    }

    public String getLiked() {
        return liked;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
