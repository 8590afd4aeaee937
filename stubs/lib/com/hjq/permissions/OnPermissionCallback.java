/*
 * Stand-in for XXPermissions' OnPermissionCallback (the library is not served): the answer to a
 * permission request. onGranted gets the granted ones, all true when every one was; onDenied the
 * denied ones, never true when one of them may not be asked again.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
