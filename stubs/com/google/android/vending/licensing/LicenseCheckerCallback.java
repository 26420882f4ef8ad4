// Stand-in for Google's licensing library and the Play service, which can't be had here.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	/**
	 * These values differ from the real library's.
	 */
	int ERROR_CHECK_IN_PROGRESS = 1;
	int ERROR_INVALID_PACKAGE_NAME = 2;
	int ERROR_INVALID_PUBLIC_KEY = 3;
	int ERROR_MISSING_PERMISSION = 4;
	int ERROR_NON_MATCHING_UID = 5;
	int ERROR_NOT_MARKET_MANAGED = 6;

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
