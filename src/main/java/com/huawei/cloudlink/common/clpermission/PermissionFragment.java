/*
 * A headless fragment that asks the user for each permission marked DENIED in a shared status map,
 * then reports the map back. addToActivity attaches it on the main thread, and onActivityCreated
 * runs requestDeniedPermissions. That method either calls back at once, when nothing is denied, or
 * asks the system for the denied permissions. onRequestPermissionsResult writes each outcome into
 * the same map, calls the callback and removes the fragment. A matching onActivityResult re-runs
 * the denied check 500 ms later through run().
 */
package com.huawei.cloudlink.common.clpermission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The type Permission fragment.
 */
public final class PermissionFragment extends Fragment implements Runnable {
    /**
     * Set on the first activity result whose code matches, so later matching results do not
     * schedule another re-check.
     */
    private boolean resultReceived;

    private int requestCode;

    private PermissionCallback2 callback;

    /**
     * Keys are permission names. Only entries whose value is DENIED are requested; the others pass
     * through to the callback unchanged.
     */
    private HashMap<String, PermissionResult> permissionStatus = new HashMap<>();

    /**
     * New instance permission fragment.
     *
     * @param permissionStatus the permission status
     * @param callback the callback
     * @param requestCode the request code
     * @return the permission fragment
     */
    public static PermissionFragment newInstance(HashMap<String, PermissionResult> permissionStatus,
        PermissionCallback2 callback, int requestCode) {
        // A non-positive code is only logged; the fragment is still built with it.
        if (requestCode <= 0) {
            Log.e("CLEasyPermission", "request code is require");
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.requestCode = requestCode;
        fragment.setPermissionStatus(permissionStatus);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     *  set callback
     *
     * @param callback the callback
     */
    public void setCallback(PermissionCallback2 callback) {
        this.callback = callback;
    }

    /**
     * set Permission status
     *
     * @param permissionStatus the permission status
     */
    public void setPermissionStatus(HashMap<String, PermissionResult> permissionStatus) {
        // The caller's map object is stored, not a copy, so the updates made in
        // onRequestPermissionsResult are visible through the caller's own reference.
        this.permissionStatus = permissionStatus;
    }

    /**
     * add to activity for request
     *
     * @param activity the activity
     */
    public void addToActivity(Activity activity) {
        if (activity == null) {
            throw new RuntimeException("activity is null!!");
        }

        // Compares loopers so that the fragment transaction is always started from the UI thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("you must request permission in main thread!!");
        }

        // The tag is the activity's class name. commit() is asynchronous, so the request itself
        // starts later, in onActivityCreated.
        activity.getFragmentManager()
            .beginTransaction()
            .add(this, activity.getClass().getName())
            .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultReceived) {
            if (requestCode == this.requestCode) {
                resultReceived = true;
                // Posting on the decor view with a 500 ms delay lets the activity come back to the
                // foreground before run() checks again. Results with another code are ignored.
                getActivity().getWindow().getDecorView().postDelayed(this, 500);
            }
        }
    }

    @Override
    public void run() {
        requestDeniedPermissions();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestDeniedPermissions();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestDeniedPermissions() {
        // Collects the keys whose status is exactly DENIED. For example, {CAMERA: GRANT,
        // RECORD_AUDIO: DENIED} yields [RECORD_AUDIO].
        ArrayList<String> deniedList = new ArrayList<>();
        for (Map.Entry<String, PermissionResult> entry : permissionStatus.entrySet()) {
            if (entry.getValue() == PermissionResult.DENIED) {
                deniedList.add(entry.getKey());
            }
        }

        for (String perm : deniedList) {
            Log.i("CLEasyPermission", "need request perms：" + perm);
        }

        // Nothing denied: the current map is reported at once, and the fragment is removed
        // after the callback.
        if (deniedList.isEmpty() && callback != null) {
            Log.i("CLEasyPermission", "no need request permission ,callback");
            callback.onPermissionsResult(permissionStatus, requestCode);
            getFragmentManager().beginTransaction().remove(this).commit();
            return;
        }

        // An empty list reaches this point only when callback is null, and then no request is
        // made.
        String[] arr = deniedList.toArray(new String[deniedList.size()]);
        if (arr.length != 0) {
            requestPermissions(arr, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        if (requestCode != this.requestCode) {
            Log.i("CLEasyPermission", "requestCode is different, ignore");
            return;
        }
        // Assumes grantResults is index-aligned with permissions, as the framework delivers them.
        for (int i = 0; i < permissions.length; i++) {
            Log.i(
                "CLEasyPermission",
                "onRequestPermissionsResult return result，perm：" + permissions[i]
                    + "  need perm：" + grantResults[i]);
            String permission = permissions[i];
            // For the install-packages permission the platform grant code is ignored. The status
            // comes from canRequestInstall instead, which reflects the per-app install setting on
            // Android O and later.
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                if (PermissionUtils.canRequestInstall(getActivity().getApplicationContext())) {
                    permissionStatus.put(permission, PermissionResult.GRANT);
                } else {
                    permissionStatus.put(permission, PermissionResult.DENIED);
                }
            } else {
                permissionStatus.put(permissions[i],
                    grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? PermissionResult.GRANT : PermissionResult.DENIED);
            }
        }
        Set<Map.Entry<String, PermissionResult>> entries = permissionStatus.entrySet();
        Log.i("CLEasyPermission", "result：");

        for (Map.Entry<String, PermissionResult> entry : entries) {
            Log.i(
                "CLEasyPermission",
                "perm：" + entry.getKey() + "  status：" + entry.getValue());
        }
        // The callback gets the whole map, including entries that were already granted before the
        // request.
        if (callback != null) {
            callback
                .onPermissionsResult(permissionStatus, requestCode);
        }
        // The fragment is removed after every matching result, so each instance serves a single
        // request round.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
