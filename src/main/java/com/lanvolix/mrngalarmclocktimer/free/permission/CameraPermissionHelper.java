/*
 * Static helpers that check for and request the camera runtime permission; a request's answer
 * comes back to the activity under CALLBACK_CAMERA_PERMISSION.
 */
package com.lanvolix.mrngalarmclocktimer.free.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraPermissionHelper {

    /**
     * Request codes that requestPermissions hands back in onRequestPermissionsResult so the
     * activity can tell requests apart.
     */
    public static final int CALLBACK_CAMERA_PERMISSION = 2;
    public static final int CALLBACK_RW_PERMISSION = 1;

    /**
     * Asks for the camera permission.
     */
    public static void requestCameraPermission(AppCompatActivity activity) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.CAMERA},
                CALLBACK_CAMERA_PERMISSION);
    }

    /**
     * Check to see if we have the camera permission.
     */
    public static boolean hasCameraPermission(Context context) {
        // Before API 23 permissions are granted at install, so the result is always true there;
        // from API 23 on it reflects the live grant state.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && hasAllPermissions(context, Manifest.permission.CAMERA))
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    private static boolean hasAllPermissions(Context context, String... permissions) {
        boolean allPermissions = true;
        for (String permission : permissions) {
            // Once one permission is found missing the flag stays false; with no permissions
            // passed the loop never runs and the result is true.
            if (!allPermissions || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissions = false;
            }
        }
        return allPermissions;
    }
}
