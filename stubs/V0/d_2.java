// Stand-in for datatransport's CreationContextFactory (not served here): the context and the two clocks a backend is made with.
package V0;

import android.content.Context;

import Y1.C_2;
import Y1.D_2;

public final class d_2 {
    public final Context a;
    public final C_2 b;
    public final D_2 c;

    public d_2(Context a, C_2 b, D_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
