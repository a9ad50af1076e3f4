// Stand-in for datatransport's monotonic (uptime) clock (not served here); nothing reads the time here.
package Y1;

public final class D_2 {
    public final int kind;

    public D_2(int kind) {
        this.kind = kind;
    }
}
