/*
 * Stand-in for the screenshot library's PermissionConst (not served by Maven), written from this
 * app's calls: checks a runtime permission and asks for it when missing.
 */
package com.jalvazo.screenshot.model.config

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionConst {
    const val REQUEST_PERMISSION_STORY_WRITE = 0x101

    /**
     * True when [permission] is granted. Otherwise asks for it with [requestCode] and returns
     * false; when the user has refused it before, a toast names [name] first.
     */
    fun canUseThisPermission(activity: Activity, name: String, permission: String, requestCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, name, Toast.LENGTH_SHORT).show()
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        return false
    }
}
