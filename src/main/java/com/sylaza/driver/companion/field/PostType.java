/*
 * Numbers post categories 0 to 9 with no gaps; DEFAULT_VALUE 0 sits apart from the named
 * categories, which start at ALL 1.
 */
package com.sylaza.driver.companion.field;

public class PostType {

    public static final int DEFAULT_VALUE = 0;
    public static final int ALL = 1;
    public static final int ARTICLE = 2;
    public static final int POST = 3;
    public static final int QA = 4;
    public static final int EXPERT = 5;
    public static final int VIDEO = 6;
    public static final int TOPIC = 7;
    public static final int FOLLOW = 8;
    public static final int ESSENCE = 9;
}
