/*
 * An AIDL-style binder interface for a single boolean, whether the user accepted the privacy
 * terms, which any process can read and set. Stub decodes the two transactions and calls the
 * implementation. Proxy encodes each call, transacts synchronously and recycles both parcels in a
 * finally block. The boolean crosses as an int: 1 for true, 0 for false.
 */
package com.baidu.xirang.framework.service.privacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Keeps whether the user agreed to the privacy terms, for every process.
 */
public interface IPrivacyService extends IInterface {

    void setPrivacyState(boolean state) throws RemoteException;

    boolean getPrivacyState() throws RemoteException;

    abstract class Stub extends Binder implements IPrivacyService {
        private static final String DESCRIPTOR = "com.baidu.xirang.framework.service.privacy.IPrivacyService";
        /**
         * Set is the first call code and get is the second; both sides must number them alike.
         */
        static final int TRANSACTION_setPrivacyState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPrivacyState = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Inside its own process the local Stub is returned as is. Any other binder is wrapped in
         * a Proxy.
         */
        public static IPrivacyService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IPrivacyService) ? (IPrivacyService) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setPrivacyState:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true, so a peer that sends 2 still sets the state
                    // to true.
                    setPrivacyState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPrivacyState:
                    data.enforceInterface(DESCRIPTOR);
                    boolean state = getPrivacyState();
                    reply.writeNoException();
                    // The result is written after writeNoException because the proxy calls
                    // readException before readInt.
                    reply.writeInt(state ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPrivacyService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setPrivacyState(boolean state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state ? 1 : 0);
                    // Flag 0 blocks until setPrivacyState returns in the service. An exception
                    // raised there is rethrown by readException.
                    mRemote.transact(TRANSACTION_setPrivacyState, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getPrivacyState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPrivacyState, data, reply, 0);
                    reply.readException();
                    // The result is read inside the try, before the finally block recycles the
                    // reply.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
