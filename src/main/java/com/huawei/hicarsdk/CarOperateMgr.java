/*
 * Defines a Binder interface with two calls, a connection check and a dispatch of a typed Bundle.
 * Its server-side Stub unpacks incoming transactions and calls the implementation's own
 * isConnected and dispatch. Both sides are matched by the descriptor string registered in the
 * constructor and checked on each call.
 */
package com.huawei.hicarsdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CarOperateMgr extends IInterface {
    boolean isConnected();

    void dispatch(String type, Bundle bundle);

    abstract class Stub extends Binder implements CarOperateMgr {
        public Stub() {
            this.attachInterface(this, "com.huawei.hicarsdk.ICarOperateMgr");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must equal the string passed to attachInterface, since enforceInterface rejects a
            // Parcel written for any other descriptor.
            String descriptor = "com.huawei.hicarsdk.ICarOperateMgr";
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    data.enforceInterface(descriptor);
                    boolean result = isConnected();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                case 2:
                    data.enforceInterface(descriptor);
                    String type = data.readString();
                    Bundle bundle;
                    // The caller writes an int flag before the Bundle: nonzero means a Bundle
                    // follows and zero means null, so the reads must stay in this order.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    dispatch(type, bundle);
                    reply.writeNoException();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
    }
}
