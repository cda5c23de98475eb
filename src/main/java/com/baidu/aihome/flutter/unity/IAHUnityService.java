/*
 * Defines a two-method Binder interface that carries message strings between processes. Stub is
 * the receiving side: a service extends it, and onTransact decodes each transaction code and calls
 * the matching method. asInterface gives callers either the local Stub itself or a Proxy that
 * marshals each call into a Parcel and sends it through transact. Caller and callee must agree on
 * DESCRIPTOR and both transaction codes. Default supplies no-op methods.
 */
package com.baidu.aihome.flutter.unity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * FLUTTER and UNITY 消息交换接口
 */
public interface IAHUnityService extends IInterface {

    /**************************************************
     * 接收FLUTTER端消息并提交到UNITY进程
     **************************************************/
    void postMsgToUnity(String message) throws RemoteException;

    /**************************************************
     * 接收UNITY端消息并提交到FLUTTER进程
     **************************************************/
    void onUnityMessage(String message) throws RemoteException;

    abstract class Stub extends Binder implements IAHUnityService {
        /**
         * Token the Proxy writes before every call and onTransact checks with enforceInterface;
         * the Stub also registers itself under this token for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.unity.IAHUnityService";
        static final int TRANSACTION_postMsgToUnity = 1;
        static final int TRANSACTION_onUnityMessage = 2;

        public Stub() {
            // Attaching the interface makes queryLocalInterface return this object, so asInterface
            // skips the Proxy when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAHUnityService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A null binder yields null, a binder whose local interface is an IAHUnityService
                // is used directly, and any other binder is wrapped in a new Proxy.
                return (iin != null && iin instanceof IAHUnityService) ? (IAHUnityService) iin : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_postMsgToUnity:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    postMsgToUnity(_arg0);
                    // Marks the reply as successful, which the proxy's readException expects
                    // before returning normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onUnityMessage:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg1 = data.readString();
                    onUnityMessage(_arg1);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAHUnityService {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**************************************************
             * 接收FLUTTER端消息并提交到UNITY进程
             **************************************************/
            @Override
            public void postMsgToUnity(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    // Flags 0 make the call synchronous. A false status hands the call to the
                    // default implementation, if one is set, and skips readException.
                    boolean _status = mRemote.transact(TRANSACTION_postMsgToUnity, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().postMsgToUnity(message);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return to the
                    // default implementation.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**************************************************
             * 接收UNITY端消息并提交到FLUTTER进程
             **************************************************/
            @Override
            public void onUnityMessage(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    // Same marshalling and fallback as postMsgToUnity, under the second
                    // transaction code.
                    boolean _status = mRemote.transact(TRANSACTION_onUnityMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onUnityMessage(message);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IAHUnityService sDefaultImpl;

        }

        /**
         * Accepts one non-null default for the life of the process: a second call throws once one
         * is set, and a null argument returns false without storing anything.
         */
        public static boolean setDefaultImpl(IAHUnityService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;

                return true;
            }
            return false;
        }

        public static IAHUnityService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IAHUnityService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onUnityMessage(String message) throws RemoteException {
        }

        @Override
        public void postMsgToUnity(String message) throws RemoteException {
        }
    }
}
