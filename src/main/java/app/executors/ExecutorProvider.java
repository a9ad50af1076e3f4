/*
 * Supplies coroutine dispatchers to a component container. create looks up an Executor registered
 * in the TaskContext under one of four qualifier annotations and wraps it with kotlinx.coroutines
 * ExecutorsKt.from. The four shared static instances pick the qualifier through kind 0 to 3.
 * Nothing is cached here, so each create call does a fresh lookup and wrap.
 */
package app.executors;

import componentapi.QualifiedKey;
import componentapi.TaskFunction;

import components.TaskContext;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ExecutorsKt;

import qualifiers.FirstExecutorQualifier;
import qualifiers.FourthExecutorQualifier;
import qualifiers.SecondExecutorQualifier;
import qualifiers.ThirdExecutorQualifier;

public final class ExecutorProvider implements TaskFunction {
    public static final ExecutorProvider firstExecutor = new ExecutorProvider(0);
    public static final ExecutorProvider secondExecutor = new ExecutorProvider(1);
    public static final ExecutorProvider thirdExecutor = new ExecutorProvider(2);
    public static final ExecutorProvider fourthExecutor = new ExecutorProvider(3);
    /**
     * Chooses the qualifier: 0 is the first, 1 the second and 2 the third. Every other value, 3
     * and negatives included, falls to the fourth through the default branch.
     */
    public final int kind;

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(TaskContext taskContext) {
        switch (this.kind) {
            case 0:
                Object executor = taskContext.get(new QualifiedKey(FirstExecutorQualifier.class, Executor.class));
                // Throws a NullPointerException with this message if the container returns null,
                // so the cast and wrap below never see a null executor.
                Intrinsics.checkNotNullExpressionValue(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) executor);
            case 1:
                Object executor2 = taskContext.get(new QualifiedKey(SecondExecutorQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor2, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) executor2);
            case 2:
                Object executor3 = taskContext.get(new QualifiedKey(ThirdExecutorQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor3, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) executor3);
            default:
                Object executor4 = taskContext.get(new QualifiedKey(FourthExecutorQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor4, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return ExecutorsKt.from((Executor) executor4);
        }
    }
}
