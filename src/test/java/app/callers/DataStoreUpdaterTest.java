/*
 * Runs DataStoreUpdater.updateData inside runBlocking with a transform that ignores the current
 * value and returns a fixed one. The tests share the held value, the initialised flag and an emit
 * function. They check that only a changed value is emitted, that the held value changes only
 * after a successful emit, and that updates after initialisation are refused.
 */
package app.callers;

import static org.junit.Assert.*;

import R.DataStoreUpdater;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.sync.MutexKt;
import org.junit.Test;

public class DataStoreUpdaterTest {
    private final List<Object> emitted = new ArrayList<>();
    private final Ref.BooleanRef initialized = new Ref.BooleanRef();
    private final Ref.ObjectRef<Object> held = new Ref.ObjectRef<>();
    private boolean failEmit;
    /**
     * The mutex starts unlocked; the emit lambda records each value, or throws when failEmit is
     * set, and returns Unit so the call completes without suspending.
     */
    private final DataStoreUpdater updater = new DataStoreUpdater(MutexKt.Mutex(false), initialized, held, (value, cont) -> {
        if (failEmit) {
            throw new IllegalStateException("emit failed");
        }
        emitted.add(value);
        return Unit.INSTANCE;
    });

    private Object update(Object newData) throws InterruptedException {
        Function2<Object, Object, Object> transform = (current, cont) -> newData;
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> updater.updateData(transform, cont));
    }

    @Test
    public void changedDataIsEmittedThenStored() throws Exception {
        held.element = "a";
        assertEquals("b", update("b"));
        assertEquals(List.of("b"), emitted);
        assertEquals("b", held.element);
    }

    @Test
    public void equalDataIsNotEmitted() throws Exception {
        held.element = "a";
        // A distinct but equal string is not emitted, so the comparison uses equals, and the
        // current "a" is returned.
        assertEquals("a", update(new String("a")));
        assertTrue(emitted.isEmpty());
    }

    @Test
    public void failedEmitLeavesTheHeldValue() {
        held.element = "a";
        failEmit = true;
        assertThrows(IllegalStateException.class, () -> update("b"));
        // The held value is still "a", so it is replaced only after emit succeeds.
        assertEquals("a", held.element);
    }

    @Test
    public void updatesAreRefusedAfterInitialisation() {
        initialized.element = true;
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> update("b"));
        assertEquals("InitializerApi.updateData should not be called after initialization is complete.", e.getMessage());
    }
}
