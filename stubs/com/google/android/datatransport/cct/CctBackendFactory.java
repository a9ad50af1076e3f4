// Stand-in for datatransport's CCT backend factory (not served here): makes a backend that keeps its creation context.
package com.google.android.datatransport.cct;

import V0.b_2;
import V0.g_2;

public final class CctBackendFactory {
    public g_2 create(b_2 creationContext) {
        return new g_2(creationContext);
    }
}
