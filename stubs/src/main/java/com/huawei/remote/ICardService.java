/*
 * Each proxy call writes the interface token, then its arguments, with each nullable Bundle or
 * RemoteViews led by a 0/1 presence flag; call sends it synchronously, rethrows any exception the
 * host wrote into the reply and recycles both parcels, so a data parcel is spent after one call.
 */
package com.huawei.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

/**
 * Stand-in for the car host's card service interface (com.huawei.remote.ICardService, served by
 * the host app, not by any registry): the three calls the connector makes, marshalled over the
 * host's binder (transactions 1 register, 2 update, 3 remove), or the host object itself when it
 * lives in this process.
 */
public interface ICardService extends IInterface {
    String DESCRIPTOR = "com.huawei.remote.ICardService";

    int registerCard(String callerPkg, Bundle card) throws RemoteException;

    void updateCard(int cardId, RemoteViews remoteViews, Bundle card) throws RemoteException;

    void removeCard(int cardId) throws RemoteException;

    final class CardServiceStub {
        public static ICardService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICardService) {
                return (ICardService) local;
            }
            return new Proxy(binder);
        }
    }

    final class Proxy implements ICardService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public int registerCard(String callerPkg, Bundle card) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(callerPkg);
            writeOptional(data, card);
            return call(1, data);
        }

        @Override
        public void updateCard(int cardId, RemoteViews remoteViews, Bundle card) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(cardId);
            if (remoteViews == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                remoteViews.writeToParcel(data, 0);
            }
            writeOptional(data, card);
            call(2, data);
        }

        @Override
        public void removeCard(int cardId) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(cardId);
            call(3, data);
        }

        private static void writeOptional(Parcel data, Bundle bundle) {
            if (bundle == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
        }

        // Sends one transaction; only registerCard's reply carries a value (the card id).
        private int call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
                return code == 1 ? reply.readInt() : 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
