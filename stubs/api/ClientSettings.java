// Stand-in for Play services' GoogleApi.Settings (not served here): only the default settings.
package api;

public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();
}
