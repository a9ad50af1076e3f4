// Stand-in for Google Mobile Ads' FullScreenContentCallback (ads are not served here): told when an ad is shown and dismissed.
package f1;

public abstract class r_2 {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
