/*
 * Lists the three kinds of content that can be added: question, answer and comment.
 */
package com.sylaza.driver.companion.mvp.presenter.add;

import java.io.Serializable;

public enum AddType implements Serializable {
    ADD_QUESTION,
    ADD_ANSWER,
    ADD_COMMENT
}
