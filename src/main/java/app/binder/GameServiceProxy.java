/*
 * Client side of a binder interface, holding the remote IBinder and sending transactions through
 * it.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import Q1.d_2;

public final class GameServiceProxy implements d_2, IInterface {
	public final IBinder binder;

	public GameServiceProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder() {
		return this.binder;
	}

	/**
	 * Sends a blocking call with flag 0 and rethrows any exception the remote side wrote. The
	 * caller owns and must recycle the returned reply, and the request parcel is recycled either
	 * way.
	 */
	public final Parcel transactParcel(Parcel parcel, int code) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.binder.transact(code, parcel, reply, 0);
			reply.readException();
			return reply;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			parcel.recycle();
		}
	}

}
