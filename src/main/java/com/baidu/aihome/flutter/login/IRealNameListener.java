/*
 * Carries a single real-name answer across a Binder boundary. A caller holding a remote IBinder
 * wraps it with Stub.asInterface into a Proxy. The Proxy's onRealNameResult writes the interface
 * token and the boolean, as an int, into a Parcel and transacts. On the receiving side,
 * Stub.onTransact checks the token, turns the int back into a boolean and calls the local
 * implementation. When the binder lives in the same process, asInterface returns the local object
 * and nothing is parceled.
 */
package com.baidu.aihome.flutter.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives whether the signed-in user has passed real-name checks.
 */
public interface IRealNameListener extends IInterface {

    void onRealNameResult(boolean result) throws RemoteException;

    abstract class Stub extends Binder implements IRealNameListener {
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.login.IRealNameListener";
        /**
         * Proxy sends this code and onTransact matches on it, so both ends must use the same
         * value.
         */
        static final int TRANSACTION_onRealNameResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRealNameListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local implementation registered under DESCRIPTOR by the Stub constructor is used
            // directly; any other binder is wrapped in a Proxy.
            return (iin instanceof IRealNameListener) ? (IRealNameListener) iin : new Proxy(obj);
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
                case TRANSACTION_onRealNameResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, which matches the Proxy writing 1 for true
                    // and 0 for false.
                    boolean _arg0 = data.readInt() != 0;
                    onRealNameResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRealNameListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRealNameResult(boolean result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result ? 1 : 0);
                    mRemote.transact(TRANSACTION_onRealNameResult, data, reply, 0);
                    // Rethrows here any exception the remote onTransact reported in the reply; the
                    // finally block still returns both Parcels to the pool.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

