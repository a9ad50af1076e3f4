// Stand-in for Play Billing's BillingFlowParams (Google Play's billing service is not served here): the products to buy and the flow's options.
package store;

public final class FlowParams {
    public boolean packageFlag;
    public Object updateParams;
    public Object extraParams;
    public Object productParamsList;
}
