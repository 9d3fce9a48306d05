/*
 * Base Android service exposing a binder through which the host app reports lifecycle events and
 * card removals, forwarding each to the HostCallback and ServiceDelegate methods a subclass
 * implements. Both binder methods first check the calling uid. Its package name must be the host
 * package, and on a uid's first visit the host's signing digest must also match. A passing uid is
 * remembered, so later calls skip the digest check. dispatch maps action strings to callbacks, and
 * a stop also disconnects CardManager.
 */
package com.huawei.hicarsdk.controller;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hicarsdk.CarOperateMgr;
import com.huawei.hicarsdk.card.CardManager;
import com.huawei.hicarsdk.security.SignatureUtil;
import com.huawei.hicarsdk.service.callback.HostCallback;
import com.huawei.hicarsdk.service.delegate.ServiceDelegate;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * note: AbstractCarOperationService 基础service，收取基础信息
 */
public abstract class AbstractCarOperationService extends Service implements HostCallback, ServiceDelegate {
    /**
     * Uids that already passed the check; static and synchronized, so all instances and binder
     * threads share it.
     */
    private static final Set<Integer> allowedUids = Collections.synchronizedSet(new HashSet<Integer>(1));

    private CarOperateMgr.Stub binder = new CarOperateMgr.Stub() {

        @Override
        public boolean isConnected() {
            int uid = Binder.getCallingUid();
            if(!isCallerAllowed(uid))
                return false;
            if(!allowedUids.contains(uid))
                allowedUids.add(uid);
            // Once the uid passes, the subclass's checkCaller decides the reported connection
            // state.
            return checkCaller();
        }

        @Override
        public void dispatch(String action, Bundle info) {
            int uid = Binder.getCallingUid();
            if(!isCallerAllowed(uid))
                return;
            if(!allowedUids.contains(uid))
                allowedUids.add(uid);
            Log.d("AbstractCardBuilder ", "callbcak action: " + action);
            // Action strings not listed here fall to default and do nothing.
            switch (action) {
                case "HiCarStarted":
                    onStarted(info);
                    break;
                case "HiCarStopped":
                    onStopped(info);
                    // The card connection is dropped after the subclass has handled the stop.
                    CardManager.disconnect();
                    break;
                case "HiCarCallBack":
                    onCallback(info);
                    break;
                case "HiCarRemoveCard":
                    // A missing bundle skips the callback; a bundle without cardId passes -1.
                    if (null != info)
                        onRemoveCard(info.getInt("cardId", -1));
                    break;
                default:
                    break;
            }
        }

        private boolean isCallerAllowed(int callerUid) {
            PackageManager pm = AbstractCarOperationService.this.getApplicationContext().getPackageManager();
            // A null PackageManager gives a null name, which fails the match below.
            String pkgName = pm != null ? pm.getNameForUid(callerUid) : null;

            if(!TextUtils.equals("com.huawei.hicar", pkgName)) {
                return false;
            }
            // The digest check runs only for uids not yet remembered.
            if(!allowedUids.contains(callerUid) && !SignatureUtil.isHiCarInstalled(getApplicationContext())) {
                Log.w("AbstractCardBuilder ", "caller check digest failed!");
                return false;
            }
            return true;
        }

    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


}
