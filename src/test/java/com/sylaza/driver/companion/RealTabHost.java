package com.sylaza.driver.companion;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's built-in TabHost shadow adds tab indicators to the TabHost itself and
 * leaves the TabWidget empty; this shadow replaces it and lets the framework's TabHost run as on a
 * device (MainActivity looks its tabs up in the TabWidget).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Its tab specs likewise run the framework's own code. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
