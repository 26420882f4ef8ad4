// Stand-in for Google's licensing library and the Play service, which can't be had here.
// Every check is refused: the refusal reaches dontAllow later on the main looper, as a
// service's reply would.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		mHandler.post(new Runnable() {
			public void run() {
				// Always refuses, unlike the real checker, which asks Play.
				callback.dontAllow(0);
			}
		});
	}

	/** Drops a reply not yet delivered. */
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
