package com.mob.moblink;

import java.util.HashMap;

/**
 * Stand-in for MobLink's Scene (the SDK is not served here): the parameters a link brings back.
 */
public class Scene {
    public HashMap<String, Object> params;
}
