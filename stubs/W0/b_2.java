// Stand-in for the dependency-injection Provider used by datatransport (not served here).
package W0;

public interface b_2 {
    Object get();
}
