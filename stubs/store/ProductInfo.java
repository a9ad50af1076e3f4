// Stand-in for Play Billing's ProductDetails (Google Play's billing service is not served here): a one-time product with its id, price and package.
package store;

public final class ProductInfo {
    public final String productId;
    /** Offers of a subscription; null for a one-time product. */
    public Object subscriptionOffers;
    private final OfferDetails offerDetails;
    private final String packageName;

    public ProductInfo(String productId, String formattedPrice, String packageName) {
        this.productId = productId;
        this.offerDetails = new OfferDetails(formattedPrice);
        this.packageName = packageName;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public String getPackageName() {
        return packageName;
    }

    public static final class OfferDetails {
        public final String formattedPrice;
        public String offerToken;

        OfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }
    }
}
