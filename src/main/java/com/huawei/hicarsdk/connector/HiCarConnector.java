/*
 * Process-wide client for the host card service. It binds to the host package only when that
 * package's signing digest matches, then relays card register, update and remove calls over the
 * resulting binder. runWhenConnected either calls back at once or queues the callback until
 * onServiceConnected drains the queue; onNullBinding drains it with onFailed instead. The binder
 * and the connected flag are shared state that unbind and onServiceDisconnected reset, and the
 * card calls only log when no binder is held. The single instance comes from getInstance and keeps
 * the first Context passed.
 */
package com.huawei.hicarsdk.connector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;

import com.huawei.remote.ICardService;
import com.huawei.hicarsdk.callback.BindCallback;
import com.huawei.hicarsdk.security.SignatureUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * note: HiCarConnector: connects to the HiCar card service
 */
public class HiCarConnector implements ServiceConnection {
    /**
     * The Context from the first getInstance call, used for the signature check and for binding
     * and unbinding.
     */
    private Context context;
    /**
     * Callbacks waiting for the next connection; guarded by lock, and emptied on connect or on a
     * null binding.
     */
    private List<BindCallback> pendingCallbacks = new ArrayList<>(1);
    private AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Null whenever no connection is live; each card call checks it before use.
     */
    private ICardService service;
    private static HiCarConnector instance;

    private HiCarConnector(Context context) {
        this.context = context;
    }

    /**
     * start card service
     */
    private void bindService() {
        // The signature check is repeated here, so a direct caller such as onBindingDied also
        // never binds to a package that fails it.
        if (!SignatureUtil.isHiCarInstalled(context)) {
            Log.w("HiCarConnector ", "is not have hicar");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.huawei.hicar.ACTION_CONNECT");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.huawei.hicar");
        // BIND_AUTO_CREATE starts the service if needed; the outcome arrives later through the
        // ServiceConnection callbacks.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);

        Log.d("HiCarConnector ", "bindRemoteCardService: ");
    }

    /**
     * 绑定服务，并在连接成功后通知回调
     * @param callback : callback run once the service is connected
     */
    public void runWhenConnected(BindCallback callback) {
        // A rejected host fails the callback at once.
        if (!SignatureUtil.isHiCarInstalled(context)) {
            Log.w("HiCarConnector ", "is not have hicar");
            callback.onFailed();
            return;
        }
        bindService();

        // Checking the flag and queueing happen under the same lock that onServiceConnected holds
        // while draining, so a callback cannot be queued just after the drain and be left waiting.
        synchronized (lock) {
            if (connected.get()) {
                callback.onConnected();
                return;
            }
            pendingCallbacks.add(callback);
        }
    }

    /**
     * stop card service
     */
    public void unbind() {
        // unbindService is called before the flag and binder are cleared.
        context.unbindService(this);
        connected.set(false);

        service = null;

        Log.d("HiCarConnector ", "unbindRemoteCardService: ");
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        Log.d("HiCarConnector ", "onServiceConnected: component = " + componentName);
        // asInterface wraps the raw binder in the card service interface that the card calls use.
        service = ICardService.CardServiceStub.asInterface(binder);

        // Setting the flag and draining under the lock runs each callback queued so far once;
        // clear empties the queue for the next connection.
        synchronized (lock) {
            connected.set(true);
            for (BindCallback callback : pendingCallbacks) {
                callback.onConnected();
            }
            pendingCallbacks.clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d("HiCarConnector ", "onServiceDisconnected: component = " + componentName);
        // Only the binder and flag are cleared; queued callbacks stay and run on a later
        // connection.
        service = null;
        connected.set(false);
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        Log.d("HiCarConnector ", "onBindingDied: component = " + componentName);
        // A dead binding is released and then requested again, which still goes through the
        // signature check.
        unbind();
        bindService();
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        Log.d("HiCarConnector ", "onNullBinding: component = " + componentName);
        // A null binding means this bind will not connect, so every waiting callback is failed and
        // the queue emptied before unbinding.
        synchronized (lock) {
            for (BindCallback callback : pendingCallbacks) {
                callback.onFailed();
            }
            pendingCallbacks.clear();
        }
        unbind();
    }

    public boolean isConnected(){
        return connected.get();
    }

    /**
     * Register a card
     *
     * @param callerPkg    String the info should have sender's pkg name
     * @param card         Bundle card
     * @return the card id, or -1 on failure
     */
    public int registerCard(String callerPkg, Bundle card) {
        // -1 is returned when no binder is held or when the remote call throws.
        int id = -1;
        if (service == null) {
            Log.d("HiCarConnector ", "registerCard: service is not connected!");
        } else {
            try {
                id = service.registerCard(callerPkg, card);
            } catch (RemoteException e) {
                Log.i("HiCarConnector ", "register card find a remote exception! "+e.getMessage());
            }
            Log.d("HiCarConnector ", "registerCard: package = " + callerPkg + ", cardId = " + id + ", params = " + card);
        }
        return id;
    }

    /**
     * Failures are only logged, and the caller gets no result either way.
     */
    public void updateCard(int cardId, RemoteViews remoteViews, Bundle card) {
        if (service == null) {
            Log.d("HiCarConnector ", "updateCard: service is not connected!");
        } else {
            try {
                service.updateCard(cardId, remoteViews, card);
            } catch (RemoteException e) {
                Log.i("HiCarConnector ", "updateCard find a remote exception! "+e.getMessage());
            }
            Log.d("HiCarConnector ", "updateCard: cardId = " + cardId);
        }
    }

    public void removeCard(int cardId) {
        // When not connected, a callback that removes the card is queued so the removal runs once
        // a connection is made.
        if(!isConnected()){
            BindCallback callback = new BindCallback() {
                @Override
                public void onConnected() {
                    try {
                        service.removeCard(cardId);
                    } catch (RemoteException e) {
                        Log.i("HiCarConnector ", "removeCard find a remote exception! "+e.getMessage());
                    }
                }

                @Override
                public void onFailed() { }
            };
            synchronized (lock) {
                pendingCallbacks.add(callback);
            }
        }
        if (service == null) {
            Log.d("HiCarConnector ", "removeCard: service is not connected!");
        } else {
            try {
                service.removeCard(cardId);
            } catch (RemoteException e) {
                Log.i("HiCarConnector ", "removeCard find a remote exception! "+e.getMessage());
            }
            Log.d("HiCarConnector ", "removeCard: cardId = " + cardId);
        }
    }

    /**
     * Static lock guarding the pending-callback queue of the single instance.
     */
    private static final Object lock = new Object();

    /**
     * Synchronized on the class so two first callers cannot build two instances; Context arguments
     * after the first are ignored.
     */
    public static synchronized HiCarConnector getInstance(Context context) {
        if (instance == null) {
            instance = new HiCarConnector(context);
        }
        return instance;
    }
}
