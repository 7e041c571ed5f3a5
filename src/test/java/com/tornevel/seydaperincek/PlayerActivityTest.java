/*
 * Robolectric tests that drive PlayerActivity through its views, menu and audio focus listener.
 * They check the results in PlayerService.mediaPlayer, AppConstant's state and preferences,
 * notifications, toasts, dialogs and ad views. decoder() runs before each test and makes every
 * media source report a 5000 ms length, so idling the main looper that long plays a song to its
 * end. launch() creates an empty file for each song, since startPlayer refuses names with no file.
 * The positions used are 0 for mirina_bi_saxî.mp3, 1 for berxwedan.mp3 and 32, the last, for
 * esmera.mp3.
 */
package com.tornevel.seydaperincek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	/**
	 * 5000 ms shows as "00:05" through getTimeString: 5000 / 60000 = 0 minutes and 5000 / 1000 %
	 * 60 = 5 seconds.
	 */
	private static final int DURATION = 5000;
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<PlayerActivity> controller;
	private PlayerActivity activity;

	@Before
	public void decoder() {
		// The second argument is a zero preparation delay, so players are ready as soon as they
		// are created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}

	// launches the player as the device does, with every song in the Music folder
	private void launch() throws Exception {
		// setup() takes the activity through create, start and resume, so the song list is filled
		// before any file exists.
		controller = Robolectric.buildActivity(PlayerActivity.class).setup();
		activity = controller.get();
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		// The names are read after setup, so this loop covers whatever the activity put into
		// mediaName. createNewFile leaves an existing file alone, so a second launch in one test
		// is harmless.
		for (String name : AppConstant.mediaName) {
			new File(music, name).createNewFile();
		}
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private void tapSong(int position) {
		this.<ListView>view(R.id.listViewMain).performItemClick(null, position, position);
	}

	private void click(int id) {
		view(id).performClick();
	}

	private int buttonImage() {
		// Identifies the button's current image by the resource it was created from, to compare
		// with R.mipmap.play or R.mipmap.pause.
		return shadowOf(this.<ImageButton>view(R.id.imageButtonStartPause).getDrawable()).getCreatedFromResId();
	}

	private Notification notification() {
		// Null when no notification with that id is showing, which the pause and focus-loss tests
		// rely on.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(AppConstant.not_id);
	}

	private AudioManager audioManager() {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	private void idle(int milliSecond) {
		// Moves the main looper's clock forward and runs every message due by then, such as the
		// player's completion and the position label updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliSecond));
	}

	private boolean playing(String fileName) {
		return PlayerService.mediaPlayer.isPlaying() && fileName.equals(AppConstant.play_url);
	}

	@Test
	public void opensWithTheSongsTheLastListenedAndTheAds() throws Exception {
		// The last listened title is stored under the package name as key, and is read at launch
		// for the toast below.
		AppConstant.putPrefText(context.getPackageName(), "Berxwedan", context);
		launch();
		ListView list = view(R.id.listViewMain);
		assertEquals(33, list.getCount());
		assertEquals("Mirina Bi Saxî", list.getItemAtPosition(0));
		assertEquals("Last listened: Berxwedan", ShadowToast.getTextOfLatestToast());
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertSame(activity, shadowOf(audioManager()).getLastAudioFocusRequest().listener);
		assertTrue(this.<LinearLayout>view(R.id.linearLayoutPlayerAdView).getChildAt(0) instanceof AdView);
	}

	@Test
	public void tappingASongPlaysItAndTappingItAgainStopsIt() throws Exception {
		launch();
		tapSong(1);
		assertTrue(playing("berxwedan.mp3"));
		assertEquals(R.mipmap.pause, buttonImage());
		assertEquals("Berxwedan", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("00:05", this.<TextView>view(R.id.chronometer2_finish).getText().toString());
		// At 2500 ms, 2500 / 1000 % 60 = 2, so the start label reads "00:02".
		idle(2500);
		assertEquals("00:02", this.<TextView>view(R.id.chronometer1_start).getText().toString());
		assertEquals("Berxwedan", AppConstant.getPrefText(context.getPackageName(), context));
		// The file name goes under its own key, the one the play/pause test seeds before launch.
		assertEquals("berxwedan.mp3", AppConstant.getPrefText("lastListenedMediaName", context));
		assertEquals(1, this.<ListView>view(R.id.listViewMain).getSelectedItemPosition());
		// With ads not removed, playing a song shows the interstitial, which InterstitialAd.show
		// displays as an AlertDialog.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		// Tapping the song that is playing stops it and releases the player instead of restarting
		// it.
		tapSong(1);
		assertNull(PlayerService.mediaPlayer);
	}

	@Test
	public void aSongMissingFromTheMusicFolderShowsFileNotFound() throws Exception {
		launch();
		// The file is deleted after launch, so the row is still listed but startPlayer finds no
		// file.
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "berxwedan.mp3").delete();
		tapSong(1);
		assertNull(PlayerService.mediaPlayer);
		assertEquals(R.mipmap.play, buttonImage());
		assertEquals("File not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playPausePlaysTheLastListenedSongThenPausesAndResumes() throws Exception {
		AppConstant.putPrefText("lastListenedMediaName", "avasin.mp3", context);
		launch();
		click(R.id.imageButtonStartPause);
		assertTrue(playing("avasin.mp3"));

		click(R.id.imageButtonStartPause);
		assertFalse(PlayerService.mediaPlayer.isPlaying());
		assertEquals(R.mipmap.play, buttonImage());
		assertNull(notification());

		click(R.id.imageButtonStartPause);
		assertTrue(playing("avasin.mp3"));
		assertEquals(R.mipmap.pause, buttonImage());
		assertNotNull(notification());
	}

	@Test
	public void nextPlaysTheFollowingSongAndWrapsToTheFirst() throws Exception {
		launch();
		// With nothing tapped yet, the current position is 0, so next plays position 1.
		click(R.id.imageButtonNext);
		assertTrue(playing("berxwedan.mp3"));
		tapSong(32);
		click(R.id.imageButtonNext);
		assertTrue(playing("mirina_bi_saxî.mp3"));
	}

	@Test
	public void previousPlaysThePrecedingSongAndWrapsToTheLast() throws Exception {
		launch();
		tapSong(1);
		click(R.id.imageButtonPrevious);
		assertTrue(playing("mirina_bi_saxî.mp3"));
		click(R.id.imageButtonPrevious);
		assertTrue(playing("esmera.mp3"));
	}

	@Test
	public void touchingTheSeekBarMovesPlayback() throws Exception {
		launch();
		tapSong(0);
		SeekBar seekBar = view(R.id.seekBar1_music);
		// The progress, in milliseconds, is set first. The player reaches 3000 ms only after the
		// touch and idle(0), which runs the messages already due.
		seekBar.setProgress(3000);
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle(0);
		assertEquals(3000, PlayerService.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void theOptionsExcludeEachOtherAndAreRestoredWithAutoplayWinning() throws Exception {
		launch();
		click(R.id.checkBoxReplay);
		// Checking autoplay clears replay, both in the view and in the preferences; the next click
		// shows the reverse.
		click(R.id.checkBoxAutoplayNext);
		assertFalse(this.<CheckBox>view(R.id.checkBoxReplay).isChecked());
		assertFalse(AppConstant.getPref(AppConstant.REPLAY_CHECKBOX, context));
		click(R.id.checkBoxReplay);
		assertFalse(this.<CheckBox>view(R.id.checkBoxAutoplayNext).isChecked());
		assertFalse(AppConstant.getPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, context));

		launch();
		assertTrue(this.<CheckBox>view(R.id.checkBoxReplay).isChecked());

		// Now both keys are true. At launch autoplay wins: replay is unchecked and its saved value
		// is turned back to false.
		AppConstant.putPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, true, context);
		launch();
		assertFalse(this.<CheckBox>view(R.id.checkBoxReplay).isChecked());
		assertTrue(this.<CheckBox>view(R.id.checkBoxAutoplayNext).isChecked());
		assertFalse(AppConstant.getPref(AppConstant.REPLAY_CHECKBOX, context));
	}

	@Test
	public void theEndOfASongReplaysItPlaysTheNextOrPicksOne() throws Exception {
		launch();
		click(R.id.checkBoxReplay);
		tapSong(32);
		MediaPlayer ended = PlayerService.mediaPlayer;
		// With replay on, reaching the 5000 ms end loads a new player for the same song, position
		// 32.
		idle(DURATION);
		assertNotSame(ended, PlayerService.mediaPlayer);
		assertTrue(playing("esmera.mp3"));

		// Turning autoplay on clears replay, so the next end moves on and wraps from 32 to 0.
		click(R.id.checkBoxAutoplayNext);
		idle(DURATION);
		assertTrue(playing("mirina_bi_saxî.mp3"));

		// A second click turns autoplay off, leaving both options off. The end then starts some
		// song on a new player, and which song is not pinned down here.
		click(R.id.checkBoxAutoplayNext);
		ended = PlayerService.mediaPlayer;
		idle(DURATION);
		assertNotSame(ended, PlayerService.mediaPlayer);
		assertTrue(PlayerService.mediaPlayer.isPlaying());
	}

	@Test
	public void losingAudioFocusStopsPlayback() throws Exception {
		launch();
		tapSong(0);
		shadowOf(audioManager()).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertNull(PlayerService.mediaPlayer);
		assertNull(notification());
	}

	@Test
	public void settingsOpensTheSettingsScreenWithTheOptions() throws Exception {
		launch();
		click(R.id.checkBoxReplay);
		// The options menu is built into a RoboMenu so its settings item can be selected directly.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.settings));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppSetting.class.getName(), intent.getComponent().getClassName());

		// The settings screen is started from the same intent and shows the replay state saved by
		// the click above.
		AppSetting setting = Robolectric.buildActivity(AppSetting.class, intent).setup().get();
		CheckBox replay = setting.findViewById(R.id.checkBoxReplay);
		assertTrue(replay.isChecked());
		setting.findViewById(R.id.checkBoxAutoplayNext).performClick();
		assertFalse(replay.isChecked());
		assertFalse(AppConstant.getPref(AppConstant.REPLAY_CHECKBOX, context));
		assertTrue(AppConstant.getPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, context));
	}

	@Test
	public void backOnThePlayerTheButtonFollowsThePlayerAndClosingReleasesFocusAndAds() throws Exception {
		launch();
		tapSong(1);
		// The song is paused from outside while the activity is stopped. After restart and resume,
		// the button must show play to match the player.
		controller.pause().stop();
		PlayerService.mediaPlayer.pause();
		controller.restart().resume();
		assertEquals(R.mipmap.play, buttonImage());
		assertEquals("Berxwedan", activity.getTitle().toString());

		View banner = this.<LinearLayout>view(R.id.linearLayoutPlayerAdView).getChildAt(0);
		// Destroying the activity abandons audio focus and destroys the banner, which then turns
		// GONE.
		controller.pause().stop().destroy();
		assertSame(activity, shadowOf(audioManager()).getLastAbandonedAudioFocusListener());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void removedAdsShowNoBannerAndNoInterstitial() throws Exception {
		AppConstant.putPref("areAdsRemoved", true, context);
		launch();
		assertEquals(0, this.<LinearLayout>view(R.id.linearLayoutPlayerAdView).getChildCount());
		tapSong(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
