/*
 * Hands out one lazily created Otto Bus that enforces the main thread, and wraps register,
 * unregister and post so that a null argument is ignored.
 */
package com.sylaza.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {
    private static Bus instance;

    public static Bus getInstance() {
        if (instance == null) {
            instance = new Bus(ThreadEnforcer.MAIN);
        }

        return instance;
    }

    public static void register(Object activity) {
        if (activity != null) {
            try {
                // An IllegalArgumentException from Otto while registering is printed, not
                // rethrown; unregister has no such catch.
                getInstance().register(activity);
            } catch (IllegalArgumentException exp) {
                exp.printStackTrace();
            }
        }
    }

    public static void unregister(Object activity) {
        if (activity != null) {
            getInstance().unregister(activity);
        }
    }

    public static void post(Object activity) {
        if (activity != null) {
            getInstance().post(activity);
        }
    }
}
