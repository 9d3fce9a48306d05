/*
 * Maps a string permission type to the Android permission names and request code that go with it,
 * checks whether those permissions are held, and shows a rationale dialog. getPermissionNames and
 * getRequestCode accept the same eight type keys, and hasPermissionType builds on
 * getPermissionNames. showRationale looks for a dialog under a fixed tag before creating one, so
 * repeated calls while that dialog is present do nothing.
 */
package com.huawei.cloudlink.common.clpermission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;

import com.huawei.ecs.mtk.log.LogUI;

public class PermissionHelper {
    public PermissionHelper() {
    }

    /**
     * An unknown type, including a known one in different case, throws IllegalArgumentException; a
     * null type throws NullPointerException from the string switch.
     */
    public static String[] getPermissionNames(String permissionType) {
        String[] permissions;
        switch(permissionType) {
            case "AUDIO_PERMISSION":
                permissions = new String[]{"android.permission.RECORD_AUDIO"};
                break;
            case "CAMERA_PERMISSION":
                permissions = new String[]{"android.permission.CAMERA"};
                break;
            case "PHONE_PERMISSION":
                permissions = new String[]{"android.permission.READ_PHONE_STATE"};
                break;
            case "STORAGE_PERMISSION":
                permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                break;
            case "AUDIO_AND_CAMERA_PERMISSION":
                permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
                break;
            case "TAKE_CAMERA_PERMISSION":
                // Audio, camera and write storage, but not read storage.
                permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
                break;
            case "LAUNCH_PERMISSION":
                permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
                break;
            case "SDK_LAUNCH_PERMISSION":
                // The union of the phone, storage, audio and camera permissions.
                permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
                break;
            default:
                throw new IllegalArgumentException("permission type not found");
        }

        return permissions;
    }

    public static int getRequestCode(String permissionType) {
        // 107 is the default and survives only for the two launch types, which share it; every
        // other known type overwrites it, and an unknown type throws before it is returned.
        int requestCode = 107;
        switch(permissionType) {
            case "AUDIO_PERMISSION":
                requestCode = 102;
                break;
            case "CAMERA_PERMISSION":
                requestCode = 101;
                break;
            case "PHONE_PERMISSION":
                requestCode = 103;
                break;
            case "STORAGE_PERMISSION":
                requestCode = 104;
                break;
            case "AUDIO_AND_CAMERA_PERMISSION":
                requestCode = 105;
                break;
            case "TAKE_CAMERA_PERMISSION":
                requestCode = 106;
                break;
            case "LAUNCH_PERMISSION":
            case "SDK_LAUNCH_PERMISSION":
                break;
            default:
                throw new IllegalArgumentException("permission type is not found");
        }

        return requestCode;
    }

    public static boolean hasPermissionType(Context context, String permissionType) {
        boolean granted;
        try {
            // Any exception, such as the IllegalArgumentException for an unknown type, is logged
            // and reported as not granted, so an unknown type reads as false instead of throwing.
            granted = PermissionRequester.hasPermissions(context, getPermissionNames(permissionType));
        } catch (Exception exception) {
            LogUI.e(exception.getMessage());
            granted = false;
        }

        return granted;
    }

    public static boolean hasPermissions(Context context, String permission) {
        // Checks one raw permission name, without the type mapping.
        return PermissionRequester.hasPermissions(context, permission);
    }

    public static void showRationale(@NonNull Activity activity, @NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... permissions) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // This is the same tag passed to showIfAllowed below, so a dialog already added under it
        // blocks a second one.
        android.app.Fragment existing = fragmentManager.findFragmentByTag("CLRationaleDialogFragment");
        if(existing instanceof RationaleDialogFragment) {
            Log.d("CLEasyPermission", "Found existing fragment, not showing rationale.");
        } else {
            RationaleDialogFragment dialogFragment = RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, permissions);
            dialogFragment.showIfAllowed(fragmentManager, "CLRationaleDialogFragment");
        }
    }
}
