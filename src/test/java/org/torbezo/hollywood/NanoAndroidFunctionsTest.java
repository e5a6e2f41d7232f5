/*
 * Drives the static NanoAndroidFunctions bridges that the native game calls, against a freshly
 * set-up Hollywood activity and a loopback HTTP server built before each test. The server gives
 * URL checks and link opening a real endpoint to reach. It queues what it receives, so a test can
 * wait for a request sent from another thread.
 */
package org.torbezo.hollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.dralatec.traceback.DralatecTraceback;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The static bridges as the native game calls them. */
@RunWith(RobolectricTestRunner.class)
public class NanoAndroidFunctionsTest {

	private Hollywood hollywood;
	private HttpServer server;
	/**
	 * Request URIs with their queries, in arrival order; add throws once ten sit unpolled.
	 */
	private final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(10);

	@Before
	public void start() throws IOException {
		hollywood = Robolectric.buildActivity(Hollywood.class).setup().get();
		// Port 0 binds any free loopback port; local() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			// Only /ok answers 200 and anything else answers 404; length -1 means there is no
			// body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String local(final String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void savedFileReadsBackAndHashedSaveChecksItsHash() {
		assertTrue(NanoAndroidFunctions.saveToFile("plain", "notes.txt"));
		assertEquals("plain", NanoAndroidFunctions.readFromFile("notes.txt"));
		// A file never written reads back as empty, not null.
		assertEquals("", NanoAndroidFunctions.readFromFile("missing.txt"));

		assertTrue(NanoAndroidFunctions.saveToFileAndHash(NanoAndroidFunctions.encodeToBase64("{\"cash\":5}"), "savegame_json2.sav"));
		assertEquals("{\"cash\":5}", NanoAndroidFunctions.readFromFileAndCheckHash("savegame_json2.sav"));

		// With saveUsingBase64 off, the hashed pair stores and returns text unchanged; by default
		// the checked read decodes Base64.
		hollywood.getSharedPreferences("Cocos2dxPrefsFile", Activity.MODE_PRIVATE).edit().putBoolean("saveUsingBase64", false).commit();
		NanoAndroidFunctions.saveToFileAndHash("raw", "raw.sav");
		assertEquals("raw", NanoAndroidFunctions.readFromFileAndCheckHash("raw.sav"));
	}

	@Test
	public void tamperedSaveOrHashReadsAsEmpty() {
		NanoAndroidFunctions.saveToFileAndHash("data", "tampered.sav");
		// Plain saveToFile over a hashed save must fail the check, which reads as empty.
		NanoAndroidFunctions.saveToFile("data!", "tampered.sav");
		assertEquals("", NanoAndroidFunctions.readFromFileAndCheckHash("tampered.sav"));

		NanoAndroidFunctions.saveToFileAndHash("data", "rehashed.sav");
		// Rewriting SLSIrehashed.sav beside the data fails the check the same way, and so does a
		// file never saved.
		NanoAndroidFunctions.saveToFile("0000", "SLSIrehashed.sav");
		assertEquals("", NanoAndroidFunctions.readFromFileAndCheckHash("rehashed.sav"));
		assertEquals("", NanoAndroidFunctions.readFromFileAndCheckHash("never-saved.sav"));
	}

	@Test
	public void base64EncodesAndDecodesAndInvalidDecodesToEmpty() {
		// The expected output encodes the UTF-8 bytes (é is two) and ends in a newline; invalid
		// input decodes to empty.
		assertEquals("aMOpbGxv\n", NanoAndroidFunctions.encodeToBase64("h\u00e9llo"));
		assertEquals("h\u00e9llo", NanoAndroidFunctions.decodeFromBase64("aMOpbGxv"));
		assertEquals("", NanoAndroidFunctions.decodeFromBase64("not base64!"));
	}

	@Test
	public void md5OfFileFallsBackWithoutTmpAndIsEmptyWhenMissing() throws IOException {
		final File file = new File("target/md5/level.dat");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("abc".getBytes());
		}
		assertEquals("900150983cd24fb0d6963f7d28e17f72", NanoAndroidFunctions.md5(file.getPath()));
		// No tmp folder exists, so this path falls back to the file without the tmp segment and
		// gives the same digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", NanoAndroidFunctions.md5("target/md5/tmp/level.dat"));
		assertEquals("", NanoAndroidFunctions.md5("target/md5/none.dat"));
	}

	@Test
	public void copiesToClipboard() {
		NanoAndroidFunctions.copyToClipboard("invite code");
		// The main looper is idled first, so a copy posted to the UI thread has run.
		ShadowLooper.idleMainLooper();
		final ClipboardManager clipboard = (ClipboardManager) hollywood.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void deviceQueries() {
		// The country of the default locale, not its language.
		assertEquals(Locale.getDefault().getCountry(), NanoAndroidFunctions.currentLocale());
		assertTrue(NanoAndroidFunctions.generateUUID().matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
		// Robolectric starts with an active network; clearing it makes the check false.
		assertTrue(NanoAndroidFunctions.isWifiAvailable());
		final ConnectivityManager connectivity = (ConnectivityManager) hollywood.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(NanoAndroidFunctions.isWifiAvailable());

		// A 200 from /ok gives true; a 404, or a string that is no URL, gives false.
		assertTrue(NanoAndroidFunctions.canOpenURL(local("/ok")));
		assertFalse(NanoAndroidFunctions.canOpenURL(local("/gone")));
		assertFalse(NanoAndroidFunctions.canOpenURL("no url"));

		NanoAndroidFunctions.openURL("https://example.org/news");
		final Intent opened = shadowOf(hollywood).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.org/news", opened.getDataString());
	}

	@Test
	public void adjustReportsEventsAndOpensTheLinkWithTheDeviceIds() throws InterruptedException {
		NanoAndroidFunctions.reportAdjustTransaction(10.0);
		NanoAndroidFunctions.reportAdjustFirstPurchase();
		NanoAndroidFunctions.reportAdjustMegacoolInviteInstall();
		NanoAndroidFunctions.trackAdjustEvent("tok123");
		// Each report logs its fixed token; only the transaction carries revenue, 7.0 USD for
		// 10.0, and the rest log null null.
		assertEquals(Arrays.asList("event sdpc6j revenue 7.0 USD", "event bfkezx revenue null null",
				"event b908yto revenue null null", "event tok123 revenue null null"),
				ShadowLog.getLogsForTag("AdjustSdk").stream().map(log -> log.msg).toList());

		// The link's query ABCDE is replaced by the device ids; Adjust answers a null advertising
		// id on another thread, hence the timed poll.
		NanoAndroidFunctions.openAdjustURL(local("/click?ABCDE"));
		final String androidId = Settings.Secure.getString(hollywood.getContentResolver(), Settings.Secure.ANDROID_ID);
		assertEquals("/click?gps_adid=null&android_id=" + androidId, requests.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void tracebackTagsAreSplitOnSemicolons() {
		NanoAndroidFunctions.setDralatecTags("whale;spender");
		final java.util.List<String> tags = DralatecTraceback.getInstance().getTags();
		// The traceback singleton keeps tags from earlier tests, so only the last two are
		// compared.
		assertEquals(Arrays.asList("whale", "spender"), tags.subList(tags.size() - 2, tags.size()));
	}
}
