// Stand-in for Play services' TaskApiCall (not served here): what runs the call, the features it needs, whether
// it resolves them itself, and its method key.
package apicall;

import availability.ApiFeature;

import callbuilder.CallBuilder;

public final class ApiCall {
    public final CallBuilder builder;
    public final ApiFeature[] features;
    public final boolean autoResolve;
    public final int methodKey;

    public ApiCall(CallBuilder builder, ApiFeature[] features, boolean autoResolve, int methodKey) {
        this.builder = builder;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
