/*
 * Robolectric tests that drive the InstallAPK screen. A test presses the install button or sends
 * result broadcasts, then idles the main looper so posted work runs. It then checks three things:
 * the installer sessions the shadow package installer recorded, whether the progress dialog
 * closed, and whether each copied file in the files directory was deleted. Sessions are checked by
 * position, so every assertion relies on installs happening in listFiles order.
 */
package com.melbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InstallAPKTest {
	// What `aapt dump badging` shows for each asset, in listFiles order.
	private static final String[] PACKAGES = { "com.melbera.placeholder.servicesframework",
			"com.melbera.placeholder.onetimeinitializer", "com.melbera.placeholder.setupwizard",
			"com.melbera.placeholder.talk", "com.melbera.placeholder.vending" };

	/**
	 * JUnit creates a new test instance per method, so each test gets a freshly created, started
	 * and resumed activity.
	 */
	private final InstallAPK activity = Robolectric.buildActivity(InstallAPK.class).setup().get();

	private Button button() {
		return activity.findViewById(R.id.button1);
	}

	private List<PackageInstaller.SessionInfo> sessions() {
		return activity.getPackageManager().getPackageInstaller().getAllSessions();
	}

	private static void idle() {
		// Work queued on the main looper runs only here, so every assertion about installs or
		// dialogs must follow a call to this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenShowsInstallButton() {
		assertTrue(button().isShown());
		assertEquals("Install", button().getText().toString());
	}

	@Test
	public void buttonInstallsAllFiveThenCleansUp() {
		button().performClick();
		idle();
		assertCleanedUp(5);
		// A second press after a completed run closes the dialog and cleans up again.
		button().performClick();
		idle();
		assertCleanedUp(10);
	}

	private void assertCleanedUp(int sessionCount) {
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait a moment while installing...",
				shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.isShowing());
		List<PackageInstaller.SessionInfo> sessions = sessions();
		assertEquals(sessionCount, sessions.size());
		for (int i = 0; i < PACKAGES.length; i++) {
			// The last five sessions belong to the latest run: with sessionCount 10, indices 5
			// through 9 are checked.
			assertEquals(PACKAGES[i],
					sessions.get(sessionCount - PACKAGES.length + i).getInstallerPackageName());
			assertFalse(new File(activity.getFilesDir(), activity.listFiles[i]).exists());
		}
	}

	@Test
	public void failedInstallStillClosesDialogAndCleansUp() throws Exception {
		activity.showDialog(0);
		for (int i = 0; i < PACKAGES.length; i++) {
			// The files are created first so that the later missing-file assertions show real
			// deletion.
			assertTrue(new File(activity.getFilesDir(), activity.listFiles[i]).createNewFile());
			String action = "result" + i;
			activity.registerReceiver(activity.new PackageInstallObserver(),
					new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
			// Only the last result, index 4, reports failure, which checks that a failing final
			// install still ends the run.
			activity.sendBroadcast(new Intent(action).putExtra(PackageInstaller.EXTRA_STATUS,
					i == 4 ? PackageInstaller.STATUS_FAILURE : PackageInstaller.STATUS_SUCCESS));
		}
		idle();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		for (String name : activity.listFiles) {
			assertFalse(new File(activity.getFilesDir(), name).exists());
		}
	}

	@Test
	public void renamedPackageIsInstalledUnderItsOldName() {
		// Mapping the old name to the talk package makes its session, index 3, report the old
		// name.
		shadowOf(activity.getPackageManager()).addCanonicalName("com.old.talk", PACKAGES[3]);
		button().performClick();
		idle();

		assertEquals("com.old.talk", sessions().get(3).getInstallerPackageName());
	}

	@Test
	public void startInstallConfirmInstallsLastPackageAgain() {
		button().performClick();
		// Calling this after a full run adds a sixth session for the last package, at index 5.
		activity.startInstallConfirm();
		idle();

		List<PackageInstaller.SessionInfo> sessions = sessions();
		assertEquals(6, sessions.size());
		assertEquals(PACKAGES[4], sessions.get(5).getInstallerPackageName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(new File(activity.getFilesDir(), activity.listFiles[4]).exists());
	}
}
