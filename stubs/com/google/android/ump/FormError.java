// Stand-in for UMP's FormError (the consent service is not served here): an error code and message.
package com.google.android.ump;

public final class FormError {
    public int code;
    public String message;
}
