/*
 * Serializable selection state for tree items: a selected flag, an own id, a parent id and whether
 * selection is allowed.
 */
package com.sylaza.driver.companion.interfaces;

import java.io.Serializable;

/**
 * 是否被selected
 */

public interface IGroupSelect extends Serializable {

    //是否被选择了
    boolean isSelected();
    String getSelectedId();
    void setSelected(boolean selected);
    String getSelectedPId();//当父节点时，可为null

    boolean enableSelect();
    void setEnableSelect(boolean enableSelect);
}
