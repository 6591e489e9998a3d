/*
 * Stand-in for the licence library (its obfuscated names kept): the policy, holding the last
 * answer of the licence server in a.
 */
package com.android.vending.licensing;

import android.content.Context;

public final class u {
	public r a = null;

	public u(Context context, a_2 obfuscator) {
	}
}
