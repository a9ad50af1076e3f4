/*
 * Tests GameServiceProxy.transactParcel against an in-process Binder whose onTransact plays the
 * remote side. Each test fills a request parcel and sends it with a transaction code, then reads
 * the reply or catches the rethrown exception. Parcel.obtain handing back the same request object
 * afterwards shows that transactParcel recycled the request.
 */
package app.callers;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import app.binder.GameServiceProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameServiceProxyTest {
    /** Answers code 1 with the request's int plus one, and code 2 with an exception. */
    private final GameServiceProxy proxy = new GameServiceProxy(new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Code 2 writes only an exception header, so the caller never reaches an int; the
            // second test expects it back as IllegalArgumentException with the same message.
            if (code == 2) {
                reply.writeException(new IllegalArgumentException("bad request"));
            } else {
                int value = data.readInt();
                // The empty exception header comes before the int, so a reply that transactParcel
                // accepts has its payload directly after it; 41 comes back as 42.
                reply.writeNoException();
                reply.writeInt(value + 1);
            }
            // Returning true reports the transaction as handled for every code, including the
            // failing one.
            return true;
        }
    });

    @Test
    public void replyIsReturnedAndRequestRecycled() throws Exception {
        Parcel request = Parcel.obtain();
        request.writeInt(41);
        // Code 1 takes the branch that reads the int, so the reply's next int is the request value
        // plus one.
        Parcel reply = proxy.transactParcel(request, 1);
        assertEquals(42, reply.readInt());
        // The recycled request is the next parcel handed out.
        assertSame(request, Parcel.obtain());
    }

    @Test
    public void remoteExceptionIsRethrownAndBothParcelsRecycled() {
        Parcel request = Parcel.obtain();
        assertEquals("bad request", assertThrows(IllegalArgumentException.class, () -> proxy.transactParcel(request, 2)).getMessage());
        assertSame(request, Parcel.obtain());
    }
}
