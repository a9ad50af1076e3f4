// Stand-in for Play services' sign-in client callbacks (not served here): the binder the sign-in service answers
// on, the handler its answers are handled on, and the last response handled.
package signin;

import android.os.Handler;

import app.remote.RemoteStub;

import signindata.SignInResponseData;

public final class SignInConnection extends RemoteStub {
    public final Handler handler;
    public SignInResponseData response;

    public SignInConnection(Handler handler) {
        super(1);
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
        this.handler = handler;
    }
}
