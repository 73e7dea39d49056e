package com.sylaza.base.recyclerview;

/**
 * Lets a data item switch off the list decoration for its row.
 */
public interface IBeanDecoration {
    /**
     * getter if the filed disable Decoration.
     *
     * @return true for forbidding Decoration. false for enabling Decoration. default false
     */
    boolean disableDecoration();

    /**
     * setter for the filed disableDecoration.
     *
     * @param disableDecoration true for forbidding Decoration. false for enabling Decoration. default false.
     */
    void setDisableDecoration(boolean disableDecoration);
}
