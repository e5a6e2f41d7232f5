/*
 * Each test starts from a fresh Hollywood built through Robolectric, after the collected game
 * lines are cleared and the spinner's keep-hidden flag is reset. The tests check the GL view and
 * its renderer size, the native calls the game prints, dialogs built by nanoDialogSpawner, hiding
 * the spinner, the expansion alarm and the download button labels.
 */
package org.torbezo.hollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.torbezo.hollywood.cocosextension.LandscapeGLSurfaceView;
import org.torbezo.hollywood.expansion.ExpansionAlarmReciever;
import org.torbezo.hollywood.expansion.HollywoodDownloaderService;
import org.torbezo.hollywood.expansion.HollywoodExpansionManager;

/** Hollywood as it starts, and what it shows for the game. */
@RunWith(RobolectricTestRunner.class)
public class HollywoodTest {

	private Hollywood hollywood;

	@Before
	public void start() {
		// Cleared before the build, so lines from earlier tests cannot satisfy an await.
		GameLines.clear();
		// The flag is static and lasts across tests, so it is reset before each one.
		NanoAndroidFunctions.setKeepProgressHidden(false);
		hollywood = Robolectric.buildActivity(Hollywood.class).setup().get();
	}

	@Test
	public void startShowsTheGameAndTellsItNoObbIsNeeded() throws InterruptedException {
		// The GL view is the first child of fLayout because the spinner is added after it.
		assertTrue(Cocos2dxActivity.fLayout.getChildAt(0) instanceof LandscapeGLSurfaceView);
		assertEquals(View.VISIBLE, NanoAndroidFunctions.spinner.getVisibility());
		assertTrue(GameLines.await("HollywoodExpansionManager.mountReady()"));
		// nativeDoesNotNeedOBB must be the line just before mountReady; its index plus one must
		// equal mountReady's index.
		assertEquals(GameLines.all().indexOf("HollywoodExpansionManager.nativeDoesNotNeedOBB()") + 1,
				GameLines.all().indexOf("HollywoodExpansionManager.mountReady()"));
	}

	@Test
	public void rendererGetsTheLargerSideFirst() {
		final LandscapeGLSurfaceView view = (LandscapeGLSurfaceView) Cocos2dxActivity.fLayout.getChildAt(0);
		final Cocos2dxRenderer renderer = view.getCocos2dxRenderer();
		// A 720 by 1280 layout gives a width of 1280 and a height of 720, so the larger side
		// always comes first.
		view.layout(0, 0, 720, 1280);
		assertEquals(1280, renderer.getScreenWidth());
		assertEquals(720, renderer.getScreenHeight());
		view.layout(0, 0, 1024, 600);
		assertEquals(1024, renderer.getScreenWidth());
		assertEquals(600, renderer.getScreenHeight());
	}

	@Test
	public void dialogButtonGoesBackToTheGame() throws InterruptedException {
		// The parts are title, text, positive, negative and neutral, separated by ';'. The
		// negative button is index 1, so objectID 7 should print (7, 1).
		NanoAndroidFunctions.nanoDialogSpawner("Title;Text;Yes;No;Later", 7);
		// The dialog exists only after pending main-looper tasks have run.
		ShadowLooper.idleMainLooper();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Text", shadowOf(dialog).getMessage().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(GameLines.await("NanoAlertDialog.nativeAlertButtonPressed(7, 1)"));
	}

	@Test
	public void dialogShowsOnlyTheButtonsGivenAndNeedsTwoParts() {
		// Reset first, so a dialog from an earlier test is not returned as the latest.
		ShadowAlertDialog.reset();
		NanoAndroidFunctions.nanoDialogSpawner("Title only", 1);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestDialog());

		// Three parts give a title, a message and only a positive button.
		NanoAndroidFunctions.nanoDialogSpawner("Title;Text;OK", 2);
		ShadowLooper.idleMainLooper();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		final Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		// Passes whether the negative button is missing or present but not visible.
		assertFalse(negative != null && negative.getVisibility() == View.VISIBLE);
	}

	@Test
	public void spinnerHidesAndStaysHiddenWhileKept() {
		// Setting the flag hides the spinner at once, and clearing it shows the spinner again.
		NanoAndroidFunctions.setKeepProgressHidden(true);
		assertEquals(View.GONE, NanoAndroidFunctions.spinner.getVisibility());
		NanoAndroidFunctions.setKeepProgressHidden(false);
		assertEquals(View.VISIBLE, NanoAndroidFunctions.spinner.getVisibility());
		// hideActivityDialog takes effect after the looper runs, and clearing the flag afterwards
		// leaves the spinner hidden.
		NanoAndroidFunctions.hideActivityDialog();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, NanoAndroidFunctions.spinner.getVisibility());
		NanoAndroidFunctions.setKeepProgressHidden(false);
		assertEquals(View.GONE, NanoAndroidFunctions.spinner.getVisibility());
	}

	@Test
	public void expansionAlarmStartsTheDownloaderAgain() {
		new ExpansionAlarmReciever().onReceive(hollywood, new Intent());
		// Robolectric records services that were started, so the explicit intent's target class
		// can be checked.
		final Intent started = shadowOf(hollywood.getApplication()).getNextStartedService();
		assertEquals(HollywoodDownloaderService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void downloadButtonShowsResumeWhilePausedAndRetryAfterAnError() throws Exception {
		// The download UI shows only when expansions are needed, which the manager fixes to false
		final HollywoodExpansionManager manager = new HollywoodExpansionManager(hollywood);
		// The method is private, so it is reached by reflection.
		final Method initializeDownloadUI = HollywoodExpansionManager.class.getDeclaredMethod("initializeDownloadUI");
		initializeDownloadUI.setAccessible(true);
		initializeDownloadUI.invoke(manager);
		final Button pause = hollywood.findViewById(R.id.pauseButton);
		// Paused by request shows "Resume", failed shows "Retry" and downloading shows "Pause".
		manager.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
		assertEquals("Resume", pause.getText().toString());
		manager.onDownloadStateChanged(IDownloaderClient.STATE_FAILED);
		assertEquals("Retry", pause.getText().toString());
		manager.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
		assertEquals("Pause", pause.getText().toString());
	}
}
