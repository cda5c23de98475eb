/*
 * Binder interface with one call, getSupplementaryDid, which returns a string. Stub decodes
 * transaction code 1 in onTransact and writes the result string after the no-exception marker.
 * Proxy writes the interface token, sends code 1, and reads the marker and then the string.
 * asInterface returns the object itself within the same process and a Proxy around the binder
 * otherwise.
 */
package com.torvetec.msa.SupplementaryDID;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDidAidlInterface extends IInterface {
    String getSupplementaryDid() throws RemoteException;

    public static abstract class Stub extends Binder implements IDidAidlInterface {
        public static final String DESCRIPTOR = "com.torvetec.msa.SupplementaryDID.IDidAidlInterface";
        /**
         * Both sides use this constant; the value 1 is also IBinder.FIRST_CALL_TRANSACTION.
         */
        public static final int TRANSACTION_getSupplementaryDid = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDidAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder yields null rather than a Proxy.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDidAidlInterface) {
                return (IDidAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSupplementaryDid:
                    // Rejects a Parcel whose interface token differs from DESCRIPTOR before
                    // calling the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSupplementaryDid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IDidAidlInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getSupplementaryDid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSupplementaryDid, _data, _reply, 0);
                    // readException rethrows any error the remote wrote into the reply; the string
                    // follows the marker.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both Parcels are recycled even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
