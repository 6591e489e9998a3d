/*
 * Stand-in for the licence library (its obfuscated names kept): the reason of an application error.
 */
package com.android.vending.licensing;

public enum m {
	CHECK_IN_PROGRESS
}
