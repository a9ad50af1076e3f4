/*
 * Checks three pieces of wiring. BackendRegistry builds one backend per known name and caches it.
 * ContextBackendProvider returns different results for kinds 0 and 1. Each of the four
 * ExecutorProvider constants takes the executor bound to its qualifier from a lookup and wraps it
 * in a coroutine dispatcher.
 */
package app.callers;

import static org.junit.Assert.*;

import V0.b_2;
import V0.d_2;
import android.content.Context;
import app.backend.BackendRegistry;
import app.backend.ContextBackendProvider;
import app.executors.ExecutorProvider;
import java.util.Map;
import java.util.concurrent.Executor;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import qualifiers.FirstExecutorQualifier;
import qualifiers.FourthExecutorQualifier;
import qualifiers.SecondExecutorQualifier;
import qualifiers.ThirdExecutorQualifier;

/** BackendRegistry, ContextBackendProvider and ExecutorProvider. */
@RunWith(RobolectricTestRunner.class)
public class BackendsAndExecutorsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backendIsCreatedOnceFromTheContextDependenciesAndCached() {
        d_2 dependencies = (d_2) new ContextBackendProvider(new k4.h(context), 0).get();
        assertSame(context, dependencies.a);
        BackendRegistry registry = new BackendRegistry(context, dependencies);
        b_2 created = registry.getOrCreateBackend("cct").a;
        // The second lookup returns the same object, so each backend is built only once per name.
        assertSame(created, registry.getOrCreateBackend("cct").a);
        assertSame(context, created.a);
        assertSame(dependencies.b, created.b);
        assertSame(dependencies.c, created.c);
        assertEquals("cct", created.d);
        // An unknown name yields null and is not cached, so only "cct" ends up in backends.
        assertNull(registry.getOrCreateBackend("unknown"));
        assertEquals(1, registry.backends.size());
    }

    @Test
    public void contextProviderKind1GivesThePackageName() {
        assertEquals(context.getPackageName(), new ContextBackendProvider(new k4.h(context), 1).get());
    }

    @Test
    public void eachExecutorProviderDispatchesOnTheExecutorBoundToItsQualifier() {
        Executor[] executors = new Executor[4];
        for (int i = 0; i < 4; i++) {
            // Each executor runs the command at once on the calling thread; the executors differ
            // only by identity.
            executors[i] = new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
        }
        Map<Class, Executor> bound = Map.of(FirstExecutorQualifier.class, executors[0], SecondExecutorQualifier.class, executors[1],
                ThirdExecutorQualifier.class, executors[2], FourthExecutorQualifier.class, executors[3]);
        ExecutorProvider[] providers = {ExecutorProvider.firstExecutor, ExecutorProvider.secondExecutor,
                ExecutorProvider.thirdExecutor, ExecutorProvider.fourthExecutor};
        for (int i = 0; i < 4; i++) {
            // The lookup answers only keys of type Executor, by their qualifier class, and returns
            // null for anything else.
            Object dispatcher = providers[i].create(key -> key.type == Executor.class ? bound.get(key.qualifier) : null);
            assertSame(executors[i], ((ExecutorCoroutineDispatcher) dispatcher).getExecutor());
        }
        // Kind 7 is none of the four constants, and with a lookup that always returns null, create
        // throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new ExecutorProvider(7).create(key -> null));
    }
}
