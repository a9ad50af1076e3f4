// Stand-in for Play Core's service logger: info lines under the "PlayCore" log tag, prefixed with its own tag.
package reviewservice;

import android.util.Log;

public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", LogFormatter.format(tag, format, args));
        }
    }
}
