// Stand-in for Play services' TaskApiCall.Builder (not served here): only the runner of the call.
package callbuilder;

public final class CallBuilder {
    public Object runner;

    public CallBuilder(int kind, boolean flag) {
    }
}
