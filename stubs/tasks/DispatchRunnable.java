// Stand-in for a Play services runnable that hands a service answer to its client (not served here): kind 6
// gives a sign-in response to its SignInConnection.
package tasks;

import signin.SignInConnection;

import signindata.SignInResponseData;

public final class DispatchRunnable implements Runnable {
    private final Object target;
    private final Object value;
    private final int kind;

    public DispatchRunnable(Object target, Object value, int kind, boolean flag) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((SignInConnection) target).response = (SignInResponseData) value;
        }
    }
}
