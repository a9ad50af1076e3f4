// Stand-in for Play services' Api.ApiOptions (not served here): only "no options".
package api;

public final class OptionsContract {
    public static final OptionsContract NO_OPTIONS = new OptionsContract();
}
