/*
 * Writes each event to the Android info log under tag Analytics, as the name alone or the name
 * followed by the map.
 */
package analytics;

import android.util.Log;

import java.util.Map;

/**
 * Records what the player does (game started, game finished), with optional parameters, in the log.
 */
public final class Analytics {

    public static void logEvent(String name, Map<String, String> params) {
        Log.i("Analytics", params == null ? name : name + " " + params);
    }
}
