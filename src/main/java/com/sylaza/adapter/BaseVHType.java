/*
 * Describes a view-holder type: its int id, holder class, selection parent and gravity.
 */
package com.sylaza.adapter;

public interface BaseVHType {

    int getVHType();

    Class<?> getVHClass();

    int getSelectParentId();

    void setSelectParentId(int selectParentId);

    int getGravity();

    void setGravity(int gravity);
}
