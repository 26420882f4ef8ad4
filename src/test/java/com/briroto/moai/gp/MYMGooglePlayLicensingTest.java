/*
 * Runs the launcher activity under Robolectric and checks what each licence reply does to the
 * three static flags on MYMGooglePlayLicensing, to dialogs and to the activity. Each test launches
 * a fresh activity. It then either idles the main looper so that the refusal posted by
 * LicenseChecker.checkAccess arrives, or calls the captured LicenseCheckerCallback directly.
 * Refusals and application errors must show a dialog that cannot be cancelled, and each way of
 * leaving that dialog must finish the activity.
 */
package com.briroto.moai.gp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.vending.licensing.LicenseCheckerCallback;

@RunWith(RobolectricTestRunner.class)
public class MYMGooglePlayLicensingTest {
	private ActivityController<Activity> controller;
	private Activity activity;

	/** Resets the shared flags and launches the manifest's launcher activity. */
	@Before
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		// The flags are static, so they outlive each test; setting them before create keeps one
		// test's outcome out of the next.
		MYMGooglePlayLicensing.licensed = true;
		MYMGooglePlayLicensing.didCheck = false;
		MYMGooglePlayLicensing.checkingLicense = false;
		Application app = RuntimeEnvironment.getApplication();
		// The class under test is whichever activity the manifest marks as launcher, so these
		// tests follow the manifest rather than a fixed class.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(type, launcher).create();
		activity = controller.get();
	}

	private LicenseCheckerCallback callback() {
		// Reads the activity's private field by reflection; the launcher activity must hold a
		// MYMGooglePlayLicensing in a field with exactly this name.
		MYMGooglePlayLicensing licensing = ReflectionHelpers.getField(activity, "licensing");
		return licensing.mLicenseCheckerCallback;
	}

	private AlertDialog refusal() {
		// The refusal waits in the paused main looper until idled here; returns null when no
		// dialog has been shown.
		shadowOf(getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void assertFlags(boolean licensed, boolean didCheck, boolean checkingLicense) {
		assertEquals(licensed, MYMGooglePlayLicensing.licensed);
		assertEquals(didCheck, MYMGooglePlayLicensing.didCheck);
		assertEquals(checkingLicense, MYMGooglePlayLicensing.checkingLicense);
	}

	@Test
	public void startRunsACheckUntilTheReplyComes() {
		// Right after create the refusal is still queued, so the check counts as running and
		// nothing is decided yet.
		assertFlags(true, false, true);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void refusalShowsTheUnlicensedDialog() {
		AlertDialog dialog = refusal();
		assertFlags(false, true, false);
		assertTrue(dialog.isShowing());
		assertEquals("Application not licensed", shadowOf(dialog).getTitle());
		assertEquals(activity.getString(com.briroto.starswiperdeluxe.R.string.unlicensed_dialog_body),
				shadowOf(dialog).getMessage());
		assertEquals("Buy", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void buyOpensTheMarketPageAndFinishes() {
		refusal().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.briroto.starswiperdeluxe",
				market.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitFinishes() {
		refusal().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyOnTheDialogFinishes() {
		refusal().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void allowLetsTheUserInWithoutADialog() {
		callback().allow(0);
		assertFlags(true, true, false);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void applicationErrorShowsTheUnlicensedDialog() {
		callback().applicationError(LicenseCheckerCallback.ERROR_INVALID_PUBLIC_KEY);
		assertFlags(false, true, false);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void destroyDropsThePendingRefusal() {
		// Destroying a separate instance that was never started must not touch the activity's
		// pending check; only the activity's own destroy is expected to drop the queued refusal.
		new MYMGooglePlayLicensing().destroy();
		controller.destroy();
		assertNull(refusal());
		assertFlags(true, false, true);
	}

	@Test
	public void repliesWhileFinishingChangeNothing() {
		// Once finishing, replies given directly and the queued refusal idled by refusal() must
		// all leave the post-start flags untouched and show no dialog.
		activity.finish();
		callback().allow(0);
		callback().applicationError(LicenseCheckerCallback.ERROR_NOT_MARKET_MANAGED);
		assertNull(refusal());
		assertFlags(true, false, true);
	}
}
