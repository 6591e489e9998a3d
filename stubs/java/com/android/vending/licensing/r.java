/*
 * Stand-in for the licence library (its obfuscated names kept): no registry serves it, and its
 * server is not rebuilt. This is the policy's last server answer.
 */
package com.android.vending.licensing;

public enum r {
	LICENSED, NOT_LICENSED, RETRY
}
