/*
 * Declares four distinct int constants with gaps between them: 20, 30, 31 and 41.
 */
package com.sylaza.driver.companion.event;

/**
 * Integer codes for event kinds.
 */
public class EventType {
    public static final int TYPE_ = 20;
    public static final int TYPE_CIRCLE = 30;
    public static final int TYPE_POST_COMMENT = 31;
    public static final int TYPE_POST = 41;
}
