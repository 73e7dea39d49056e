/*
 * Contract with one removeNew method returning a boolean; implementers define its meaning.
 */
package com.sylaza.mvp.view;

public interface IRemoveOld {
    boolean removeNew();
}
