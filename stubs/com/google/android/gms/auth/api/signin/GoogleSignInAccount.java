// Stand-in for Play services' GoogleSignInAccount parcel (not served here): only the account's e-mail.
package com.google.android.gms.auth.api.signin;

import android.os.Parcelable;

import parcels.ParcelHelper;

public final class GoogleSignInAccount {
    /**
     * Reads one string, unlike the real account parcel, which holds many fields.
     */
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = ParcelHelper.creator(GoogleSignInAccount.class, in -> new GoogleSignInAccount(in.readString()));
    public final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }
}
