// Stand-in for Play Core's parcel helper class (not served here): only the field read to load it.
package reviewservice;

public final class ParcelSupport {
    public static int marker;
}
