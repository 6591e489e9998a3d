/*
 * Starts a license check through static policy and checker objects and reports the last known
 * result from the allowed flag. LicenseCallback writes that result back later and releases the
 * checker.
 */
package milo.peakbar.tunerpro.license;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.licensing.a_2;
import com.android.vending.licensing.h;
import com.android.vending.licensing.u;

public final class LicenseChecker {
	
	// Placeholder salt; replace with the app's own random bytes.
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	
	static u policy = null;
	static h checker = null;
	
	/**
	 * Both flags are shared with LicenseCallback; allowed starts true, so access is granted until
	 * a callback says otherwise.
	 */
	static boolean initialized = false;
	static boolean allowed = true;
	
	public static boolean checkLicense(Context aContext) {
		try {
			// A new check starts only before the first one or after a denial; otherwise calls just
			// return the flag.
			if (initialized == false || allowed == false) {
				String deviceId = Settings.Secure.getString(aContext.getContentResolver(), "android_id");

				LicenseCallback oCallback = new LicenseCallback();
				policy = new u(aContext, new a_2(salt, aContext.getPackageName(), deviceId));
				checker = new h(aContext, policy, "BASE64_PUBLIC_KEY_PLACEHOLDER");
				checker.a(oCallback);
				initialized = true;
			}
		} catch (Exception e) {
			// Any failure while setting up leaves initialized false, so the next call tries again.
			initialized = false;
		}
		// This may not yet reflect the check started above, because the callback sets allowed
		// later.
		return allowed;
	}
}
