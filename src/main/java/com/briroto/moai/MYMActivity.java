package com.briroto.moai;

import android.app.Activity;
import android.os.Bundle;

import com.briroto.moai.gp.MYMGooglePlayLicensing;

/**
 * Starts the Google Play licence check; the Moai engine's own host activity and GL view are not
 * part of this project.
 */
public class MYMActivity extends Activity {
	private MYMGooglePlayLicensing licensing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		licensing = new MYMGooglePlayLicensing();
		licensing.start(this);
	}

	@Override
	protected void onDestroy() {
		// Drops a licence reply still pending, so no refusal dialog opens after the activity is
		// gone.
		licensing.destroy();
		super.onDestroy();
	}
}
