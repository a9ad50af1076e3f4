// Stand-in for datatransport's wall-clock time source (not served here); nothing reads the time here.
package Y1;

public final class C_2 {
    public final int kind;

    public C_2(int kind) {
        this.kind = kind;
    }
}
