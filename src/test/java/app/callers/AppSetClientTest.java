/*
 * Calls AppSetClient.getAppSetId under Robolectric with and without a Play services package
 * installed. Without the package the task fails at once and nothing is submitted. With it, exactly
 * one ApiCall is queued in client.submitted, and its features, key, flag and callback target are
 * checked.
 */
package app.callers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import api.ApiError;
import app.appset.AppSetClient;
import apicall.ApiCall;
import appsetid.AppSetFeatures;
import availability.ApiFeature;
import availability.AvailabilityChecker;
import callbacks.CallbackAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class AppSetClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppSetClient client = new AppSetClient(context, new AvailabilityChecker());

    @Test
    public void failsWithStatus17WhenPlayServicesAreMissing() {
        PendingTask task = client.getAppSetId();
        assertFalse(task.isSuccessful());
        // 17 is the status code the task's ApiError carries when the services check fails.
        assertEquals(17, ((ApiError) task.getException()).status.statusCode);
        assertTrue(client.submitted.isEmpty());
    }

    @Test
    public void submitsTheAppSetIdCallWhenPlayServicesArePresent() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installing the package with this version code is what lets the availability check pass.
        playServices.setLongVersionCode(212800000);
        shadowOf(context.getPackageManager()).installPackage(playServices);

        PendingTask task = client.getAppSetId();
        assertNull(task.getException());
        assertEquals(1, client.submitted.size());
        ApiCall call = client.submitted.get(0);
        assertArrayEquals(new ApiFeature[]{AppSetFeatures.APP_SET_ID}, call.features);
        assertEquals(27601, call.methodKey);
        assertFalse(call.autoResolve);
        // The call runs through a CallbackAdapter whose target is this same client.
        assertSame(client, ((CallbackAdapter) call.builder.runner).target);
    }
}
