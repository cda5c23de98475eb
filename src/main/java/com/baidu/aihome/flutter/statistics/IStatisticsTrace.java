/*
 * Binder interface for sending statistics events across processes through four calls taking one or
 * two strings. Stub is the receiving side: an implementation subclasses it, and onTransact unpacks
 * each numbered transaction from the Parcel and calls the matching method. Proxy is the sending
 * side: it writes the interface token and arguments, makes a blocking transact, and rethrows any
 * exception recorded in the reply. asInterface chooses between a same-process object and a new
 * Proxy. Default is a do-nothing implementation.
 */
package com.baidu.aihome.flutter.statistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStatisticsTrace extends IInterface {
    abstract class Stub extends Binder implements IStatisticsTrace {
        /**
         * Interface token written first by Proxy and checked by enforceInterface on every incoming
         * call, so both sides must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.statistics.IStatisticsTrace";
        /**
         * Transaction codes shared by Proxy and onTransact; each code must map to the same method
         * and argument order on both sides.
         */
        static final int TRANSACTION_event = 1;
        static final int TRANSACTION_eventWithParams = 2;
        static final int TRANSACTION_eventWeb = 3;
        static final int TRANSACTION_eventDeeplink = 4;

        /** Construct the stub and attach it to the interface
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it directly within the process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IStatisticsTrace interface, generating
         * a proxy if needed.
         */
        public static IStatisticsTrace asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder in the same process yields the Stub itself and calls skip Parcel
            // marshalling. Otherwise the binder is remote and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IStatisticsTrace))) {
                return ((IStatisticsTrace) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query so callers can check which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_event: {
                    // enforceInterface throws SecurityException on a token mismatch, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.event(_arg0);
                    // Writes the success marker that the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_eventWithParams: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    // Read after the first string, matching the Proxy's write order of id then
                    // params.
                    _arg1 = data.readString();
                    this.eventWithParams(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_eventWeb: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.eventWeb(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_eventDeeplink: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.eventDeeplink(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unrecognized codes go to Binder's default handling, which covers framework
                    // codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IStatisticsTrace {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void event(String id) throws RemoteException {
                // Parcels come from a shared pool and go back in finally, even when transact
                // throws RemoteException.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    // Flags 0 makes this a two-way call: the caller blocks until the remote method
                    // returns and the reply is filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_event, data, _reply, 0);
                    // transact returns false when the remote side does not handle this code. The
                    // call then goes to the default implementation, if one was registered.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().event(id);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void eventWithParams(String id, String params) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    data.writeString(params);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_eventWithParams, data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().eventWithParams(id, params);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void eventWeb(String id, String params) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    data.writeString(params);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_eventWeb, data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().eventWeb(id, params);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void eventDeeplink(String id) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_eventDeeplink, data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().eventDeeplink(id);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Process-wide fallback that every Proxy uses when a transaction goes unhandled; set
             * through Stub.setDefaultImpl.
             */
            public static IStatisticsTrace sDefaultImpl;
        }

        /**
         * Accepts a non-null implementation once. A later call after one succeeds throws
         * IllegalStateException, and null returns false without changing anything.
         */
        public static boolean setDefaultImpl(IStatisticsTrace impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation of IStatisticsTrace.
         */
        public static IStatisticsTrace getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    void event(String id) throws RemoteException;

    void eventWithParams(String id, String params) throws RemoteException;

    void eventWeb(String id, String params) throws RemoteException;

    void eventDeeplink(String id) throws RemoteException;

    /**
     * No-op implementation: every event method does nothing and asBinder returns null, so it has
     * no remote side at all.
     */
    class Default implements IStatisticsTrace {
        @Override
        public void event(String id) throws RemoteException {
        }

        @Override
        public void eventWithParams(String id, String params) throws RemoteException {
        }

        @Override
        public void eventWeb(String id, String params) throws RemoteException {
        }

        @Override
        public void eventDeeplink(String id) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
