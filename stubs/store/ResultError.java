// Stand-in for UMP's FormError (the consent service is not served here): an error code and message.
package store;

public final class ResultError {
    public int code;
    public String message;
}
