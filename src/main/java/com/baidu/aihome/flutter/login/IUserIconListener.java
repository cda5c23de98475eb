/*
 * Carries one portrait url string, which may be null, from a Binder caller to an IUserIconListener
 * implementation. Stub.asInterface returns the local object when the binder is in-process and
 * otherwise a Proxy. The Proxy's onUserIconResult writes the interface token and the url into a
 * Parcel, transacts and waits for the reply. The Stub's onTransact checks the token, reads the url
 * back and calls the implementation.
 */
package com.baidu.aihome.flutter.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the signed-in user's portrait url, null when there is none.
 */
public interface IUserIconListener extends IInterface {

    void onUserIconResult(String url) throws RemoteException;

    abstract class Stub extends Binder implements IUserIconListener {
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.login.IUserIconListener";
        static final int TRANSACTION_onUserIconResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUserIconListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Uses the in-process implementation found under DESCRIPTOR when there is one;
            // otherwise calls go through a Proxy over the remote binder.
            return (iin instanceof IUserIconListener) ? (IUserIconListener) iin : new Proxy(obj);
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
                case TRANSACTION_onUserIconResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives back null when the Proxy wrote a null url, so
                    // implementations must handle null.
                    String _arg0 = data.readString();
                    onUserIconResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUserIconListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUserIconResult(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    mRemote.transact(TRANSACTION_onUserIconResult, data, reply, 0);
                    // Rethrows locally an exception thrown by the remote onUserIconResult and
                    // written into the reply; the Parcels are recycled in finally either way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

