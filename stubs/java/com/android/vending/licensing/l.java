/*
 * Stand-in for the licence library (its obfuscated names kept): the check's callback.
 * a() allows, b() refuses, a(m) reports an application error.
 */
package com.android.vending.licensing;

public interface l {
	void a();

	void b();

	void a(m reason);
}
