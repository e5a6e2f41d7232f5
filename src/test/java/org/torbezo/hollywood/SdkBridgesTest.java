/*
 * Starts Hollywood under Robolectric and checks how each SDK bridge answers the game, through
 * GameLines, the log and Robolectric's shadows. Before the activity is built, the graph URL
 * property, ANDROID_ID, the current access token and GameLines are reset, so start-up work already
 * sees them. The graph server answers from replies and keeps the last query for checks.
 */
package org.torbezo.hollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.megacool.megacool.Event;
import co.megacool.megacool.EventType;
import co.megacool.megacool.GifImageView;
import co.megacool.megacool.Megacool;

import com.facebook.AccessToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Megacool, Facebook, AerServ and Nanigans as Hollywood starts them and the game calls their
 * bridges; the Facebook graph is a local server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgesTest {

	private static final String SHARE_URL = "http://127.0.0.1/share";

	/** The graph's replies by path; a path without one answers HTTP 500. */
	private final Map<String, String> replies = new HashMap<String, String>();
	private String lastQuery;
	private HttpServer graph;
	private ActivityController<Hollywood> controller;
	private Hollywood hollywood;

	@Before
	public void startHollywood() throws IOException {
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		graph.createContext("/", exchange -> {
			lastQuery = exchange.getRequestURI().getQuery();
			final String reply = replies.get(exchange.getRequestURI().getPath());
			// The length sent is the UTF-8 byte count, which must be known before the body is
			// written.
			final byte[] body = (reply == null ? "error" : reply).getBytes("UTF-8");
			exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		graph.start();
		// The property is set before the activity is built and cleared after each test, so graph
		// calls come here and no other test inherits it.
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.getAddress().getPort());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-7");
		AccessToken.setCurrentAccessToken(null);
		GameLines.clear();
		// The activity is built last, so start-up already sees device-7 and an empty GameLines.
		controller = Robolectric.buildActivity(Hollywood.class).setup();
		hollywood = controller.get();
	}

	@After
	public void stopGraph() {
		System.clearProperty("facebook.graph.url");
		graph.stop(0);
	}

	/**
	 * Advances the main looper's clock and runs the tasks due in that span, such as Megacool's
	 * timed captures and preview frames.
	 */
	private static void idleFor(final Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/**
	 * Unwraps the ACTION_SEND intent from the chooser the share starts and returns its text.
	 */
	private String sharedText() {
		final Intent chooser = shadowOf(hollywood).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Waits until the GL thread has run what was posted to it so far. */
	private void drainGLThread() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// The latch opens only when the GL thread runs this task; a stalled thread fails the
		// assertion after five seconds.
		hollywood.runOnGLThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void megacoolCountsInstallsRecordsPreviewsAndShares() throws Exception {
		assertTrue(GameLines.all().contains("MegacoolController.nativeInit()"));
		Megacool.getInstance().receiveEvents(Arrays.asList(
				new Event(EventType.LINK_CLICKED, true, "/inviter"),
				new Event(EventType.RECEIVED_SHARE_OPENED, false, "/old"),
				new Event(EventType.SENT_SHARE_OPENED, true, "/a"),
				new Event(EventType.SENT_SHARE_OPENED, true, "/b")));
		// The last two lines are expected to be the path of the first-session link click without
		// its slash, then one addInstalls counting the two opened sent shares.
		assertEquals(Arrays.asList("MegacoolController.shareReceived(inviter)", "MegacoolController.addInstalls(2)"),
				GameLines.all().subList(GameLines.all().size() - 2, GameLines.all().size()));

		MegacoolController.sStartRecording();
		idleFor(Duration.ofSeconds(5));
		MegacoolController.sStopRecording();
		// Capture is posted on the main looper, so frames pile up only while idleFor advances it;
		// 72 is the count expected after five simulated seconds.
		assertEquals(72, MegacoolController.sGetNumberOfFrames());

		final ViewGroup content = hollywood.findViewById(android.R.id.content);
		MegacoolController.sShowPreview(10, 20, 300, 200);
		// The preview is expected as the content view's newest child: a layout holding the
		// GifImageView at the requested width.
		final LinearLayout previewLayout = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		final GifImageView preview = (GifImageView) previewLayout.getChildAt(0);
		assertEquals(300, preview.getLayoutParams().width);
		// The first frame is posted rather than set at once, so the looper must run before a
		// drawable exists.
		idleFor(Duration.ofMillis(100));
		assertNotNull(preview.getDrawable());
		MegacoolController.sRemovePreview();
		assertEquals(0, previewLayout.getChildCount());

		MegacoolController.sPresentShare(SHARE_URL);
		// With a recording, the message is the outfit line; without one, it is the invite line,
		// each followed by a space and the URL.
		assertEquals("I went on a shopping spree and got myself a brand new outfit! \uD83D\uDE0D " + SHARE_URL, sharedText());
		// The share ends only in didPossiblyCompleteShare, which is expected to reach the game as
		// shareCompleted(false).
		assertTrue(GameLines.await("MegacoolController.shareCompleted(false)"));
	}

	@Test
	public void megacoolWithoutFramesShowsNoPreviewAndSharesTheInvite() {
		final ViewGroup content = hollywood.findViewById(android.R.id.content);
		final int views = content.getChildCount();
		MegacoolController.sShowPreview(0, 0, 100, 100);
		// Without frames, no preview is added.
		assertEquals(views, content.getChildCount());
		MegacoolController.sPresentShare(SHARE_URL);
		assertEquals("You’ve got to try this game, it’s so much fun! \uD83D\uDE03 " + SHARE_URL, sharedText());
	}

	@Test
	public void facebookSignsInFetchesUserAndFriendsAndSendsRequests() throws Exception {
		final Cocos2dxGLSurfaceView glView = (Cocos2dxGLSurfaceView) Cocos2dxActivity.fLayout.getChildAt(0);
		assertFalse(NAFacebookCommunicator.isConnected());
		NAFacebookCommunicator.openReadSession(false);
		final Intent signIn = shadowOf(hollywood).getNextStartedActivityForResult().intent;
		// A pause and resume while sign-in is outstanding must leave the GL view stopped; after
		// the result arrives, the same cycle restarts drawing.
		controller.pause().resume();
		assertFalse(glView.isDrawing());
		shadowOf(hollywood).receiveResult(signIn, Activity.RESULT_OK, null);
		assertTrue(GameLines.await("NAFacebookCommunicator.fcSessionCallBack(true, true)"));
		assertTrue(NAFacebookCommunicator.isConnected());
		controller.pause().resume();
		assertTrue(glView.isDrawing());

		replies.put("/me", "{\"name\":\"Ann\",\"id\":\"42\",\"email\":\"ann@example.org\",\"age_range\":{\"min\":21}}");
		NAFacebookCommunicator.fetchUserData();
		// With only min given, the age pair is [21, null]; the query asks for five fields and
		// appends the token.
		assertTrue(GameLines.await("NAFacebookCommunicator.userDataFetched(true, Ann, 42, [21, null], ann@example.org)"));
		assertTrue(lastQuery.startsWith("fields=name,id,email,birthday,age_range&access_token="));

		replies.put("/me/friends", "{\"data\":[{\"name\":\"Bo\",\"id\":\"7\"},\"not a friend\"]}");
		NAFacebookCommunicator.fetchFriends();
		final List<String> lines = GameLines.all();
		// The string entry in data is skipped, so only Bo is added before the success line; these
		// lines are checked without waiting, so both must be logged by the time fetchFriends
		// returns.
		assertEquals(Arrays.asList("NAFacebookCommunicator.addFriendToMap(Bo, 7)", "NAFacebookCommunicator.userFriendsFetched(true)"),
				lines.subList(lines.size() - 2, lines.size()));

		NAFacebookCommunicator.showWebDialog("Invite", "Play with me");
		final Intent request = shadowOf(hollywood).getNextStartedActivityForResult().intent;
		assertEquals("Play with me", request.getStringExtra("message"));
		// RESULT_OK should report the dialog as shown and RESULT_CANCELED as not shown, in that
		// order.
		shadowOf(hollywood).receiveResult(request, Activity.RESULT_OK, null);
		NAFacebookCommunicator.showWebDialog("Invite", "Play with me");
		shadowOf(hollywood).receiveResult(shadowOf(hollywood).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// Lets dialog results posted to the GL thread land before the check.
		drainGLThread();
		assertEquals(Arrays.asList("NAFacebookCommunicator.fbDialogDisplayed(true)", "NAFacebookCommunicator.fbDialogDisplayed(false)"),
				GameLines.all().stream().filter(line -> line.contains("fbDialogDisplayed")).collect(Collectors.toList()));
	}

	@Test
	public void facebookSignInCancelledOrTokenRefreshed() throws Exception {
		NAFacebookCommunicator.openReadSession(false);
		final Intent signIn = shadowOf(hollywood).getNextStartedActivityForResult().intent;
		shadowOf(hollywood).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertTrue(GameLines.await("NAFacebookCommunicator.fcSessionCallBack(false, true)"));

		AccessToken.setCurrentAccessToken(new AccessToken("token", Arrays.asList("email", "user_friends")));
		NAFacebookCommunicator.openReadSession(true);
		// A current token with email and user_friends means a reopen with true starts no sign-in
		// and reports success.
		assertNull(shadowOf(hollywood).getNextStartedActivityForResult());
		assertTrue(GameLines.await("NAFacebookCommunicator.fcSessionCallBack(true, true)"));
	}

	@Test
	public void facebookGraphErrorsAndMissingFields() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("token", Arrays.asList("email", "user_friends")));
		replies.put("/me", "{\"name\":\"Cy\",\"id\":\"9\"}");
		NAFacebookCommunicator.fetchUserData();
		// A missing email and age_range give an empty email and [null, null].
		assertTrue(GameLines.await("NAFacebookCommunicator.userDataFetched(true, Cy, 9, [null, null], )"));
		replies.remove("/me");
		NAFacebookCommunicator.fetchUserData();
		// A 500 from the graph gives false with every field empty.
		assertTrue(GameLines.await("NAFacebookCommunicator.userDataFetched(false, , , , )"));

		System.clearProperty("facebook.graph.url");
		NAFacebookCommunicator.fetchFriends();
		// With the graph property cleared, the fetch is expected to fail before it returns.
		assertTrue(GameLines.all().contains("NAFacebookCommunicator.userFriendsFetched(false)"));
	}

	@Test
	public void aerservShowsTheReadyAdRewardsAndReloads() {
		// Idling runs the queued load, so an ad is ready.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AerservManager.isAdReady());
		AerservManager.showAd();
		assertFalse(AerservManager.isAdReady());
		// A show with no ad ready must not reward again, so the watched line appears once; the
		// next idle reloads an ad.
		AerservManager.showAd();
		assertEquals(1, Collections.frequency(GameLines.all(), "AerservManager.aerserVideoWatched()"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AerservManager.isAdReady());
	}

	@Test
	public void nanigansTracksLaunchPurchaseAndTutorialForTheDevice() {
		NanigansManager.trackPurchase("USD", "1.99");
		NanigansManager.trackTutorial();
		final List<String> logs = ShadowLog.getLogsForTag("Nanigans").stream().map(log -> log.msg)
				.collect(Collectors.toList());
		// A price of 1.99 is expected as value 199.0 with quantity 1.0; the launch line comes from
		// start-up, and every event carries the device-7 ANDROID_ID.
		assertTrue(logs.containsAll(Arrays.asList("launch [userId=device-7] user=device-7",
				"purchase value=199.0 currency=USD quantity=1.0 user=device-7",
				"USER tutorial [userId=device-7] user=device-7")));
	}
}
