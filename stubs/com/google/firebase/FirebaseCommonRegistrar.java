// Stand-in for Firebase common's registrar (not served here): only its safe-value helper.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    /** Spaces and slashes become underscores, so the value fits a version string. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
