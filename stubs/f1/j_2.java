// Stand-in for Google Mobile Ads' LoadAdError (ads are not served here): the stand-in's loads never fail.
package f1;

public final class j_2 {
}
