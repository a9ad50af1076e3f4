// Stand-in for Play services' Api.ApiOptions marker (not served here).
package options;

public interface OptionsContract {
}
