/*
 * Defines a Binder IPC contract for a tracking-limit flag, an OAID string, a support flag and a
 * shutdown call. A service extends Stub, and a client passes the IBinder it receives to
 * Stub.asInterface. Each Proxy call writes DESCRIPTOR into a Parcel and sends it with the matching
 * TRANSACTION code. Stub.onTransact checks that header, runs the method and writes a no-exception
 * marker followed by the result, which the Proxy reads back in the same order.
 */
package com.cybefen.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * msaoaid SDK接口定义
 */
public interface MsaIdInterface extends IInterface {

    abstract class Stub extends Binder implements MsaIdInterface {
        /**
         * Written as the first token of every request and checked by enforceInterface on receipt,
         * so client and service must use the same string.
         */
        public static final String DESCRIPTOR = "com.cybefen.lib.MsaIdInterface";
        /**
         * Transaction codes are part of the wire contract: Proxy and onTransact must map each
         * method to the same number, and changing one breaks existing peers.
         */
        public static final int TRANSACTION_isTrackingLimited = 1;
        public static final int TRANSACTION_getOAID = 2;
        public static final int TRANSACTION_isSupported = 3;
        public static final int TRANSACTION_shutDown = 4;

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface on its binder returns it
         * directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when the binder lives in this process,
         * and otherwise a new Proxy on each call.
         */
        public static MsaIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof MsaIdInterface) {
                return (MsaIdInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case writes the no-exception marker before any result, since the Proxy calls
            // readException before reading the value.
            switch (code) {
                // Answers the framework's descriptor query without an interface check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isTrackingLimited: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy treats any
                    // nonzero value as true.
                    int limited = isTrackingLimited() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(limited);
                    return true;
                }
                case TRANSACTION_getOAID: {
                    data.enforceInterface(DESCRIPTOR);
                    String oaid = getOAID();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    int supported = isSupported() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(supported);
                    return true;
                }
                case TRANSACTION_shutDown:
                    data.enforceInterface(DESCRIPTOR);
                    shutDown();
                    reply.writeNoException();
                    return true;
                default:
                    // Lets Binder handle framework codes and any code not listed here.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // Client-side proxy that forwards calls to the remote binder
        private static class Proxy implements MsaIdInterface {
            /**
             * Every call goes through transact on this binder with flags 0, so each call blocks
             * until the reply arrives.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isTrackingLimited, data, reply, 0);
                    // Rethrows any exception the service side recorded, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void shutDown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_shutDown, data, reply, 0);
                    // No value comes back, but the reply is still checked so a service-side
                    // exception reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * 跟踪限制标志位获取
     *
     * @return true:限制跟踪，false：允许跟踪
     * @throws RemoteException RemoteException
     */
    boolean isTrackingLimited() throws RemoteException;

    /**
     * OAID获取
     *
     * @return OAID
     * @throws RemoteException RemoteException
     */
    String getOAID() throws RemoteException;

    /**
     * 获取支持信息
     *
     * @return true: 支持，false：不支持
     * @throws RemoteException RemoteException
     */
    boolean isSupported() throws RemoteException;

    /**
     * 关闭接口
     *
     * @throws RemoteException 抛出RemoteException异常
     */
    void shutDown() throws RemoteException;
}
