/*
 * Receiving side of the IAdService binder interface. A subclass supplies the three methods.
 * onTransact reads each incoming call's arguments from the Parcel in the order the sender wrote
 * them, calls the method, then writes a no-exception marker followed by the int result.
 * asInterface gives a client either this object directly, when it is in the same process, or an
 * IAdServiceProxy that forwards calls across processes.
 */
package com.bridefen.android.ad;

public abstract class IAdServiceStub extends android.os.Binder implements com.bridefen.android.ad.IAdService {
	private static final String DESCRIPTOR = "com.bridefen.android.ad.IAdService";

	/** Construct the stub and attach it to the interface. */
	public IAdServiceStub() {
		// Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
		// returns it instead of a proxy.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an com.bridefen.android.ad.IAdService
	 * interface, generating a proxy if needed.
	 */
	public static com.bridefen.android.ad.IAdService asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// Non-null only for a binder in this process; calls on it then skip parceling.
		android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof com.bridefen.android.ad.IAdService))) {
			return ((com.bridefen.android.ad.IAdService) iin);
		}
		return new com.bridefen.android.ad.IAdServiceProxy(obj);
	}

	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException {
		switch (code) {
		// Answers the framework's descriptor query, which checks interface identity.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_submitAdData: {
			// Rejects a parcel whose interface token differs from DESCRIPTOR before any argument
			// is read.
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			long _arg3;
			_arg3 = data.readLong();
			long _arg4;
			_arg4 = data.readLong();
			String _arg5;
			_arg5 = data.readString();
			String _arg6;
			_arg6 = data.readString();
			int _result = this.submitAdData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_submitAdDataWithTouchTimes: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			long _arg3;
			_arg3 = data.readLong();
			long _arg4;
			_arg4 = data.readLong();
			int _arg5;
			_arg5 = data.readInt();
			String _arg6;
			_arg6 = data.readString();
			String _arg7;
			_arg7 = data.readString();
			int _result = this.submitAdDataWithTouchTimes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getAd: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			// Booleans travel as ints, and any non-zero value reads as true.
			boolean _arg1 = data.readInt()!=0;
			int _result = this.getAd(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		}
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * These codes must match the ones the proxy sends; reordering them routes calls to the wrong
	 * method.
	 */
	static final int TRANSACTION_submitAdData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_submitAdDataWithTouchTimes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getAd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
