// Stand-in for Play Billing's check of each product in a purchase flow (Google Play's billing service is not served here): a product must be given.
package store;

import java.util.Objects;
import java.util.function.Consumer;

public final class ParamsCheck implements Consumer<Object> {
    @Override
    public void accept(Object productParams) {
        Objects.requireNonNull(productParams, "ProductDetailsParams cannot be null.");
    }
}
