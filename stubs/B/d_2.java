// Stand-in for a Google builder used twice: UMP's ConsentDebugSettings.Builder (debug geography a, test device ids b) and a token result builder (expiry c).
package B;

import android.content.Context;

import com.google.android.gms.internal.ads.gf;

import java.util.ArrayList;

public final class d_2 {
    public int a;
    public Object b = new ArrayList();
    public long c;

    public d_2() {
    }

    public d_2(Context context) {
    }

    public gf b() {
        return new gf();
    }
}
