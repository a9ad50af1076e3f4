// Stand-in for datatransport's LogEventDropped.Reason (not served here): only the reason used here.
package app.metrics;

public enum ResultCode {
    INVALID_PAYLOD(5);

    public final int number;

    ResultCode(int number) {
        this.number = number;
    }
}
