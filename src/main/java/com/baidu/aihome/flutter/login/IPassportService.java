/*
 * Declares a binder interface for sign-in state, tokens and account pages, with the usual AIDL
 * pair of classes. Stub is the server base class: it decodes incoming transactions and calls the
 * service's own methods. Proxy is the client side: it encodes each call into a Parcel and sends it
 * to the remote binder. asInterface chooses between them, using a same-process object directly and
 * wrapping a binder from another process in a Proxy. Both sides must share the descriptor string,
 * the transaction numbering, and the order in which arguments and results are written and read.
 */
package com.baidu.aihome.flutter.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Sign-in service of the main process, reached from the Flutter and Unity sides.
 */
public interface IPassportService extends IInterface {

    /**
     * Returns once the server's login returns. Since the call itself returns nothing, any outcome
     * has to come back through the listener, which crosses as a binder and may be null.
     */
    void login(ILoginListener listener) throws RemoteException;

    void logout() throws RemoteException;

    /**
     * Crosses the wire as an int, 1 or 0, and is read back as true for any non-zero value.
     */
    boolean isLogin() throws RemoteException;

    boolean isGuestLogin() throws RemoteException;

    /**
     * String results may be null, and a Parcel carries a null string back as null.
     */
    String getSessionId() throws RemoteException;

    String getPtoken() throws RemoteException;

    String getUid() throws RemoteException;

    String getUserName() throws RemoteException;

    /**
     * The url is sent as given, null included, and the reply's only payload is the cookie string.
     */
    String getCookie(String url) throws RemoteException;

    void setAgreeDangerousProtocol(boolean agreeDangerousProtocol) throws RemoteException;

    /**
     * tplList crosses as a string list, and a null list arrives as null on the server. The call
     * returns nothing, so results must go to the listener.
     */
    void getTplStoken(String tpl, List<String> tplList, ITplStokenListener listener) throws RemoteException;

    /**
     * Returns nothing; any answer has to arrive through the listener.
     */
    void getUserIconUrl(IUserIconListener listener) throws RemoteException;

    void gotoDoubleListUserPage() throws RemoteException;

    void gotoDoubleListThirdPage() throws RemoteException;

    /**
     * Both real-name calls return nothing and pass the same listener type across as a binder.
     */
    void isRealName(IRealNameListener listener) throws RemoteException;

    void entryRealName(IRealNameListener listener) throws RemoteException;

    void entryAccountCenter() throws RemoteException;

    /**
     * Carries no arguments and no result; only the fact of the call reaches the service.
     */
    void onPassportLoginChange() throws RemoteException;

    void setXiRangUserId(String userId) throws RemoteException;

