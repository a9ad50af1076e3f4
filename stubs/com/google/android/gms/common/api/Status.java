// Stand-in for Play services' Status: the code and message a call ended with.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcelable;

import parcels.ParcelHelper;

public final class Status {
    /** Reads a status sent to a binder: its code, then its message. */
    public static final Parcelable.Creator<Status> CREATOR = ParcelHelper.creator(Status.class,
            in -> new Status(in.readInt(), in.readString(), null, null));
    public final int statusCode;
    public final String statusMessage;

    /**
     * The resolution is dropped, unlike Play services' Status, which keeps it for getResolution.
     */
    public Status(int statusCode, String statusMessage, PendingIntent resolution, Object connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
