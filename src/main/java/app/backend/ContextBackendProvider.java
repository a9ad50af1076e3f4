/*
 * The kind chosen at construction decides what every get() call returns. Kind 0 builds a fresh
 * V0.d_2 from the held context and newly made C_2 and D_2 objects on each call, so nothing is
 * shared between calls.
 */
package app.backend;

import Y1.C_2;
import Y1.D_2;

import android.content.Context;

import k4.h;

/**
 * Provides a value built from the application context.
 * kind: 0 — {@link V0.d_2}; any other — the package name.
 */
public final class ContextBackendProvider implements W0.b_2 {

	public final int kind;
	public final h contextHolder;

	public ContextBackendProvider(h contextHolder, int kind) {
		this.kind = kind;
		this.contextHolder = contextHolder;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0: {
				Context context = (Context) contextHolder.r;
				C_2 wallClock = new C_2(27);
				D_2 monotonicClock = new D_2(26);
				return new V0.d_2(context, wallClock, monotonicClock);
			}
			default:
				String packageName = ((Context) contextHolder.r).getPackageName();
				// Throws instead of returning null, so any non-zero kind always yields a non-null
				// String.
				if (packageName == null) {
					throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
				}
				return packageName;
		}
	}
}
