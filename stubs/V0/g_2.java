// Stand-in for datatransport's TransportBackend (not served here): sends nothing, keeps the context it was created with.
package V0;

public final class g_2 {
    public final b_2 a;

    public g_2(b_2 a) {
        this.a = a;
    }
}
