// Stand-in for datatransport's backend factory lookup (not served here): it knows one backend, "cct".
package R1;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

public final class h {
    public h(Context context, int kind) {
    }

    /** The factory registered under the name, or null when none is. */
    public CctBackendFactory y(String backendName) {
        return "cct".equals(backendName) ? new CctBackendFactory() : null;
    }
}
