/*
 * Defines the interface between a client and the online download service, and carries it across
 * processes over Android Binder. A caller turns an IBinder into this interface with
 * Stub.asInterface. In the same process it gets the service object itself; otherwise it gets a
 * Proxy that writes each call's arguments into a Parcel and sends them with a numeric transaction
 * code. On the service side Stub.onTransact matches that code, reads the arguments back in the
 * same order, calls the concrete method and writes any result. The two sides stay in step only
 * while the codes and the write and read order of every method match exactly.
 */
package com.bridefen.android.online.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import com.bridefen.android.online.models.Task;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.AIDL_OnlineNetCallBack;

/**
 * Any method called through a Proxy may throw RemoteException, because the call crosses a process
 * boundary. Callback arguments travel as binders, so the service holds a live reference back into
 * the caller's process rather than a copy.
 */
public interface AIDL_OnlineService extends IInterface {

	/** 注册登录验证回调 */
	public void registerNet(AIDL_OnlineNetCallBack onlineNetCallBack) throws RemoteException;

	/** 请求优先下载某页 */
	public void requestPage(Turn turn) throws RemoteException;

	/** 下载进度，"包ID;百分比" */
	public String requestPercent(int pkgID) throws RemoteException;

	/** 停止下载 */
	public void stopDownload(int pkgID) throws RemoteException;

	/** 注册阅读器回调并开始下载 */
	public void register(AIDL_OnlineCallBack callBack, String path, int pkgID, int contentID) throws RemoteException;

	/** 更新下载任务 */
	public void updateTasks(List<Task> tasks) throws RemoteException;

	/** 刷新某页 */
	public void refreshPage(Turn turn) throws RemoteException;

	/** 任务数 */
	public int getTasksSize() throws RemoteException;

	/** 删除任务 */
	public void deleteTask(int pkgID) throws RemoteException;

	/** 移除所有任务 */
	public void removeAllTasks() throws RemoteException;

	/** 阅读器关闭 */
	public void closeReader(int pkgID) throws RemoteException;

	/** 某页进度，"xml;百分比" */
	public String requestProgress(int pkgID, String chapterID) throws RemoteException;

	/** 按顺序的下载进度 */
	public String requestPercentOrder() throws RemoteException;

	/**
	 * Base class for the service-side implementation. A subclass supplies the thirteen methods,
	 * and incoming transactions reach them through onTransact.
	 */
	public abstract static class Stub extends Binder implements AIDL_OnlineService {

