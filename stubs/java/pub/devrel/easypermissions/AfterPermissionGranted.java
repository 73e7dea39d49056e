package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Small working replacement for EasyPermissions 0.x's AfterPermissionGranted (the served 3.x line
 * is AndroidX-based): marks the method meant to run again once the permissions of this request
 * code are granted. This replacement's onRequestPermissionsResult only tells the
 * PermissionCallbacks, so nothing acts on it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
