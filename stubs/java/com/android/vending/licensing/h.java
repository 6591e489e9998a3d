/*
 * Stand-in for the licence library (its obfuscated names kept): the licence checker. Its licence
 * server always refuses: a(l) records NOT_LICENSED in the policy and calls b() before it returns.
 */
package com.android.vending.licensing;

import android.content.Context;

public final class h {
	private final u policy;

	public h(Context context, u policy, String publicKey) {
		this.policy = policy;
	}

	public final void a(l callback) {
		policy.a = r.NOT_LICENSED;
		callback.b();
	}

	// ends the check
	public final void a() {
	}
}
