/*
 * Checks or asks for the image and camera permissions. Both public calls only choose a permission
 * name and share one private path. That path answers at once, or registers a one-shot launcher,
 * launches it and hands the user's choice to the callback.
 */
package com.sytevia.note.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionManager {
    /**
     * SDK 33 and above asks for READ_MEDIA_IMAGES; older releases ask for READ_EXTERNAL_STORAGE.
     */
    fun checkAndRequestStoragePermission(activity: Activity, onResult: (isGranted: Boolean) -> Unit) = request(
        activity,
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
        onResult
    )

    fun checkAndRequestCameraPermission(activity: Activity, onResult: (isGranted: Boolean) -> Unit) =
        request(activity, Manifest.permission.CAMERA, onResult)

    /**
     * Answers at once when granted; otherwise asks through the activity's result registry (which
     * calls ActivityCompat.requestPermissions) and answers when the user has chosen.
     */
    private fun request(activity: Activity, permission: String, onResult: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onResult(true)
            return
        }
        // lateinit lets the callback refer to the launcher that register is still in the middle of
        // returning.
        lateinit var launcher: ActivityResultLauncher<String>
        // The activity must be a ComponentActivity or the cast throws. The key holds the
        // permission name, so camera and storage requests keep separate entries.
        launcher = (activity as ComponentActivity).activityResultRegistry
            .register("permission_$permission", ActivityResultContracts.RequestPermission()) {
                // Unregistering frees the key, so a later request for the same permission can
                // register again.
                launcher.unregister()
                onResult(it)
            }
        launcher.launch(permission)
    }
}
