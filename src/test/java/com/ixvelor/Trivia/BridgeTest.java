/*
 * Each test launches MainActivity afresh, calls the methods the game's scripts call, then reads
 * the result from the Android shadows or from what the ad, analytics and Unity classes logged.
 * Calls that post to the main thread need Game.idle before their results are checked. Preferences
 * persist across launches within one test, so a second launch shows what was saved.
 */
package com.ixvelor.Trivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The game's calls into MainActivity, job by job. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	/**
	 * Milliseconds in a day; the bonus test uses it to cut time into UTC days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void bannerAndInterstitialShowUnlessAdsFree() {
		MainActivity activity = Game.launch().get();
		// Launching alone loads the interstitial, because DoodleAds.onCreate serves the first
		// interstitial config at once.
		assertTrue(Game.logs("Unity").contains("Platform.InterstitialLoadedCallBack()"));
		assertTrue(activity.hasInterstitialAdsReady());

		activity.internalShowAdsBanner();
		activity.internalHideAdsBanner();
		activity.internalShowAdsInterstitial();
		Game.idle();
		assertTrue(Game.logs("DoodleAds").contains("banner ADMOB_BANNER_UNIT_ID shown"));
		assertTrue(Game.logs("DoodleAds").contains("banner ADMOB_BANNER_UNIT_ID hidden"));
		assertTrue(Game.logs("Unity").contains("Platform.InterstitialClosedCallBack()"));

		// Ads-free silences banner and interstitial. Clearing the log first makes the empty checks
		// count only these calls.
		activity.setAdsFree(true);
		ShadowLog.clear();
		activity.internalShowAdsBanner();
		activity.internalShowAdsInterstitial();
		Game.idle();
		assertTrue(Game.logs("DoodleAds").isEmpty());
		assertTrue(Game.logs("Unity").isEmpty());
	}

	@Test
	public void videoShowsEvenWhenAdsFreeAndAdsFreeIsKept() {
		// Video ads stay available when ads-free, and the flag carries over into a new launch.
		MainActivity activity = Game.launch().get();
		activity.setAdsFree(true);
		assertTrue(activity.internalIsVideoAdsReady());

		activity.internalShowVideoAds();
		Game.idle();
		// Facebook is the type of the first video config that MainActivity offers.
		assertTrue(Game.logs("Unity").contains("Platform.VideoAdsReadyCallBack(Facebook)"));
		assertTrue(Game.logs("Unity").contains("Platform.VideoAdsClosedCallBack(Facebook)"));

		assertTrue(Game.launch().get().internalIsAdsFree());
	}

	@Test
	public void dailyBonusCountsUtcDays() {
		MainActivity activity = Game.launch().get();
		assertEquals(0, activity.internalGetBonusCount());
		activity.internalSetBonusCount();
		assertEquals(0, activity.internalGetBonusAlreadyGet());
		assertEquals(-1, activity.internalGetBonusCount());

		// Midnight UTC today plus two days minus a minute is 23:59 UTC tomorrow, one day after the
		// claim just made, so the count is 1.
		long lateOnSecondDay = System.currentTimeMillis() / DAY * DAY + DAY + DAY - 60 * 1000;
		assertEquals(1, MainActivity.GetBonusCount(lateOnSecondDay));
		MainActivity.SetBonusCount(lateOnSecondDay);
		// A second claim 30 seconds later falls on the same day and reads as claimed (-1). Two
		// minutes after 23:59 is 00:01 of the next UTC day, which counts 2.
		MainActivity.SetBonusCount(lateOnSecondDay + 30 * 1000);
		assertEquals(-1, MainActivity.GetBonusCount(lateOnSecondDay + 30 * 1000));
		assertEquals(2, MainActivity.GetBonusCount(lateOnSecondDay + 2 * 60 * 1000));
		// Time 0 lies before every claim and also reads -1.
		assertEquals(-1, MainActivity.GetBonusCount(0));

		// Re-initialising from the activity reads the claim state saved by the static calls above.
		MainActivity.init(activity);
		assertEquals(1, MainActivity.GetBonusAlreadyGot());
	}

	@Test
	public void abGroupsStayAndOldPlayersGetGroupTwo() {
		MainActivity activity = Game.launch().get();
		int[] groups = {activity.GetTimeABTest(), activity.GetSelectABTest(), activity.GetCsvABTest(), activity.GetAudioABTest()};
		// The time test draws group 0 or 1, and reading any group again returns the same value.
		assertTrue(groups[0] == 0 || groups[0] == 1);
		for (int i = 0; i < 5; ++i) {
			assertEquals(groups[0], activity.GetTimeABTest());
			assertEquals(groups[1], activity.GetSelectABTest());
			assertEquals(groups[2], activity.GetCsvABTest());
			assertEquals(groups[3], activity.GetAudioABTest());
		}

		// With no group saved and a character already unlocked in the game's player prefs, every
		// test reports group 2, the group for players who played before the draw.
		activity.getSharedPreferences("ABTest_Prefs_Key", Context.MODE_PRIVATE).edit().clear().commit();
		activity.getSharedPreferences("com.ixvelor.Trivia.v2.playerprefs", Context.MODE_PRIVATE).edit().putInt("character_unlocked_0", 1).commit();
		assertEquals(2, activity.GetTimeABTest());
		assertEquals(2, activity.GetSelectABTest());
		assertEquals(2, activity.GetCsvABTest());
		assertEquals(2, activity.GetAudioABTest());
	}

	@Test
	public void versionNameIsTaggedWithTheAudioGroup() {
		MainActivity activity = Game.launch().get();
		SharedPreferences abtestPrefs = activity.getSharedPreferences("ABTest_Prefs_Key", Context.MODE_PRIVATE);
		// Audio groups 0, 1 and 2 tag the version as -A, -B or nothing.
		String[] names = {"1.0-A", "1.0-B", "1.0"};
		for (int group = 0; group < 3; ++group) {
			abtestPrefs.edit().putInt("ABTest_AudioType_Key", group).commit();
			activity.SetABTestFlurryName();
			// The version name is the next-to-last Flurry line, because SetABTestFlurryName logs
			// one more line after it.
			assertEquals("setVersionName " + names[group], Game.logs("Flurry").get(Game.logs("Flurry").size() - 2));
		}
	}

	@Test
	public void analyticsLogsEventsAndSessions() {
		ActivityController<MainActivity> controller = Game.launch();
		controller.get().flurryLogEvent("quiz_start");
		controller.get().flurryLogEventMap("quiz_end", "score", "7");
		// Pausing and stopping ends the Flurry session started at launch. Map parameters print as
		// the map's toString.
		controller.pause().stop();

		assertTrue(Game.logs("Flurry").contains("onStartSession YOUR_FLURRY_API_KEY"));
		assertTrue(Game.logs("Flurry").contains("logEvent quiz_start"));
		assertTrue(Game.logs("Flurry").contains("logEvent quiz_end {score=7}"));
		assertTrue(Game.logs("Flurry").contains("onEndSession"));
	}

	@Test
	public void ratingOpensTheStoreOrSaysItCannot() {
		MainActivity activity = Game.launch().get();
		activity.internalRating();
		Game.idle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.ixvelor.Trivia"), rate.getData());

		// With activity checking on, starting an intent that no installed app resolves throws, so
		// rating falls back to the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.internalRating();
		Game.idle();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesAndToastsShowTheirText() {
		MainActivity activity = Game.launch().get();
		activity.internalMoreGames();
		Game.idle();
		assertEquals("no more games", ShadowToast.getTextOfLatestToast());

		activity.showToastLong("long one");
		Game.idle();
		assertEquals("long one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		activity.showToastShort("short one");
		Game.idle();
		assertEquals("short one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void vibrateAddsThirtyMillisecondsWithoutAmplitudeControl() {
		MainActivity activity = Game.launch().get();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		activity.vibrate(100);
		Game.idle();
		// Without amplitude control 30 ms are added, so 100 becomes 130; with it, the length is
		// passed on as given.
		assertEquals(130, shadowOf(vibrator).getMilliseconds());

		shadowOf(vibrator).setHasAmplitudeControl(true);
		activity.vibrate(100);
		Game.idle();
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void shareSendsTextOrTheImageFile() throws Exception {
		MainActivity activity = Game.launch().get();
		// An empty path shares text only. The chooser wraps the inner intent in EXTRA_INTENT.
		activity.shareImage("", "Top! ", 42);
		Intent text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", text.getType());
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Top! \"Trivia\" This game is so AWESOME！My best score is 42,"));

		// A path with no file also falls back to text.
		activity.shareImage("/no/such/score.png", "", 1);
		text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", text.getType());

		File image = new File(activity.getFilesDir(), "score.png");
		// Any bytes do here; the stream check only compares them.
		Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		activity.shareImage(image.getPath(), "", 1);
		Intent png = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", png.getType());
		// The receiving app opens the stream through the content resolver.
		try (InputStream in = activity.getContentResolver().openInputStream(png.getParcelableExtra(Intent.EXTRA_STREAM))) {
			assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void deviceFacts() {
		MainActivity activity = Game.launch().get();
		assertEquals(Build.VERSION.SDK_INT, activity.getAPILevel());
		assertEquals(Build.MODEL, activity.getModel());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3221225472 bytes is 3 × 1024 × 1024 × 1024, so the expected 3072 is the available memory
		// in MiB.
		memory.availMem = 3221225472L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(3072, activity._GetPhoneMemory(activity));

		assertTrue(activity.CheckNetworkAccess());
		// A null active network reads as no access.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
	}
}
