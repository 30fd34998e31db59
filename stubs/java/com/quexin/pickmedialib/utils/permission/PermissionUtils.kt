package com.quexin.pickmedialib.utils.permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Stand-in for pickmedialib's permission request (the maker's library, not fetched): granted
 * permissions go straight to onGranted; otherwise Android is asked and its answer is reported.
 */
object PermissionUtils {
    private var requestCount = 0

    interface PermissionCallback {
        fun onGranted()

        fun onDenied() {
        }
    }

    @JvmStatic
    fun request(activity: ComponentActivity, reason: String, callback: PermissionCallback, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("permission_" + requestCount++,
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) callback.onGranted() else callback.onDenied()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
