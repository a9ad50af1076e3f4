// Stand-in for the dependency-injection InstanceFactory used by datatransport (not served here): holds one instance.
package k4;

public final class h {
    public final Object r;

    public h(Object r) {
        this.r = r;
    }
}
