/*
 * Binder interface through which a download service reports progress to a client: exceptions,
 * start, stop, preparation, completion, and completion of page XML and page resources. Stub is the
 * receiving side: a client extends it, and onTransact picks the method by transaction code and
 * calls it. Proxy is the sending side that asInterface returns for a binder in another process.
 * Each Proxy method writes the interface token and arguments into a Parcel, makes a blocking
 * transact, and rethrows any exception the remote side reported. Codes and argument order must
 * match on both sides.
 */
package com.bridefen.android.online.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.bridefen.android.online.models.Turn;

public interface AIDL_OnlineCallBack extends IInterface {

	/** 下载异常：异常类型和出错的文件名 */
	public void onException(int type, String fileName) throws RemoteException;

	/** 开始下载 */
	public void onStartDown() throws RemoteException;

	/** 停止下载 */
	public void onStopDown() throws RemoteException;

	/** 准备下载 */
	public void onPrepare() throws RemoteException;

	/** 整本下载完成 */
	public void onComplete() throws RemoteException;

	/** 页面XML和缩略图下载完成 */
	public void onFinishedXml(int pkgID, int contentID) throws RemoteException;

	/** 某页的资源下载完成 */
	public void onFinishedResOfXml(Turn turn) throws RemoteException;

	/**
	 * Abstract receiving side; a subclass supplies the seven callbacks.
	 */
	public abstract static class Stub extends Binder implements AIDL_OnlineCallBack {

		/**
		 * Token that Proxy writes first and enforceInterface checks on every call; both sides must
		 * use the same string.
		 */
		private static final String DESCRIPTOR = "com.bridefen.android.online.service.AIDL_OnlineCallBack";
		/**
		 * Codes are consecutive offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy
		 * sends these same constants, so the remote peer must use the same numbering.
		 */
		static final int TRANSACTION_onException = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_onStartDown = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onStopDown = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onPrepare = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_onFinishedXml = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onFinishedResOfXml = IBinder.FIRST_CALL_TRANSACTION + 6;

		public Stub() {
			// Registers this object so that queryLocalInterface returns it for callers in the same
			// process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * 将IBinder对象转换成AIDL接口，本进程内直接返回本地对象，否则返回代理
		 */
		public static AIDL_OnlineCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Non-null only when obj is in this process; the object is then used directly with no
			// parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof AIDL_OnlineCallBack) {
				return (AIDL_OnlineCallBack) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onException: {
				// Each case checks the interface token first, then reads arguments in the order
				// Proxy wrote them.
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				this.onException(_arg0, _arg1);
				// The callbacks return nothing, so the no-exception marker is the whole reply and
				// lets the proxy's readException return normally.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onStartDown: {
				data.enforceInterface(DESCRIPTOR);
				this.onStartDown();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onStopDown: {
				data.enforceInterface(DESCRIPTOR);
				this.onStopDown();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onPrepare: {
				data.enforceInterface(DESCRIPTOR);
				this.onPrepare();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onComplete: {
				data.enforceInterface(DESCRIPTOR);
				this.onComplete();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onFinishedXml: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				this.onFinishedXml(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onFinishedResOfXml: {
				data.enforceInterface(DESCRIPTOR);
				// A leading int says whether a Turn follows: 0 gives null, and any other value
				// parses one with Turn.CREATOR.
				Turn _arg0 = (data.readInt() != 0 ? Turn.CREATOR.createFromParcel(data) : null);
				this.onFinishedResOfXml(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Sending side: turns each callback into a transact on a binder in another process.
		 */
		private static class Proxy implements AIDL_OnlineCallBack {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Not part of the interface; returns the same token that Stub checks.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onException(int type, String fileName) throws RemoteException {
				// Both parcels come from the pool and are recycled in finally, even when transact
				// or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					_data.writeString(fileName);
					// Flag 0 makes the call synchronous, so this thread waits until the remote
					// onTransact returns.
					mRemote.transact(Stub.TRANSACTION_onException, _data, _reply, 0);
					// Rethrows an exception the remote side recorded in place of writeNoException.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onStartDown() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onStartDown, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onStopDown() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onStopDown, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onPrepare() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onPrepare, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onComplete() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onComplete, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onFinishedXml(int pkgID, int contentID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pkgID);
					_data.writeInt(contentID);
					mRemote.transact(Stub.TRANSACTION_onFinishedXml, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onFinishedResOfXml(Turn turn) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes 1 followed by the Turn's fields, or only 0 for null, to match the
					// presence flag that Stub reads.
					if (turn != null) { _data.writeInt(1); turn.writeToParcel(_data, 0); } else { _data.writeInt(0); }
					mRemote.transact(Stub.TRANSACTION_onFinishedResOfXml, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}
}
