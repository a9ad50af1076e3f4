/*
 * Provides an app-set ID lookup as a client of a shared API. The static block builds one ApiSpec
 * that every instance uses, and the constructor binds it with no options and default settings.
 * getAppSetId either submits a call or returns a task that has already failed. Callers always get
 * a PendingTask back and must read success or failure from that task.
 */
package app.appset;

import android.content.Context;

import api.ApiClient;
import api.ApiError;
import api.ClientSettings;
import api.OptionsContract;

import apicall.ApiCall;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdProvider;

import availability.ApiFeature;
import availability.AvailabilityChecker;

import callbacks.CallbackAdapter;

import callbuilder.CallBuilder;

import clientbuilder.ClientFactory;

import com.google.android.gms.common.api.Status;

import keys.ApiKey;

import tasks.PendingTask;

public final class AppSetClient extends ApiClient implements AppSetIdProvider {
    /**
     * Built once in the static initializer, shared by all instances and passed to the superclass
     * constructor.
     */
    public static final ApiSpec API;
    public final Context context;
    public final AvailabilityChecker availability;

    static {
        ApiKey clientKey = new ApiKey(4);
        ClientFactory clientBuilder = new ClientFactory(1);
        API = new ApiSpec("AppSet.API", clientBuilder, clientKey);
    }

    public AppSetClient(Context context, AvailabilityChecker availability) {
        super(context, API, OptionsContract.NO_OPTIONS, ClientSettings.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final PendingTask getAppSetId() {
        // A call is submitted only when checkAvailability returns 0. Any other return value takes
        // the failure branch below.
        if (availability.checkAvailability(context, 212800000) == 0) {
            CallBuilder builder = new CallBuilder(4, false);
            ApiFeature[] features = {AppSetFeatures.APP_SET_ID};
            builder.runner = new CallbackAdapter(this, 11);
            return submit(0, new ApiCall(builder, features, false, 27601));
        } else {
            // Play services is missing or too old: fail the task right away
            ApiError error = new ApiError(new Status(17, null, null, null));
            PendingTask task = new PendingTask();
            task.setException(error);
            return task;
        }
    }
}
