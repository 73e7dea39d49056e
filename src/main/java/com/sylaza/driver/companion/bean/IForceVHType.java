/*
 * Lets special pages, such as a blank page, receive a forced view-holder type.
 */
package com.sylaza.driver.companion.bean;

/**
 * 空白page等特殊page需要处理VHType源
 */

public interface IForceVHType {

    void setVHType(int vhType);

}
