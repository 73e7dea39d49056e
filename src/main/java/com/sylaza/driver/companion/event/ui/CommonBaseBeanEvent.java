package com.sylaza.driver.companion.event.ui;

/**
 * Base of the list add/delete events: the list type they concern and the id of the bean.
 */
public class CommonBaseBeanEvent {
    private int type;
    private String id;

    public int getType() {
        return type;
    }

    /**
     * The id is a String; compare it with equals, not ==.
     */
    public String getId() {
        return id;
    }
}
