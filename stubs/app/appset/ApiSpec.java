// Stand-in for Play services' Api (not served here): the API's name, client builder and key.
package app.appset;

import clientbuilder.ClientFactory;

import keys.ApiKey;

public final class ApiSpec {
    public final String name;
    public final ClientFactory clientBuilder;
    public final ApiKey clientKey;

    public ApiSpec(String name, ClientFactory clientBuilder, ApiKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