    /**
     * Server-side base class: a service subclasses it and implements the interface methods. The
     * binder this object becomes is what other processes receive.
     */
    abstract class Stub extends Binder implements IPassportService {
        /**
         * Names the interface. It is written as the first token of every request, checked by
         * enforceInterface, and used by queryLocalInterface to find the local object, so both
         * processes must use the identical string.
         */
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.login.IPassportService";
        /**
         * Codes are positional from FIRST_CALL_TRANSACTION, one per method, nineteen in all up to
         * + 18. Client and server must agree, so inserting a method renumbers every code after it,
         * while appending leaves the existing ones intact.
         */
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isLogin = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isGuestLogin = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSessionId = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPtoken = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getUid = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getUserName = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getCookie = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setAgreeDangerousProtocol = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getTplStoken = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getUserIconUrl = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_gotoDoubleListUserPage = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_gotoDoubleListThirdPage = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_isRealName = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_entryRealName = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_entryAccountCenter = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_onPassportLoginChange = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setXiRangUserId = IBinder.FIRST_CALL_TRANSACTION + 18;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface on this binder
            // returns it. That is what lets asInterface skip the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassportService asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, the binder is the Stub itself, so calls run directly on the
            // caller's thread with no parcels. From another process, queryLocalInterface gives
            // null, so a Proxy marshals each call.
            return (iin instanceof IPassportService) ? (IPassportService) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder; Proxy.asBinder instead returns the remote binder it
            // wraps.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the code. Each case checks the token, reads the arguments in the order
            // Proxy wrote them, calls the implementation, and writes the no-exception marker
            // before any result.
            switch (code) {
                // Asks which interface this binder implements. The request carries no token, so it
                // is answered before any check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_login: {
                    // Throws SecurityException when the request's token is not DESCRIPTOR, so a
                    // request built for another interface is refused.
                    data.enforceInterface(DESCRIPTOR);
                    ILoginListener _arg0 = ILoginListener.Stub.asInterface(data.readStrongBinder());
                    login(_arg0);
                    // The marker goes first, so the Proxy's readException finds it; for a void
                    // call nothing else follows.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isLogin();
                    reply.writeNoException();
                    // True is written as 1 and false as 0; the Proxy treats any non-zero int as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isGuestLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isGuestLogin();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSessionId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getSessionId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPtoken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getPtoken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCookie: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = getCookie(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setAgreeDangerousProtocol: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag crosses as an int, and any non-zero value is read as true.
                    boolean _arg0 = data.readInt() != 0;
                    setAgreeDangerousProtocol(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTplStoken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Reads the tpl string, then the string list, then the listener binder, the
                    // order getTplStoken in Proxy writes them; reading in any other order would
                    // misparse the parcel.
                    List<String> _arg1 = data.createStringArrayList();
                    ITplStokenListener _arg2 = ITplStokenListener.Stub.asInterface(data.readStrongBinder());
                    getTplStoken(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserIconUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    IUserIconListener _arg0 = IUserIconListener.Stub.asInterface(data.readStrongBinder());
                    getUserIconUrl(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_gotoDoubleListUserPage: {
                    data.enforceInterface(DESCRIPTOR);
                    gotoDoubleListUserPage();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_gotoDoubleListThirdPage: {
                    data.enforceInterface(DESCRIPTOR);
                    gotoDoubleListThirdPage();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRealName: {
                    data.enforceInterface(DESCRIPTOR);
                    IRealNameListener _arg0 = IRealNameListener.Stub.asInterface(data.readStrongBinder());
                    isRealName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_entryRealName: {
                    data.enforceInterface(DESCRIPTOR);
                    IRealNameListener _arg0 = IRealNameListener.Stub.asInterface(data.readStrongBinder());
                    entryRealName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_entryAccountCenter: {
                    data.enforceInterface(DESCRIPTOR);
                    entryAccountCenter();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPassportLoginChange: {
                    data.enforceInterface(DESCRIPTOR);
                    onPassportLoginChange();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setXiRangUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    setXiRangUserId(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here, such as a dump request, go to Binder's own handling,
                    // which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process: each method turns its call into one
         * synchronous transaction and decodes the reply.
         */
        private static class Proxy implements IPassportService {
            /**
             * Set once in the constructor; every call is sent through this binder.
             */
            private final IBinder mRemote;

            /**
             * asInterface calls this only after its null check, so the binder here is non-null.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void login(ILoginListener listener) throws RemoteException {
                // Parcels come from a pool and are recycled in finally even when transact or
                // readException throws, so neither is used after release.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is written as a null binder. Otherwise its binder goes
                    // across so the server can call back into this process.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes this a two-way call: the thread blocks until the server's
                    // onTransact returns, and a RemoteException is thrown if the remote process
                    // has died.
                    mRemote.transact(TRANSACTION_login, data, reply, 0);
                    // Rethrows an exception the server wrote into the reply in place of the
                    // no-exception marker. This must run before any result is read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_logout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLogin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isLogin, data, reply, 0);
                    reply.readException();
                    // The result is read inside try, before finally recycles the reply.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isGuestLogin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isGuestLogin, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSessionId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSessionId, data, reply, 0);
                    reply.readException();
                    // A null string written by the server comes back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPtoken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPtoken, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUid, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUserName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUserName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getCookie(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments follow the interface token in the order the stub reads them.
                    data.writeString(url);
                    mRemote.transact(TRANSACTION_getCookie, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAgreeDangerousProtocol(boolean agreeDangerousProtocol) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0, matching the stub's readInt() != 0.
                    data.writeInt(agreeDangerousProtocol ? 1 : 0);
                    mRemote.transact(TRANSACTION_setAgreeDangerousProtocol, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getTplStoken(String tpl, List<String> tplList, ITplStokenListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tpl);
                    // A null list is carried as null, and createStringArrayList on the stub side
                    // returns null for it.
                    data.writeStringList(tplList);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_getTplStoken, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getUserIconUrl(IUserIconListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_getUserIconUrl, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void gotoDoubleListUserPage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_gotoDoubleListUserPage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void gotoDoubleListThirdPage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_gotoDoubleListThirdPage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void isRealName(IRealNameListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_isRealName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void entryRealName(IRealNameListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_entryRealName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void entryAccountCenter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_entryAccountCenter, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPassportLoginChange() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Carries nothing beyond the token, and the reply holds only the exception
                    // marker.
                    mRemote.transact(TRANSACTION_onPassportLoginChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setXiRangUserId(String userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null userId is written as a null string and arrives as null.
                    data.writeString(userId);
                    mRemote.transact(TRANSACTION_setXiRangUserId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

