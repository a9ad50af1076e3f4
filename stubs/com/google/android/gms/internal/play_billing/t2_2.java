// Stand-in for Play Billing's internal resolvable future (not served here): a value set once, then done.
package com.google.android.gms.internal.play_billing;

public class t2_2 {
    /** The helper that sets a future's value when it still holds the expected one. */
    public static final t2_2 w = new t2_2();
    public Object value;
    public boolean done;

    public final boolean D(t2_2 future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    /** Marks the future done and wakes its waiters. */
    public static void d(t2_2 future) {
        synchronized (future) {
            future.done = true;
            future.notifyAll();
        }
    }
}
