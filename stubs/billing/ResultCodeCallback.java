// Stand-in for Play Billing's callback binder that completes a future with a result code (not served here).
package billing;

import app.remote.RemoteStub;

import com.google.android.gms.internal.play_billing.u2_2;

public final class ResultCodeCallback extends RemoteStub {
    public final u2_2 completer;

    public ResultCodeCallback(u2_2 completer) {
        super(2);
        attachInterface(this, "billing.ResultCodeCallback");
        this.completer = completer;
    }
}
