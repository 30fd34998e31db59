package com.quexin.pickmedialib.util.permission

import androidx.activity.ComponentActivity
import com.quexin.pickmedialib.utils.permission.PermissionUtils

/**
 * Stand-in for pickmedialib (the maker's library, not fetched): the same permission request as
 * PermissionUtils, under the name the camera screen uses.
 */
object PermissionHelper {
    interface Callback : PermissionUtils.PermissionCallback

    @JvmStatic
    fun request(activity: ComponentActivity, reason: String, callback: Callback, vararg permissions: String) =
        PermissionUtils.request(activity, reason, callback, *permissions)
}
