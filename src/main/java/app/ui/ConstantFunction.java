/*
 * Kotlin no-argument function object with three shared instances that differ only in index. invoke
 * returns Unit.INSTANCE for every index, so each instance acts as a callback that does nothing.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConstantFunction extends Lambda implements Function0 {
    public static final ConstantFunction FIRST = new ConstantFunction(0, 0);
    public static final ConstantFunction SECOND = new ConstantFunction(0, 1);
    public static final ConstantFunction THIRD = new ConstantFunction(0, 2);
    /**
     * Selects the branch in invoke. Values other than 0 and 1 take the default branch.
     */
    public final int index;

    public ConstantFunction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
