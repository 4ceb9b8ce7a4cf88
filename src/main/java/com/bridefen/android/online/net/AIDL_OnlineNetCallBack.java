/*
 * Defines a Binder callback contract with two calls: a logon check that returns an int code, and a
 * lookup that turns a code into a message string. The side that implements the calls extends Stub,
 * whose onTransact unpacks each incoming Parcel by transaction number and writes the result back.
 * asInterface gives callers the local Stub itself when the binder lives in the same process, and
 * otherwise a Proxy that marshals each call into a Parcel and sends it through transact. Both
 * sides depend on the same DESCRIPTOR token and transaction numbers.
 */
package com.bridefen.android.online.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AIDL_OnlineNetCallBack extends IInterface 
{
		/**
		 * 登录的验证功能
		 * @return 返回码
		 * @throws RemoteException
		 */
		public int onLogon() throws RemoteException;

		/**
		 * 根据返回码返回提示语
		 * @param code 返回码 
		 * @return  返回提示语
		 * @throws RemoteException
		 */
		public String onExceptionExplain(int code) throws RemoteException;

	public abstract static class Stub extends Binder implements
			AIDL_OnlineNetCallBack {

		/**
		 * The proxy writes this token into every call and enforceInterface checks it; it is also
		 * the reply to INTERFACE_TRANSACTION.
		 */
		private static final String DESCRIPTOR = "com.bridefen.android.online.net.AIDL_OnlineNetCallBack";
		/**
		 * The Proxy and onTransact must use the same numbers; if only one side changes, calls
		 * reach the wrong case or fall through to super.onTransact.
		 */
		static final int TRANSACTION_onLogon = 1;
		static final int TRANSACTION_onExceptionExplain = 2;
		
		public Stub() {
			// Registering this object under DESCRIPTOR is what lets queryLocalInterface in
			// asInterface find it inside the same process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * 将IBinder对象转换成AIDL接口，本进程内直接返回本地对象，否则返回代理
		 * 
		 * @param obj
		 * @return
		 */
		public static AIDL_OnlineNetCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// This is non-null only for a local object registered with this descriptor, so
			// in-process calls skip parceling entirely.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof AIDL_OnlineNetCallBack) {
				return (AIDL_OnlineNetCallBack) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * 在这里实现定义的方法，也就是真正执行方法的地方
		 * 
		 * @param code
		 *            调用什么方法的标识
		 * @param data
		 *            将要传入参数
		 * @param reply
		 *            返回时的参数
		 * @param flags
		 *            接口访问标识
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onLogon: {
				// This throws if the token the proxy wrote with writeInterfaceToken does not match
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				int _result = this.onLogon();
				// The status has to come before the result, because the proxy calls readException
				// before it reads the value.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_onExceptionExplain: {
				data.enforceInterface(DESCRIPTOR);
				// The int argument is read in the same order the proxy wrote it, right after the
				// token.
				String _result = this.onExceptionExplain(data.readInt());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			// Any unknown code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements AIDL_OnlineNetCallBack {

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

			/**
			 * 通过TRANSACTION_onExceptionExplain标识远程调用，返回提示语
			 * 
			 * @param status
			 *            返回码
			 * @throws RemoteException
			 */
			@Override
			public String onExceptionExplain(int status) throws RemoteException {
				// The parcels come from a pool and are recycled in finally, even when transact or
				// readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_onExceptionExplain, _data,
							_reply, 0);
					// An exception the remote side wrote is rethrown here, so the result is only
					// read after a clean reply.
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * 通过TRANSACTION_onLogon标识远程调用，返回登录的返回码
			 */
			@Override
			public int onLogon() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					/**
					 * 写入接口标识，供被调用端校验
					 */
					_data.writeInterfaceToken(DESCRIPTOR);
					/**
					 * 发起远程调用
					 */
					mRemote.transact(Stub.TRANSACTION_onLogon, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
