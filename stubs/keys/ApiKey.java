// Stand-in for Play services' Api.ClientKey (not served here).
package keys;

public final class ApiKey {
    public final int kind;

    public ApiKey(int kind) {
        this.kind = kind;
    }
}
