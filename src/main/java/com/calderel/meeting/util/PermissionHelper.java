package com.calderel.meeting.util;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Runtime permission requests. The answer comes to the activity's onRequestPermissionsResult with
 * request code 0; for the camera the results are camera first, then storage.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 0;
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** Camera and storage, for taking a photo and saving it. */
    public static void requestCameraPermissions(Activity activity) {
        requestPermissions(activity, CAMERA_PERMISSIONS);
    }

    public static void requestCameraPermission(Activity activity) {
        requestCameraPermissions(activity);
    }

    public static void requestPhotoPermissions(Activity activity) {
        requestCameraPermissions(activity);
    }
}
