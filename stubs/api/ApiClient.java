// Stand-in for Play services' GoogleApi client base (not served here): with no Play services host to run them,
// submitted calls are kept in order and their tasks stay pending.
package api;

import android.content.Context;

import app.appset.ApiSpec;

import apicall.ApiCall;

import java.util.ArrayList;

import tasks.PendingTask;

public abstract class ApiClient {
    public final ArrayList<ApiCall> submitted = new ArrayList<>();

    /**
     * Arguments ignored; GoogleApi rejects a null context, api or settings.
     */
    public ApiClient(Context context, ApiSpec api, OptionsContract options, ClientSettings settings) {
    }

    public final PendingTask submit(int type, ApiCall call) {
        submitted.add(call);
        return new PendingTask();
    }
}
