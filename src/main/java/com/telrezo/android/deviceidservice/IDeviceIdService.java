/*
 * Binder interface with one call, getDeviceId. Stub is the receiving side: it unpacks transaction
 * code 1 and calls the subclass's getDeviceId. Proxy is the calling side: it writes the descriptor
 * token, sends the transaction and reads back the string. asInterface chooses between the two.
 */
package com.telrezo.android.deviceidservice;

public interface IDeviceIdService extends android.os.IInterface
{
  public String getDeviceId() throws android.os.RemoteException;

  public static abstract class Stub extends android.os.Binder implements IDeviceIdService
  {
    /**
     * Proxy writes this as the interface token and enforceInterface checks it, so both sides must
     * use the same string.
     */
    public static final String DESCRIPTOR = "com.telrezo.android.deviceidservice.IDeviceIdService";
    public static final int TRANSACTION_getDeviceId = 1;

    public Stub()
    {
      // Lets queryLocalInterface in asInterface return this object directly when the caller shares
      // its process.
      attachInterface(this, DESCRIPTOR);
    }

    public static IDeviceIdService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IDeviceIdService))) {
        return ((IDeviceIdService)iin);
      }
      // Any other binder gets wrapped, so each call becomes a transaction.
      return new Proxy(obj);
    }

    @Override public android.os.IBinder asBinder()
    {
      return this;
    }

    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getDeviceId: {
          data.enforceInterface(DESCRIPTOR);
          String resultId = getDeviceId();
          // The no-exception header must come first, because Proxy's readException consumes it
          // before reading the string.
          reply.writeNoException();
          reply.writeString(resultId);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IDeviceIdService
    {
      public android.os.IBinder remote;

      public Proxy(android.os.IBinder remote)
      {
        this.remote = remote;
      }

      public android.os.IBinder asBinder()
      {
        return remote;
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      public String getDeviceId() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 makes this a blocking call that waits for the reply.
          remote.transact(Stub.TRANSACTION_getDeviceId, _data, _reply, 0);
          // Rethrows an exception the service side wrote into the reply.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          // Both parcels return to the pool even when the transaction throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
  }
}
