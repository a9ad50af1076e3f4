// Stand-in for Play Core's connection to a Play Store service: the pending requests, the call count and its handler.
package reviewservice;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import taskcompletion.ResultSource;

public final class ServiceConnectionManager {
    public final Object lock = new Object();
    public final HashSet<ResultSource> pendingSources = new HashSet<>();
    public final AtomicInteger activeCallCount = new AtomicInteger();
    public final ServiceLogger logger = new ServiceLogger("ReviewService");
    private Handler handler;

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
