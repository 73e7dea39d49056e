/*
 * Declares the app's own permission name string as a constant.
 */
package com.sylaza.driver.companion;

public final class Manifest {

    public static final class permission {

    public static final java.lang.String JPUSH_MESSAGE="com.sylaza.driver.companion.permission.JPUSH_MESSAGE";
  }
}
