// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (Google Play's billing service is not served here): the product to buy.
package store;

import appset.ApiSpec;

public final class ProductParams {
    public final ProductInfo productInfo;

    public ProductParams(ApiSpec builder) {
        this.productInfo = (ProductInfo) builder.productDetails;
    }
}
