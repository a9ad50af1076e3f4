// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder (Google Play's billing service is not served here): the product details and offer token.
package appset;

public final class ApiSpec {
    public Object productDetails;
    public Object offerToken;

    public ApiSpec(int kind, boolean flag) {
    }
}
