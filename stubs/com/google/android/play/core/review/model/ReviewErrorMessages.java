// Stand-in for Play Core's review error codes: message and constant name per code.
package com.google.android.play.core.review.model;

import java.util.HashMap;
import java.util.Map;

public final class ReviewErrorMessages {
    public static final Map<Integer, String> messages = new HashMap<>();
    public static final Map<Integer, String> names = new HashMap<>();

    static {
        // Only -1 is listed, unlike Play Core, which names more review error codes.
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        names.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
