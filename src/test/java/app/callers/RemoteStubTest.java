/*
 * Tests Binder stubs by calling onTransact directly with hand-built parcels: SignInConnection,
 * ResultCodeCallback and ReviewFlowCallback. The call helper writes the interface token and the
 * arguments, rewinds both parcels and returns the reply only when the stub reports the code as
 * handled. Each test checks three outcomes: the state a handled code leaves behind, null for an
 * unknown code, and BadParcelableException when an extra trailing argument remains unread.
 */
package app.callers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import app.remote.RemoteStub;
import billing.ResultCodeCallback;
import com.google.android.gms.internal.play_billing.u2_2;
import com.google.android.gms.internal.play_billing.v2_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.play.core.review.ReviewService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import review.ReviewFlowCallback;
import review.ReviewFlowInfo;
import signin.SignInConnection;
import taskcompletion.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class RemoteStubTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Sends the values after the descriptor; gives the reply, or null when the call was not handled. */
    private static Parcel call(RemoteStub stub, int code, Object... values) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The stub's own descriptor goes first, ahead of the arguments, as the header the stub
        // checks.
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        for (Object value : values) {
            if (value instanceof Bundle) {
                ((Bundle) value).writeToParcel(data, 0);
            } else if (value == null || value instanceof String) {
                data.writeString((String) value);
            } else {
                data.writeInt((Integer) value);
            }
        }
        // Rewinding is needed before onTransact, or the stub would read from the end of what was
        // just written.
        data.setDataPosition(0);
        boolean handled = stub.onTransact(code, data, reply, 0);
        data.recycle();
        // The reply is rewound too so callers can read the exception header at once.
        reply.setDataPosition(0);
        return handled ? reply : null;
    }

    @Test
    public void signInAnswersAreReadInOrderAndTheResponseIsPostedToTheHandler() throws Exception {
        SignInConnection connection = new SignInConnection(new Handler(Looper.getMainLooper()));
        // The response is posted to the handler rather than set during the call, so it stays null
        // until the main looper runs.
        call(connection, 8, 1, 4).readException();
        assertNull(connection.response);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, connection.response.connectionResultCode);

        call(connection, 7, 1, 0, null, 1, "a@b.c").readException();
        call(connection, 3, 0, 0).readException();
        // A trailing 5 that code 9 does not read makes the call throw, so leftover request data is
        // an error.
        assertThrows(BadParcelableException.class, () -> call(connection, 9, 1, 0, 5));
        // Code 5 is not handled, so the helper returns null.
        assertNull(call(connection, 5));
    }

    @Test
    public void resultCodeCompletesTheFutureOnce() throws Exception {
        v2_2 future = new v2_2();
        u2_2 completer = new u2_2();
        completer.a = "tag";
        completer.b = new w2_2(future);
        ResultCodeCallback callback = new ResultCodeCallback(completer);

        // Code 2 is not handled and changes nothing.
        assertNull(call(callback, 2, 7));
        assertThrows(BadParcelableException.class, () -> call(callback, 1, 7, 8));
        // The rejected call with an extra int must leave the completer and the future untouched.
        assertFalse(completer.d);
        assertNull(future.value);

        // One well-formed code 1 call completes the future with 7 and clears both seeded fields.
        call(callback, 1, 7);
        assertTrue(completer.d);
        assertEquals(7, future.value);
        assertTrue(future.done);
        assertNull(completer.a);
        assertNull(completer.b);
    }

    @Test
    public void reviewFlowInfoCompletesTheReviewRequest() throws Exception {
        ResultSource<ReviewFlowInfo> source = new ResultSource<>();
        ReviewFlowCallback callback = new ReviewFlowCallback(new ReviewService(context), source);
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent("review"), PendingIntent.FLAG_IMMUTABLE);
        Bundle bundle = new Bundle();
        bundle.putParcelable("confirmation_intent", intent);
        bundle.putBoolean("is_review_no_op", true);

        // Code 1 is not a handled code for the review callback.
        assertNull(call(callback, 1, 1, bundle));
        assertThrows(BadParcelableException.class, () -> call(callback, 2, 1, bundle, 9));
        assertFalse(source.task.isSuccessful());

        // Code 2 with the bundle completes the source task with the confirmation intent and the
        // no-op flag from the bundle.
        assertTrue(call(callback, 2, 1, bundle) != null);
        ReviewFlowInfo info = source.task.getResult();
        assertEquals(intent, info.confirmationIntent);
        assertTrue(info.isNoOp);
    }
}
