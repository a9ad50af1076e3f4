// Stand-in for datatransport's backend CreationContext (not served here): context, clocks and backend name.
package V0;

import android.content.Context;

import Y1.C_2;
import Y1.D_2;

public final class b_2 {
    public final Context a;
    public final C_2 b;
    public final D_2 c;
    public final String d;

    public b_2(Context a, C_2 b, D_2 c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
