/*
 * Checks runtime permissions and asks a PermissionFragment to request the missing ones, through a
 * chain where create keeps the activity, request keeps the permission names and setCallback
 * finishes the chain. setCallback records each name as granted or denied and passes the map, the
 * callback and a fixed request code to a new fragment. The fragment is attached to the activity on
 * the main thread. request has to come before setCallback, because setCallback reads the stored
 * names.
 */
package com.huawei.cloudlink.common.clpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Checks runtime permissions and asks for the missing ones through a PermissionFragment:
 * {@code PermissionRequester.create(activity).request(perms...).setCallback(callback)}.
 */
public final class PermissionRequester {
    private static final int REQUEST_CODE = 100;

    private final Activity activity;

    /**
     * Starts empty, so calling setCallback without request builds an empty map.
     */
    private String[] permissions = new String[0];

    /**
     * Rationale dialog buttons, by request code.
     */
    public interface Callback {
        void onPositiveClick(int requestCode);

        void onNegativeClick(int requestCode);
    }

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester create(Activity activity) {
        return new PermissionRequester(activity);
    }

    /**
     * Stops at the first permission that is not granted, so with two names and the first denied
     * the second is never checked. An empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Activity activity, String... permissions) {
        return hasPermissions(activity, permissions);
    }

    public PermissionRequester request(String... permissions) {
        // Holds the caller's varargs array itself. A later call replaces it.
        this.permissions = permissions;
        return this;
    }

    /**
     * Ends the chain: the fragment asks for the denied permissions and reports the whole map.
     */
    public PermissionRequester setCallback(PermissionCallback2 callback) {
        // Keys are the permission names, so a name passed twice takes a single entry.
        final HashMap<String, PermissionResult> status = new HashMap<>();
        for (String permission : permissions) {
            status.put(permission, hasPermissions(activity, permission)
                ? PermissionResult.GRANT : PermissionResult.DENIED);
        }
        PermissionUtils.checkManifestPermissions(activity, Arrays.asList(permissions));
        final PermissionFragment fragment = PermissionFragment.newInstance(status, callback, REQUEST_CODE);
        // Posting to the main looper attaches the fragment on the UI thread even when setCallback
        // runs on another thread. Either way it attaches after setCallback has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.addToActivity(activity);
            }
        });
        return this;
    }
}
