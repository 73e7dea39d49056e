/*
 * These are the three levels a PanelInfo entry can carry, and PanelInfo uses only ROOT and
 * CHILDREN.
 */
package com.sylaza.driver.companion.common.panel

enum class PanelLevel {
    /**
     * 根界面(退出应用)
     */
    PANEL_LEVEL_ROOT,
    /**
     * 子界面(退出Activity)
     */
    PANEL_LEVEL_CHILDREN,
    /**
     * 强制登录界面
     */
    PANEL_LEVEL_FORCE_LOGIN
}