		/**
		 * Interface token written at the head of every request and checked by enforceInterface. It
		 * must be the same string on the client and the service, or every call is rejected.
		 */
		private static final String DESCRIPTOR = "com.bridefen.android.online.service.AIDL_OnlineService";
		/**
		 * Transaction codes count up from FIRST_CALL_TRANSACTION, which is 1, so registerNet is 1,
		 * register is 5 and requestPercentOrder is 13. Reordering these, or inserting one, changes
		 * numbers that both sides must agree on.
		 */
		static final int TRANSACTION_registerNet = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_requestPage = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_requestPercent = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_stopDownload = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_updateTasks = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_refreshPage = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getTasksSize = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_deleteTask = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_removeAllTasks = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_closeReader = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_requestProgress = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_requestPercentOrder = IBinder.FIRST_CALL_TRANSACTION + 12;

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it when the caller lives in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * 将IBinder对象转换成AIDL接口，本进程内直接返回本地对象，否则返回代理
		 */
		public static AIDL_OnlineService asInterface(IBinder obj) {
			// A null binder yields null instead of a proxy.
			if (obj == null) {
				return null;
			}
			// queryLocalInterface returns the object attached in the constructor only when the
			// binder belongs to this process. Calls then go straight to the implementation, with
			// no marshalling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof AIDL_OnlineService) {
				return (AIDL_OnlineService) iin;
			}
			// Any other binder is remote, so calls are wrapped in a Proxy that marshals them.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			// The stub is its own binder, so a local object hands itself out.
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each case mirrors one Proxy method. It checks the token, reads the arguments in the
			// order the proxy wrote them, calls the implementation, then writes an empty exception
			// header followed by any return value. Returning true tells Binder the code was
			// handled.
			switch (code) {
			// Answers the standard descriptor query with the interface name; no token check is
			// made for this code.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_registerNet: {
				data.enforceInterface(DESCRIPTOR);
				// The callback arrives as a binder and is wrapped by the callback stub's
				// asInterface. It becomes a proxy into the caller's process, or null if the caller
				// sent null.
				AIDL_OnlineNetCallBack _arg0 = AIDL_OnlineNetCallBack.Stub.asInterface(data.readStrongBinder());
				this.registerNet(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_requestPage: {
				data.enforceInterface(DESCRIPTOR);
				// A leading int marks whether a Turn follows. 0 means the caller passed null; any
				// other value means the Turn's fields follow and are rebuilt by its CREATOR.
				Turn _arg0 = (data.readInt() != 0 ? Turn.CREATOR.createFromParcel(data) : null);
				this.requestPage(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_requestPercent: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _result = this.requestPercent(_arg0);
				reply.writeNoException();
				// writeNoException must come before the result, because the proxy calls
				// readException before readString.
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_stopDownload: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.stopDownload(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_register: {
				data.enforceInterface(DESCRIPTOR);
				// Arguments come off in the proxy's write order: callback binder, path, pkgID,
				// contentID. Swapping the two int reads would silently exchange pkgID and
				// contentID.
				AIDL_OnlineCallBack _arg0 = AIDL_OnlineCallBack.Stub.asInterface(data.readStrongBinder());
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				int _arg3 = data.readInt();
				this.register(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateTasks: {
				data.enforceInterface(DESCRIPTOR);
				// createTypedArrayList rebuilds the list written by writeTypedList, using
				// Task.CREATOR for each element; a null list sent by the proxy comes back as null.
				List<Task> _arg0 = data.createTypedArrayList(Task.CREATOR);
				this.updateTasks(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_refreshPage: {
				data.enforceInterface(DESCRIPTOR);
				Turn _arg0 = (data.readInt() != 0 ? Turn.CREATOR.createFromParcel(data) : null);
				this.refreshPage(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getTasksSize: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getTasksSize();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_deleteTask: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.deleteTask(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_removeAllTasks: {
				data.enforceInterface(DESCRIPTOR);
				this.removeAllTasks();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_closeReader: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.closeReader(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_requestProgress: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				String _result = this.requestProgress(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_requestPercentOrder: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.requestPercentOrder();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			// Codes not listed above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements AIDL_OnlineService {

			/**
			 * Binder of the remote service; every call goes through its transact.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, so passing this proxy into another call sends the
				// original service reference.
				return mRemote;
			}

			/**
			 * Not part of the interface; lets callers read the token this proxy writes.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void registerNet(AIDL_OnlineNetCallBack onlineNetCallBack) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder; a non-null one is sent as its
					// binder object.
					_data.writeStrongBinder(onlineNetCallBack != null ? onlineNetCallBack.asBinder() : null);
					// Flags 0 make the call two-way: transact blocks until the service's
					// onTransact has finished and filled _reply.
					mRemote.transact(Stub.TRANSACTION_registerNet, _data, _reply, 0);
					// readException rethrows, in this process, an exception the service reported
					// in the reply. It returns quietly after writeNoException.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void requestPage(Turn turn) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the 1 or 0 presence marker that onTransact checks before calling
					// Turn.CREATOR. writeToParcel with flags 0 must write exactly what
					// createFromParcel reads.
					if (turn != null) { _data.writeInt(1); turn.writeToParcel(_data, 0); } else { _data.writeInt(0); }
					mRemote.transact(Stub.TRANSACTION_requestPage, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String requestPercent(int pkgID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pkgID);
					mRemote.transact(Stub.TRANSACTION_requestPercent, _data, _reply, 0);
					_reply.readException();
					// The result is read before the finally block recycles _reply, since the
					// Parcel goes back to the pool after that.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void stopDownload(int pkgID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pkgID);
					mRemote.transact(Stub.TRANSACTION_stopDownload, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void register(AIDL_OnlineCallBack callBack, String path, int pkgID, int contentID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
					// The write order here defines the layout that onTransact reads: binder, path,
					// pkgID, contentID.
					_data.writeString(path);
					_data.writeInt(pkgID);
					_data.writeInt(contentID);
					mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void updateTasks(List<Task> tasks) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeTypedList writes the element count, or -1 for a null list, and then
					// each Task. This matches createTypedArrayList on the service side.
					_data.writeTypedList(tasks);
					mRemote.transact(Stub.TRANSACTION_updateTasks, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void refreshPage(Turn turn) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (turn != null) { _data.writeInt(1); turn.writeToParcel(_data, 0); } else { _data.writeInt(0); }
					mRemote.transact(Stub.TRANSACTION_refreshPage, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getTasksSize() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getTasksSize, _data, _reply, 0);
					_reply.readException();
					// The int result follows the exception header written by writeNoException.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void deleteTask(int pkgID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pkgID);
					mRemote.transact(Stub.TRANSACTION_deleteTask, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void removeAllTasks() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_removeAllTasks, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void closeReader(int pkgID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pkgID);
					mRemote.transact(Stub.TRANSACTION_closeReader, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String requestProgress(int pkgID, String chapterID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pkgID);
					// pkgID goes before chapterID, matching the order onTransact reads them.
					_data.writeString(chapterID);
					mRemote.transact(Stub.TRANSACTION_requestProgress, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String requestPercentOrder() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_requestPercentOrder, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}
}
