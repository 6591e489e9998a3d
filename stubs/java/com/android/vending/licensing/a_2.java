/*
 * Stand-in for the licence library (its obfuscated names kept): the obfuscator of the policy's
 * stored answers. The stand-in stores none, so it keeps nothing.
 */
package com.android.vending.licensing;

public final class a_2 {

	public a_2(byte[] salt, String packageName, String deviceId) {
	}
}
