/*
 * Receives MobLink scene data, stores its type and id strings in static fields, then closes
 * itself.
 */
package com.sylaza.driver.companion.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

public class UriActivity extends FragmentActivity implements SceneRestorable {

    /**
     * Static, so the values outlive this activity after finish.
     */
    static String type;
    static String id;

    @Override
    public void onReturnSceneData(Scene scene) {
        // params 为回拉的参数
        if (scene != null) {
            if (scene.params != null) {
                type = (String) scene.params.get("type");
                id = (String) scene.params.get("id");
                finish();
            }
        }
    }
}
