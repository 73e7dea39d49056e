/*
 * Holds one untyped data object, set once in the constructor.
 */
package com.sylaza.driver.companion.mvp.model;

public class PostDetailTitleM {


    private Object data;

    public PostDetailTitleM(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
