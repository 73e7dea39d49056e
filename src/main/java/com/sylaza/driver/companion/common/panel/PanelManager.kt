package com.sylaza.driver.companion.common.panel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sylaza.driver.companion.App
import com.sylaza.util.BaseActivityManager

/**
 * Opens panels (the Activity class of a PanelInfo entry) and keeps the open ones by panel id, in
 * the order they were bound or brought back to the front.
 */
class PanelManager {

    /**
     * A LinkedHashMap keeps insertion order. Removing a key before putting it moves it to the end,
     * so the last key is always the front panel.
     */
    private val panels = LinkedHashMap<Int, IPanel>()

    fun bindPanel(panelId: Int, panel: IPanel) {
        // put on an existing key would keep its old position, so the key is removed first.
        panels.remove(panelId)
        panels[panelId] = panel
    }

    fun unbindPanel(panelId: Int) {
        panels.remove(panelId)
    }

    /**
     * Called when an open panel receives a new intent: it is now the front one.
     */
    fun movePanelToTail(panelId: Int) {
        // For an id that is not bound, remove returns null and nothing is added.
        panels.remove(panelId)?.let { panels[panelId] = it }
    }

    /**
     * The bundle becomes the intent's extras; flags, when given, are added to the intent.
     */
    @JvmOverloads
    fun switchPanel(panelInfo: PanelInfo, bundle: Bundle? = null, flags: Int? = null) {
        start(panelInfo, bundle, flags, -1)
    }

    /**
     * Opens a detail panel for one record; the id travels as the "id" extra.
     */
    fun switchPanel(panelInfo: PanelInfo, id: String?) {
        switchPanel(panelInfo, Bundle().apply { putString("id", id) })
    }

    /**
     * The result comes back to onActivityResult of the screen in front.
     */
    @JvmOverloads
    fun switchPanelForResult(panelInfo: PanelInfo, requestCode: Int, bundle: Bundle? = null) {
        start(panelInfo, bundle, null, requestCode)
    }

    /**
     * Starts the panel as the only screen left: every other open screen is closed.
     */
    fun switchPanelForNewPath(panelInfo: PanelInfo, bundle: Bundle?) {
        start(panelInfo, bundle, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, -1)
    }

    /**
     * Leaves the screen in front: a root panel exits the app, any other panel just closes.
     */
    fun back() {
        // With no activity in front, nothing happens.
        val activity = BaseActivityManager.activeActivity ?: return
        if (activity is IPanel && activity.panelLevel == PanelLevel.PANEL_LEVEL_ROOT.ordinal) {
            BaseActivityManager.doAppExit()
        } else {
            activity.finish()
        }
    }

    private fun start(panelInfo: PanelInfo, bundle: Bundle?, flags: Int?, requestCode: Int) {
        val from: Activity? = BaseActivityManager.activeActivity
        // Without an activity the app context starts the panel, which is why NEW_TASK is added
        // below.
        val intent = Intent(from ?: App.getContext(), panelInfo.panelClass)
        bundle?.let { intent.putExtras(it) }
        // A panel already open behind the front one is brought back (its onNewIntent gets the
        // extras) and the panels opened after it are closed.
        val id = panelInfo.ordinal
        // containsKey has just shown the map is not empty, so last() cannot throw here.
        if (panels.containsKey(id) && panels.keys.last() != id) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Caller flags are added on top of the clear-top flags, not in place of them.
        flags?.let { intent.addFlags(it) }
        when {
            // Without an activity a requestCode is ignored, since no screen is there to receive
            // the result.
            from == null -> App.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            requestCode >= 0 -> from.startActivityForResult(intent, requestCode)
            else -> from.startActivity(intent)
        }
    }

    companion object {
        /**
         * Kotlin callers read this as PanelManager.instance; its JVM getter is renamed so it does
         * not clash with getInstance().
         */
        @get:JvmName("instanceProperty")
        val instance = PanelManager()

        /**
         * Java callers use PanelManager.Companion.getInstance().
         */
        fun getInstance(): PanelManager = instance

        fun switchPage(panelInfo: PanelInfo) {
            instance.switchPanel(panelInfo)
        }
    }
}
