package com.mob.tools;

import java.util.HashMap;

/**
 * Stand-in for MobSDK's FakeActivity (the SDK is not served here): a page that gets its result as
 * a map.
 */
public class FakeActivity {
    public void onResult(HashMap<String, Object> data) {
    }
}
