/*
 * Keeps one backend per name. The first request for a name asks the factory lookup for a
 * CctBackendFactory, builds a b_2 from the three shared dependency values plus the name, and
 * creates the backend from it. Later requests for that name reuse the stored backend.
 */
package app.backend;

import R1.h;

import V0.b_2;
import V0.d_2;
import V0.g_2;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {

	public final h factoryLookup;
	public final HashMap backends;
	public final d_2 backendDependencies;

	public BackendRegistry(Context context, d_2 backendDependencies) {
		h f = new h(context, 15);
		HashMap m = new HashMap();
		this.factoryLookup = f;
		this.backends = m;
		this.backendDependencies = backendDependencies;
	}

	/**
	 * Synchronized, so two threads asking for the same new name cannot both create a backend. A
	 * name with no factory returns null and is not stored, so each later call looks it up again.
	 */
	public final synchronized g_2 getOrCreateBackend(String backendName) {
		g_2 backend;
		if (backends.containsKey(backendName)) {
			backend = (g_2) backends.get(backendName);
		} else {
			CctBackendFactory backendFactory = factoryLookup.y(backendName);
			if (backendFactory == null) {
				backend = null;
			} else {
				d_2 dependencies = backendDependencies;
				b_2 backendContext = new b_2(dependencies.a, dependencies.b, dependencies.c, backendName);
				backend = backendFactory.create(backendContext);
				backends.put(backendName, backend);
			}
		}
		return backend;
	}
}
