/*
 * Callback that records the outcome of a check in LicenseChecker's static flags. a() sets allowed.
 * b() and a(m) grant access only when the policy's field a equals r.RETRY, or, for a(m), when the
 * reason is CHECK_IN_PROGRESS, and they clear initialized so the next checkLicense starts over.
 */
package milo.peakbar.tunerpro.license;

import com.android.vending.licensing.l;
import com.android.vending.licensing.m;
import com.android.vending.licensing.r;

final class LicenseCallback implements l {

	@Override
	public final void a() {
		LicenseChecker.allowed = true;
		finishCheck();
	}

	@Override
	public final void b() {
		if (LicenseChecker.policy.a == r.RETRY) {
			LicenseChecker.allowed = true;
		} else {
			LicenseChecker.allowed = false;
		}
		LicenseChecker.initialized = false;
		finishCheck();
	}

	@Override
	public final void a(m aReason) {
		if (aReason == m.CHECK_IN_PROGRESS || LicenseChecker.policy.a == r.RETRY) {
			LicenseChecker.allowed = true;
			LicenseChecker.initialized = false;
		} else {
			LicenseChecker.allowed = false;
			LicenseChecker.initialized = false;
		}
		finishCheck();
	}

	/**
	 * Calls a() on the shared checker and drops it, so a later checkLicense builds a new one; the
	 * null check makes a second call do nothing.
	 */
	private static void finishCheck() {
		if (LicenseChecker.checker != null) {
			LicenseChecker.checker.a();
			LicenseChecker.checker = null;
		}
	}
}
