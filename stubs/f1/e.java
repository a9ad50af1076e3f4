// Stand-in for Google Mobile Ads' AdRequest (ads are not served here): built from its builder, carries nothing.
package f1;

public final class e {
    public e(B0.f_2 builder) {
    }
}
