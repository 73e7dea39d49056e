package com.mob.moblink;

/**
 * Stand-in for MobLink's SceneRestorable (the SDK is not served here): an activity that a link
 * can reopen with its scene. No link service is here, so nothing calls it.
 */
public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
