// Stand-in for Play services' Feature (not served here): a named, versioned feature a call needs.
package availability;

public final class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
