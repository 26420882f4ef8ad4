package com.briroto.moai.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.briroto.moai.MYMConstants;
import com.briroto.starswiperdeluxe.R;

public class MYMGooglePlayLicensing {
	private static final String LOG_TAG = "MYMGooglePlayLicensing";
	
	/**
	 * Shared by every instance, and true until a check says otherwise, so code reading it before
	 * any reply treats the user as licensed.
	 */
	static boolean licensed = true;
	/**
	 * Set only when a callback finishes handling a result; stays false while a check runs or if a
	 * callback returns early because the activity is finishing.
	 */
	static boolean didCheck = false;
    static boolean checkingLicense = false;

	// Generate 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0
	};

	/**
	 * Both are created fresh by every call to checkLicense; destroy releases only the latest
	 * checker.
	 */
	LicenseCheckerCallback mLicenseCheckerCallback;
	LicenseChecker mLicenseChecker;

	private Handler handler;
	
	private Activity sActivity;
	
	/**
	 * Must run before any other method, because they all use sActivity and handler.
	 */
	public void start (Activity activity) {
		sActivity = activity;
		// Tied to the main looper so that posted UI work runs on the main thread, wherever the
		// license callbacks arrive.
		handler = new Handler(sActivity.getMainLooper());

		checkLicense();
	}
	
	/**
	 * Does nothing if start was never called. Otherwise it lets the licensing library release its
	 * resources.
	 */
	public void destroy () {
		if (mLicenseChecker != null) {
			Log.i(LOG_TAG, "destroy checker");
			mLicenseChecker.onDestroy();
		}
	}
	
	protected void checkLicense() {

    	// Try to use more data here. ANDROID_ID is a single point of attack.
        String deviceId = Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Library calls this when it's done.
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        // Construct the LicenseChecker with a policy.
        mLicenseChecker = new LicenseChecker(
            sActivity, new ServerManagedPolicy(sActivity,
                new AESObfuscator(SALT, sActivity.getPackageName(), deviceId)),
            MYMConstants.BASE64_PUBLIC_KEY);
           
        doCheck();
    }

    protected void doCheck() {
		// didCheck is cleared before checkingLicense is set, so a reader never sees an old result
		// while a new check is running.
		didCheck = false;
		checkingLicense = true;
    	sActivity.setProgressBarIndeterminate(true);

    	mLicenseChecker.checkAccess(mLicenseCheckerCallback);
    }

    /**
     * Hides the progress indicator on the main thread; the result text is not shown.
     */
    private void displayResult(final String result) {
    	
		// Posted rather than run directly, because the view may only be touched on the main
		// thread.
		handler.post(new Runnable() {
            public void run() {
            	sActivity.setProgressBarIndeterminateVisibility(false);
            }
        });
    }

    /**
     * If the user doesn't have a valid license, ask whether they'd like to buy one on Google
     * Play.
     */
    protected void showDialog(int id) {
    	// Not cancelable, and the key listener handles every key, so the only ways out are the two
    	// buttons or closing the activity.
    	Dialog dialog = new AlertDialog.Builder(sActivity)
    	.setTitle(R.string.unlicensed_dialog_title)
    	.setMessage(R.string.unlicensed_dialog_body)
    	.setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
    					Uri.parse("http://market.android.com/details?id=" + sActivity.getPackageName()));
    			sActivity.startActivity(marketIntent);
    			// Finishes even after opening the store, so the unlicensed activity does not stay
    			// in use.
    			sActivity.finish();
    		}
    	})
    	.setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			sActivity.finish();
    		}
    	})
    	.setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {	/* avoid back button clicks */
				sActivity.finish();
				return true;
			}
		})
    	.create();

    	dialog.show();
    }

    /**
     * Records the license check result and asks unlicensed users to buy or quit.
     */
    protected class MyLicenseCheckerCallback implements LicenseCheckerCallback {

    	
        public void allow(int reason) {

        	Log.i(LOG_TAG, "allow");
        	// If the activity is finishing, the flags keep their in-progress values:
        	// checkingLicense stays true and didCheck stays false.
        	if (sActivity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // Should allow user access.
            displayResult(sActivity.getString(R.string.allow));
            licensed = true;
            
            checkingLicense = false;
            didCheck = true;
        }

        public void dontAllow(int reason) {

        	Log.i(LOG_TAG, "dontAllow");
        	
            if (sActivity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            displayResult(sActivity.getString(R.string.dont_allow));
            // Should not allow access. In most cases, the app should assume
            // the user has access unless it encounters this. If it does,
            // the app should inform the user of their unlicensed ways
            // and then either shut down the app or limit the user to a
            // restricted set of features.
            // Here we show a dialog that takes the user to Market.
            licensed = false;
            // The flags are set before the dialog is shown, so readers see the final result even
            // while the dialog is open.
            checkingLicense = false;
            didCheck = true;
            showDialog(0);

        }

        public void applicationError(int errorCode) {
            switch (errorCode) {
	            case LicenseCheckerCallback.ERROR_CHECK_IN_PROGRESS:
	            	Log.i(LOG_TAG, "error: ERROR_CHECK_IN_PROGRESS");
	                break;
	            case LicenseCheckerCallback.ERROR_INVALID_PACKAGE_NAME:
	            	Log.i(LOG_TAG, "error: ERROR_INVALID_PACKAGE_NAME");
	            	break;
	            case LicenseCheckerCallback.ERROR_INVALID_PUBLIC_KEY:
	            	Log.i(LOG_TAG, "error: ERROR_INVALID_PUBLIC_KEY");
	                break;
	            case LicenseCheckerCallback.ERROR_MISSING_PERMISSION:
	            	Log.i(LOG_TAG, "error: ERROR_MISSING_PERMISSION");
	            	break;
	            case LicenseCheckerCallback.ERROR_NON_MATCHING_UID :
	            	Log.i(LOG_TAG, "error: ERROR_NON_MATCHING_UID");
	            	break;
	            case LicenseCheckerCallback.ERROR_NOT_MARKET_MANAGED :
	            	Log.i(LOG_TAG, "error: ERROR_NOT_MARKET_MANAGED");
	            	break;
	            default:
	            	
	            	Log.i(LOG_TAG, "unknown error: " + errorCode);
	            	break;
            }
            
            
            
            // This runs after logging, so the error code is logged even when the activity is
            // finishing.
            if (sActivity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // This is a polite way of saying the developer made a mistake
            // while setting up or calling the license checker library.
            // Please examine the error code and fix the error.
            licensed = false;
            String result = String.format(sActivity.getString(R.string.application_error), errorCode);

            checkingLicense = false;
            didCheck = true;
            showDialog(0);
        }
    }

	

}
