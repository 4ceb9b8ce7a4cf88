/*
 * Client-side proxy that turns each IAdService call into a binder transaction on a remote IBinder.
 * Every method obtains request and reply Parcels, writes the interface token and then its
 * arguments in a fixed order, and transacts with the matching IAdServiceStub code. It then
 * rethrows any exception from the remote side, reads one int result and recycles both parcels. The
 * write order has to match the order in which the stub reads the arguments.
 */
package com.bridefen.android.ad;

import android.os.IBinder;
import android.os.RemoteException;

class IAdServiceProxy implements IAdService
{
    private IBinder mRemote;
    
    IAdServiceProxy(IBinder remote)
    {
        mRemote = remote;
    }

    public IBinder asBinder()
    {
        return mRemote;
    }

    public String getInterfaceDescriptor()
    {
        // This is the same string that every call writes as its interface token.
        return "com.bridefen.android.ad.IAdService";
    }
    /**
     * The parameter names differ from those in IAdService, but only their position matters,
     * because values are written in declaration order.
     */
    public int submitAdData(String positionKey, String lockName, String lockLabel, long lockId, long unLockTime, String longla, String latla) throws android.os.RemoteException
    {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
            // The token goes first so the receiving side can check the descriptor before it reads
            // any arguments.
            _data.writeInterfaceToken("com.bridefen.android.ad.IAdService");
            _data.writeString(positionKey);
            _data.writeString(lockName);
            _data.writeString(lockLabel);
            _data.writeLong(lockId);
            _data.writeLong(unLockTime);
            _data.writeString(longla);
            _data.writeString(latla);
            // Flag 0 makes this a blocking call that waits for the reply parcel.
            mRemote.transact(com.bridefen.android.ad.IAdServiceStub.TRANSACTION_submitAdData, _data, _reply, 0);
            // Throws any exception the remote side wrote into the reply before the result is read.
            _reply.readException();
            _result = _reply.readInt();
        }
        finally {
            // Runs even when transact or readException throws, so both pooled parcels are always
            // returned.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public int submitAdDataWithTouchTimes(String positionKey, String lockName, String lockLabel, long lockId, long unLockTime, int touchTimes, String longla, String latla) throws android.os.RemoteException
    {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("com.bridefen.android.ad.IAdService");
            _data.writeString(positionKey);
            _data.writeString(lockName);
            _data.writeString(lockLabel);
            _data.writeLong(lockId);
            _data.writeLong(unLockTime);
            // Apart from the transaction code, this int between unLockTime and longla is the only
            // difference on the wire from submitAdData.
            _data.writeInt(touchTimes);
            _data.writeString(longla);
            _data.writeString(latla);
            mRemote.transact(com.bridefen.android.ad.IAdServiceStub.TRANSACTION_submitAdDataWithTouchTimes, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

	@Override
	public int getAd(String screenId, boolean config) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("com.bridefen.android.ad.IAdService");
            _data.writeString(screenId);
            // Parcel gets the boolean as an int, 1 for true and 0 for false.
            _data.writeInt(config?1:0);
            mRemote.transact(com.bridefen.android.ad.IAdServiceStub.TRANSACTION_getAd, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}
}
