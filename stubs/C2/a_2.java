// Stand-in for Play Core's log formatter: "<tag> : <message>", the message formatted with its arguments.
package C2;

import java.util.Locale;

public final class a_2 {
    public static String j(String tag, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return tag + " : " + message;
    }
}
