/*
 * Binder base whose mode picks one of four incoming transaction handlers. Each mode hands system
 * codes above LAST_CALL_TRANSACTION to Binder and checks the interface token on all others. Mode 0
 * passes the call to the overridable dispatchTransact. Mode 1 reads sign-in payloads and acts only
 * on code 8. Mode 2 reads an int result and completes a pending future. Any other mode reads an
 * optional Bundle, releases the shared review-service connection and completes a task source.
 * Modes 1, 2 and the default cast this to a specific subclass, so a subclass must pass the mode
 * that matches its own type.
 */
package app.remote;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import billing.ResultCodeCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.t2_2;
import com.google.android.gms.internal.play_billing.u2_2;
import com.google.android.gms.internal.play_billing.v2_2;
import com.google.android.gms.internal.play_billing.w2_2;

import connection.ConnectionResultData;

import parcels.ParcelHelper;

import review.ReviewFlowCallback;
import review.ReviewFlowInfo;

import reviewservice.ConnectionRunnable;
import reviewservice.ParcelSupport;
import reviewservice.ServiceConnectionManager;

import signin.SignInConnection;

import signindata.AuthResultData;
import signindata.ConsentResultData;
import signindata.SignInResponseData;

import taskcompletion.ResultSource;

import tasks.DispatchRunnable;

public abstract class RemoteStub extends Binder implements IInterface {

    // Selects which remote interface this stub serves.
    public final int mode;

    /**
     * Unlike the String constructor, this one does not call attachInterface, so no local interface
     * is registered for the descriptor.
     */
    public RemoteStub(int i) {
        this.mode = i;
    }

    @Override
    public final IBinder asBinder() {
        // Every mode returns this object as its own binder.
        switch (mode) {
            case 0:
                return this;
            case 1:
                return this;
            default:
                return this;
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Bundle bundle;
        switch (mode) {
            case 0:
                // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws a SecurityException when the caller's interface
                    // token does not match this binder's descriptor, so mismatched calls fail
                    // before any payload is read.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // The base dispatchTransact returns false, so a mode 0 stub without an override
                // reports every call as unhandled.
                return dispatchTransact(code, data, reply);
            case 1:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Codes 3, 4, 6, 7 and 9 read their payloads and then drop them. Only code 8 acts,
                // and unknown codes return false so Binder treats them as unhandled.
                switch (code) {
                    case 3:
                        ConnectionResultData connectionResult = (ConnectionResultData) ParcelHelper.readParcelable(data, ConnectionResultData.CREATOR);
                        AuthResultData authResult = (AuthResultData) ParcelHelper.readParcelable(data, AuthResultData.CREATOR);
                        ParcelHelper.enforceFullyRead(data);
                        break;
                    case 4:
                        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                        ParcelHelper.enforceFullyRead(data);
                        break;
                    case 6:
                        Status status2 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                        ParcelHelper.enforceFullyRead(data);
                        break;
                    case 7:
                        Status status3 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                        ParcelHelper.enforceFullyRead(data);
                        break;
                    case 8:
                        SignInResponseData response = (SignInResponseData) ParcelHelper.readParcelable(data, SignInResponseData.CREATOR);
                        ParcelHelper.enforceFullyRead(data);
                        SignInConnection connection = (SignInConnection) this;
                        // Posting to the connection's handler runs the response on that handler's
                        // thread instead of the binder thread that delivered it.
                        connection.handler.post(new DispatchRunnable(connection, response, 6, false));
                        break;
                    case 9:
                        ConsentResultData consentResult = (ConsentResultData) ParcelHelper.readParcelable(data, ConsentResultData.CREATOR);
                        ParcelHelper.enforceFullyRead(data);
                        break;
                    default:
                        return false;
                }
                // Every handled code in mode 1 reaches this line, telling the caller the call
                // succeeded without an exception.
                reply.writeNoException();
                return true;
            case 2:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                ResultCodeCallback resultCallback = (ResultCodeCallback) this;
                if (code != 1) {
                    return false;
                }
                int readInt = data.readInt();
                int billingMarker = com.google.android.gms.internal.play_billing.e.a;
                int dataAvail2 = data.dataAvail();
                // Trailing bytes after the int make the call throw BadParcelableException, and the
                // future stays uncompleted.
                if (dataAvail2 > 0) {
                    throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail2);
                }
                u2_2 completer = resultCallback.completer;
                completer.d = true;
                w2_2 pendingFuture = completer.b;
                // The int is passed on only when a pending future exists. The completer's three
                // references are cleared only when t2_2.w.D returns true.
                if (pendingFuture != null) {
                    Integer valueOf = Integer.valueOf(readInt);
                    v2_2 future = pendingFuture.s;
                    future.getClass();
                    if (t2_2.w.D(future, null, valueOf)) {
                        t2_2.d(future);
                        completer.a = null;
                        completer.b = null;
                        completer.c = null;
                    }
                }
                return true;
            default:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                ReviewFlowCallback reviewCallback = (ReviewFlowCallback) this;
                if (code != 2) {
                    return false;
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                int parcelMarker = ParcelSupport.marker;
                // The leading int is the usual nullable-parcelable flag: zero means no Bundle
                // follows, nonzero means one is written next.
                if (data.readInt() != 0) {
                    bundle = (Bundle) creator.createFromParcel(data);
                } else {
                    bundle = null;
                }
                int dataAvail = data.dataAvail();
                if (dataAvail > 0) {
                    throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
                }
                // Releasing the connection has two separate locked steps. First this call's task
                // source is removed from the pending set. Then the active-call count is
                // decremented if it is above zero. With a count of 2 it drops to 1 and the
                // connection stays open. With 1 it drops to 0, and with 0 it is not decremented,
                // so in both cases a ConnectionRunnable of kind 0 is posted.
                ServiceConnectionManager manager = reviewCallback.reviewService.connectionManager;
                if (manager != null) {
                    ResultSource taskSource = reviewCallback.taskSource;
                    synchronized (manager.lock) {
                        manager.pendingSources.remove(taskSource);
                    }
                    boolean leaveOpen = false;
                    synchronized (manager.lock) {
                        if (manager.activeCallCount.get() > 0 && manager.activeCallCount.decrementAndGet() > 0) {
                            manager.logger.info("Leaving the connection open for other ongoing calls.");
                            leaveOpen = true;
                        }
                    }
                    if (!leaveOpen) {
                        manager.getHandler().post(new ConnectionRunnable(manager, 0));
                    }
                }
                reviewCallback.logger.info("onGetLaunchReviewFlowInfo");
                // A null bundle carries no flow info, so the request fails.
                if (bundle == null) {
                    reviewCallback.taskSource.setException(new RemoteException("No review flow info"));
                    return true;
                }
                // Bundle.get returns null for a missing key, so a missing confirmation intent
                // becomes a null PendingIntent, and getBoolean returns false for a missing no-op
                // flag.
                PendingIntent pendingIntent = (PendingIntent) bundle.get("confirmation_intent");
                boolean isNoOp = bundle.getBoolean("is_review_no_op");
                reviewCallback.taskSource.setResult(new ReviewFlowInfo(pendingIntent, isNoOp));
                return true;
        }
    }

    /**
     * attachInterface registers this object as the local implementation for the descriptor.
     * queryLocalInterface in the same process then returns it directly, and the descriptor is what
     * enforceInterface checks against.
     */
    public RemoteStub(String descriptor) {
        this.mode = 0;
        attachInterface(this, descriptor);
    }

    /**
     * Returning false marks the transaction as unhandled. Mode 0 subclasses override this to serve
     * their own codes.
     */
    public boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        return false;
    }
}
