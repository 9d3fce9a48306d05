/*
 * Checks that a car host package installed with an unexpected signing certificate is refused both
 * when cards are created and when its service binder is called. installHostWithWrongCertificate
 * registers the package, its uid and a single signature in Robolectric's package manager. The card
 * test runs twice: first with no host installed, then with the mismatched host. The service test
 * builds a subclass whose own checkCaller accepts every caller, so any refusal must come from the
 * base class.
 */
package com.huawei.hicarsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import com.huawei.hicarsdk.callback.CardCallback;
import com.huawei.hicarsdk.card.CardFactory;
import com.huawei.hicarsdk.card.CardManager;
import com.huawei.hicarsdk.controller.AbstractCarOperationService;
import com.huawei.hicarsdk.exception.HiCarException;
import com.huawei.hicarsdk.util.HiCarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowSigningInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// A car host whose certificate is not the pinned one gets no card and no service calls.
@RunWith(RobolectricTestRunner.class)
public class HostCheckTest {
    /**
     * The same uid is given to the installed package and to ShadowBinder.setCallingUid, so a
     * lookup of the caller's uid resolves to this package.
     */
    private static final int HOST_UID = 10123;
    private final Context context = RuntimeEnvironment.getApplication();

    private void installHostWithWrongCertificate() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hicar";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = HOST_UID;
        // SigningInfo cannot be filled in through public API, so Robolectric creates it and its
        // shadow is given one signature that is not the expected one.
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(info.signingInfo)).setSignatures(new Signature[]{new Signature("0a0b0c0d")});
        shadowOf(context.getPackageManager()).installPackage(info);
        // Maps the uid back to the package name, so a name lookup for the calling uid finds this
        // package.
        shadowOf(context.getPackageManager()).setNameForUid(HOST_UID, info.packageName);
    }

    @Test
    public void cardIsRefusedWithoutGenuineHost() throws Exception {
        // With no host package installed, isSupported is false and createCard throws
        // HiCarException even before a callback is supplied.
        assertFalse(HiCarUtils.isSupported(context));
        try {
            CardManager.createCard(context, CardFactory.create(context, 0, 0), null);
            fail("no host, no card");
        } catch (HiCarException expected) {
        }

        installHostWithWrongCertificate();
        // isSupported turns true as soon as the package is present, so it does not look at the
        // certificate.
        assertTrue(HiCarUtils.isSupported(context));
        List<String> results = new ArrayList<>();
        CardManager.createCard(context, CardFactory.create(context, 0, 0), new CardCallback() {
            @Override
            public void onReady() {
                results.add("failed");
            }

            @Override
            public void onCardRemoved(int id) {
                results.add("created " + id);
            }
        });
        // The list is read right after createCard with no looper idling, so the callback must run
        // during the call: exactly one onReady and no onCardRemoved.
        assertEquals(List.of("failed"), results);
        // No service connection was bound for the refused host.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void serviceIgnoresHostWithWrongCertificate() {
        installHostWithWrongCertificate();
        // create() runs the service's onCreate before onBind hands out the binder.
        RecordingService service = Robolectric.buildService(RecordingService.class).create().get();
        CarOperateMgr binder = (CarOperateMgr) service.onBind(new Intent());
        // Binder.getCallingUid now returns the host's uid during the binder calls below.
        ShadowBinder.setCallingUid(HOST_UID);
        // The binder reports itself not connected even though RecordingService.checkCaller returns
        // true.
        assertFalse(binder.isConnected());
        binder.dispatch("HiCarStarted", new Bundle());
        binder.dispatch("HiCarCallBack", new Bundle());
        // Neither dispatch reached onStarted or onCallback, so the base service blocks the host
        // before calling the subclass.
        assertTrue(service.calls.isEmpty());
    }

    /**
     * Records each callback it receives in calls, in order, so the test can assert that none were
     * made.
     */
    public static class RecordingService extends AbstractCarOperationService {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onStarted(Bundle params) {
            calls.add("started");
        }

        @Override
        public void onStopped(Bundle params) {
            calls.add("stopped");
        }

        @Override
        public void onRemoveCard(int cardId) {
            calls.add("removed");
        }

        @Override
        public boolean checkCaller() {
            // Accepting every caller here leaves the base class's own host check as the only thing
            // that can refuse the call.
            return true;
        }

        @Override
        public void onCallback(Bundle params) {
            calls.add("callback");
        }
    }
}
