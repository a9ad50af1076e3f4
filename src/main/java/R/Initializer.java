/*
 * Wraps one of two deferred actions as a Kotlin Function0 so it can be handed to code that expects
 * a no-argument function; invoke casts target according to kind and returns that action's result.
 */
package R;

import androidx.room.RoomDatabase;

import app.ui.BaseActivity;

import db.statement.StatementCache;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A deferred action told apart by kind: 1 starts the remove-ads purchase of the BaseActivity it
 * holds; 5 compiles the shared statement of the StatementCache it holds.
 */
public final class Initializer implements Function0 {
    public final Object target;
    public final int kind;

    public Initializer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5: {
                StatementCache cache = (StatementCache) target;
                // Each call compiles a fresh statement from the cache's current SQL; a target that
                // is not a StatementCache throws ClassCastException.
                return ((RoomDatabase) cache.database).compileStatement(cache.getSql());
            }
            // Every kind other than 5 lands here, so target must then be a BaseActivity.
            default:
                ((BaseActivity) target).launchRemoveAdsPurchase();
                return Unit.INSTANCE;
        }
    }
}
