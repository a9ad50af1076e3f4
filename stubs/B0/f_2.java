// Stand-in for Google Mobile Ads' AdRequest.Builder (ads are not served here): holds nothing.
package B0;

public final class f_2 {
    public f_2(int kind) {
    }
}
