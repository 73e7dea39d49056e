package com.sylaza.driver.companion.common.panel;

/**
 * Static look-ups and shortcuts over PanelInfo.
 */
public class PanelForm {

    /**
     * The PanelLevel ordinal of the panel with this id. An id outside PanelInfo (a screen without
     * an entry) counts as a child panel.
     */
    public static int getPanelLevel(int panelId) {
        // An id outside the array falls back to a child panel, as documented above.
        PanelInfo[] panels = PanelInfo.values();
        if (panelId >= 0 && panelId < panels.length) {
            return panels[panelId].getLevel().ordinal();
        }
        return PanelLevel.PANEL_LEVEL_CHILDREN.ordinal();
    }

    /**
     * Opens the detail page of a post (question) by its id.
     */
    public static void startPostDetailActivity(String id) {
        // The post id travels as the "id" extra through switchPanel(PanelInfo, String).
        PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_QA_DETAIL, id);
    }
}
