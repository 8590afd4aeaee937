/*
 * Saves under "isopenble" whether the requested permissions were granted: true only when every one
 * was, false on denial or a partial grant.
 */
package org.devio.`as`.proj.biz_home.home

import com.hjq.permissions.OnPermissionCallback
import org.devio.hi.library.util.DataStoreUtils

class BleScanPermissionCallback: OnPermissionCallback {
    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        DataStoreUtils.putSyncData("isopenble",false);
    }

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            DataStoreUtils.putSyncData("isopenble",true);
        } else {
            DataStoreUtils.putSyncData("isopenble",false);
        }
    }
}
