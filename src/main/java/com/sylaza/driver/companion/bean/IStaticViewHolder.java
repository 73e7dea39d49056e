/*
 * Lets a view holder report whether static management mode is enabled.
 */
package com.sylaza.driver.companion.bean;

public interface IStaticViewHolder {
    /**
     * 是否开启静态管理模式
     */
    boolean enableStatic();
}
