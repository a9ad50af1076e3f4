// Stand-in for Play Core's log formatter: "<tag> : <message>", the message formatted with its arguments.
package reviewservice;

import java.util.Locale;

public final class LogFormatter {
    public static String format(String tag, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return tag + " : " + message;
    }
}
