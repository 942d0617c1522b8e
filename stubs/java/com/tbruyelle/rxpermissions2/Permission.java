/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), runtime permission requests as Rx
 * streams, which no registry here serves: a small replacement over the Android permission calls. */
package com.tbruyelle.rxpermissions2;

/** The answer for one permission (or, combined, for several: the names joined by ", "). */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
