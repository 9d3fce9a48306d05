/*
 * Tests the permission requester under Robolectric, with RECORD_AUDIO granted in advance and
 * CAMERA left for each test to set. request() asks for both permissions and keeps a copy of the
 * callback's map. answer() stands in for the system dialog: it reads the permission names from the
 * intent the activity started and replies with whatever the shadow application grants at that
 * moment. A test therefore grants or denies CAMERA between request() and answer(), and the reply
 * carries that choice. The tests check that only the missing permission reaches the dialog, that a
 * fully granted request calls back without leaving a fragment, and that a denial comes back as
 * DENIED.
 */
package com.huawei.cloudlink.common.clpermission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private Activity activity;
    private ShadowApplication system;
    /**
     * Stays null until the callback has run, which the first test uses to show that nothing is
     * reported before the dialog is answered.
     */
    private Map<String, PermissionResult> result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        system = shadowOf((Application) RuntimeEnvironment.getApplication());
        // AUDIO is granted for every test, so CAMERA is the only permission that can be missing.
        system.grantPermissions(AUDIO);
    }

    private void request() {
        PermissionRequester.create(activity).request(CAMERA, AUDIO).setCallback(new PermissionCallback2() {
            @Override
            public void onPermissionsResult(Map<String, PermissionResult> statusMap, int requestCode) {
                // Copied into a field so the assertions can read the map after the callback has
                // returned.
                result = new HashMap<>(statusMap);
            }
        });
        // Drains the main looper, so anything the requester posted has run before request()
        // returns, including an immediate callback when nothing is missing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the permission dialog: answers the request with what the user chose. */
    private String[] answer() {
        // getNextStartedActivityForResult consumes the started intent, so answer() can be called
        // only once for each request.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] grants = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Gives PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) from the shadow's grants, so
            // the reply mirrors what the test granted or denied just before.
            grants[i] = activity.checkSelfPermission(asked[i]);
        }
        Intent answer = new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants);
        // Delivers the reply as the result of the dialog intent, which is how the outcome reaches
        // whoever started the request.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    @Test
    public void missingPermissionIsAskedAndGrantReachesCallback() {
        request();
        // Nothing may be reported while CAMERA is still pending.
        assertNull(result);
        // Granting after request() plays the user accepting, so answer() reports 0 for CAMERA.
        system.grantPermissions(CAMERA);
        assertArrayEquals(new String[] {CAMERA}, answer());
        assertNotNull(result);
        assertEquals(PermissionResult.GRANT, result.get(CAMERA));
        assertEquals(PermissionResult.GRANT, result.get(AUDIO));
    }

    @Test
    public void grantedPermissionsReachCallbackAtOnceAndLeaveNoFragment() {
        system.grantPermissions(CAMERA);
        request();
        assertEquals(PermissionResult.GRANT, result.get(CAMERA));
        // The activity class name is the tag the requester's fragment is looked up by, and null
        // means no fragment was left behind.
        assertNull(activity.getFragmentManager().findFragmentByTag(Activity.class.getName()));
    }

    @Test
    public void deniedPermissionReachesCallbackAsDenied() {
        request();
        // With CAMERA denied, checkSelfPermission returns -1 and the reply carries that denial,
        // while AUDIO, granted beforehand, still comes back as GRANT.
        system.denyPermissions(CAMERA);
        answer();
        assertEquals(PermissionResult.DENIED, result.get(CAMERA));
        assertEquals(PermissionResult.GRANT, result.get(AUDIO));
    }
}
