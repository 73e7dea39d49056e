/*
 * Callbacks for a two-level selection of groups and their children, keyed by string ids, plus a
 * select-all switch.
 */
package com.sylaza.driver.companion.mvp.view;

public interface IGroupSelectV {

    /**
     * 选择所有
     */
    public void selectAll(boolean selectAll);


    /**
     * 选择子节点
     */
    public void selectChild(String childId,String groupId,boolean selected);

    /**
     * 选择父节点
     */
    public void selectGroup(String groupId, boolean selected);

    /**
     * 获取选中的父节点id 需要在选择结束后发起
     */
    public String getSelectedGId();

}
