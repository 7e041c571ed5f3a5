/*
 * Runs a music player screen over a fixed set of bundled tracks, while playback itself lives in
 * PlayerService's static MediaPlayer. mainList fills two parallel lists in AppConstant, file names
 * in mediaName and display titles in mediaTitle at the same index. List taps, next, previous and
 * track completion pick a track by writing AppConstant.play_title and play_url before calling
 * playNewFile, which starts playback, saves the choice and refreshes the button, title, time bar
 * and list highlight. The replay and autoplay-next checkboxes exclude each other and are stored as
 * preferences that the completion listener reads to choose what plays next. A static Handler ticks
 * the seek bar and elapsed chronometer once a second through static view references that onDestroy
 * clears.
 */
package com.tornevel.seydaperincek;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class PlayerActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * Built over AppConstant.mediaTitle, so row positions line up with indexes in mediaName; the
	 * item click listener depends on that.
	 */
	MainAdapter adapter;
	ImageButton imageButtonStartPause;
	ImageButton imageButtonNext;
	ImageButton imageButtonPrevious;
	
	CheckBox checkBoxReplay;
	CheckBox checkBoxViewAutolayNext;
	ListView listViewMain;
	/**
	 * Static so the public static updateMP3TimeBar can reach the views without an instance; null
	 * whenever no screen is alive.
	 */
	private static SeekBar seekBar_progess;
	private static Chronometer startChronometer;
	private static Chronometer finishChronometer;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		
		// Must follow setContentView because it looks up the banner container in the inflated
		// layout.
		initAdsConfig();
		// Local deki dosyaların listesi
		mainList();
		
		imageButtonStartPause = (ImageButton) findViewById(R.id.imageButtonStartPause);
		imageButtonNext = (ImageButton) findViewById(R.id.imageButtonNext);
		imageButtonPrevious = (ImageButton) findViewById(R.id.imageButtonPrevious);
		
		seekBar_progess = (SeekBar) findViewById(R.id.seekBar1_music);
		startChronometer = (Chronometer) findViewById(R.id.chronometer1_start);
		finishChronometer = (Chronometer) findViewById(R.id.chronometer2_finish);
		
		// The touch listener, not a change listener, drives seeking, so programmatic setProgress
		// calls from the updater never seek the player.
		seekBar_progess.setOnTouchListener(listenerTourchSeekBarProg);
		
		checkBoxReplay = (CheckBox) findViewById(R.id.checkBoxReplay);
		// Listeners are attached before the saved state is applied, so the setChecked calls below
		// run them and write the preferences again.
		checkBoxReplay.setOnCheckedChangeListener(listenerCheckBoxReplay);
		checkBoxViewAutolayNext = (CheckBox) findViewById(R.id.checkBoxAutoplayNext);
		checkBoxViewAutolayNext.setOnCheckedChangeListener(listenerCheckBoxAutoplayNext);
		
		
		// Applies saved checkbox state. If both preferences are stored true, replay is checked
		// first, then unchecked and saved false when autoplay is checked, so autoplay-next wins.
		try{


			// checkBoxReplay
			if (AppConstant.getPref(AppConstant.REPLAY_CHECKBOX, getApplicationContext())){
				checkBoxReplay.setChecked(true);
			}
			
			
			// checkBoxViewAutolayNext
			if (AppConstant.getPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, getApplicationContext())){
				checkBoxReplay.setChecked(false);
				AppConstant.putPref(AppConstant.REPLAY_CHECKBOX, false, getApplicationContext());
				checkBoxViewAutolayNext.setChecked(true);
				AppConstant.putPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, true, getApplicationContext());
			}
			
			
		}catch(Exception ex){ex.printStackTrace();};
		
		imageButtonStartPause.setOnClickListener(listenerStartPause);
		imageButtonPrevious.setOnClickListener(listenerPrevious);
		imageButtonNext.setOnClickListener(listenerNext);
		
		listViewMain = (ListView) findViewById(R.id.listViewMain);

		// preparing list data
		adapter = new MainAdapter(this, AppConstant.mediaTitle);
		// Setting adapter to listview
		listViewMain.setAdapter(adapter);
		listViewMain.setOnItemClickListener(listenerListView);
		if(AppConstant.getPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, getApplicationContext())){
			AppConstant.putPref(AppConstant.REPLAY_CHECKBOX, false, getApplicationContext());
			AppConstant.putPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, true, getApplicationContext());
		}



		initAudioManager();

		//checking last song
		String lastListened = AppConstant.getPrefText(this.getPackageName(), getApplicationContext());
		// The package-name key holds the last played title; the sentinel value is skipped,
		// ignoring case.
		if(lastListened != null && !lastListened.equalsIgnoreCase("yeni")){

			// One past the title's index, so the scroll brings the row just below into view too; a
			// title no longer in the list gives -1 + 1 = 0, the top.
			final int index = AppConstant.mediaTitle.indexOf(lastListened) + 1;
			// Posted so the scroll runs after the ListView has laid out its rows.
			listViewMain.post(new Runnable() {

			    @Override
			    public void run() {
			        listViewMain.smoothScrollToPosition(index);
			    }
			});
			Toast.makeText(getApplicationContext(), getString(R.string.last_listened)+" "+lastListened, Toast.LENGTH_LONG).show();
		}


		
		
	}
	
	// --------------------------------------------------------------------------------------- onStart  
	
	@Override
	protected void onStart() {
		// Called when the Activity becomes visible
		super.onStart();
		// Picks up a track already playing when the screen returns to view and restarts the
		// once-a-second ticks.
		updateMP3TimeBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Syncs the play/pause icon with the shared player, since it can change while the screen
		// is hidden; when nothing plays, the notification is cleared too.
		if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
			imageButtonStartPause.setImageResource(R.mipmap.pause);
		} else {
			imageButtonStartPause.setImageResource(R.mipmap.play);
			close_notification();
		} 
		setTitle(AppConstant.play_title);
	}
	
	private void playNewFile() {
		// startPlayer reports success as a boolean; on false the button shows play and a not-found
		// toast appears.
		if (PlayerService.startPlayer(getApplicationContext(), AppConstant.play_url)) {
			imageButtonStartPause.setImageResource(R.mipmap.pause);
			PlayerService.playerNotification(getApplicationContext());
			// Attached again on each start because the listener belongs to whichever MediaPlayer
			// PlayerService now holds.
			PlayerService.mediaPlayer.setOnCompletionListener(listenerMP3Complete);
			updateMP3TimeBar();

		} else {
			imageButtonStartPause.setImageResource(R.mipmap.play);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.fileNotFound), Toast.LENGTH_LONG).show();
		}
		setTitle(AppConstant.play_title);
		
		// Saved whether or not playback started: the title under the package-name key read in
		// onCreate, and the file name under the key getPosition reads.
		AppConstant.putPrefText(this.getPackageName(), AppConstant.play_title, getApplicationContext());
		AppConstant.putPrefText("lastListenedMediaName", AppConstant.play_url, getApplicationContext());
		
		setHighlite();
	}
	
	private void setHighlite() {
		// Pozisyonu bul
		int pozisyon = getPosition();
		// odakla ortala
		listViewMain.requestFocusFromTouch();
		listViewMain.setSelection(pozisyon);
		listViewMain.setSelector(R.drawable.selector_list);
		listViewMain.requestFocus();
	}
	
	private void stopMediaPlayer() {
		// Only the shared player is stopped; the chosen track in AppConstant stays, so start/pause
		// or replay can play it again.
		PlayerService.stopPlayer(getApplicationContext());

		imageButtonStartPause.setImageResource(R.mipmap.play);

		close_notification();
		// Refreshes the bar from whatever player state stopPlayer leaves, resetting it to zero if
		// no player remains.
		updateMP3TimeBar();
	}
	
	private void close_notification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels by the id kept in AppConstant; it only clears the notification if the same id
		// was used to post it.
		notificationManager.cancel(AppConstant.not_id);
	}
	
	
	/**
	 * Static because it works on static views. onCreate assigns seekBar_progess and both
	 * chronometers and onDestroy clears them; without them it does nothing. Progress and the seek
	 * max are both in milliseconds from MediaPlayer.
	 */
	public static void updateMP3TimeBar() {
		// Also guards calls that arrive while no screen is alive, such as callers outside this
		// class.
		if (seekBar_progess == null) return;
		if (PlayerService.mediaPlayer != null) {
			int songTime = PlayerService.mediaPlayer.getDuration();
			// Duration and position are both in milliseconds, so a 180000 ms track gives max
			// 180000 and a position of 90000 puts the thumb halfway.
			seekBar_progess.setMax(songTime);
			finishChronometer.setText(PlayerService.getTimeString(songTime));
			starPlayerProgessUpdater();
		} else {
			seekBar_progess.setProgress(0);
			finishChronometer.setText(PlayerService.getTimeString(0));
			startChronometer.setText(PlayerService.getTimeString(0));
		}
	}
	/**
	 * Shared by every instance; onDestroy empties its queue so no tick outlives the screen.
	 */
	private static final Handler handler = new Handler();
	/**
	 * Re-posts itself every 1000 ms only while the player reports playing, so a pause or stop ends
	 * the chain after the next tick.
	 */
	private static void starPlayerProgessUpdater() {
		if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
			int milliSecond = PlayerService.mediaPlayer.getCurrentPosition();
			seekBar_progess.setProgress(milliSecond);
			startChronometer.setText(PlayerService.getTimeString(milliSecond));
			// updates the MP3 progress with the current time in the runnable 1 second apart
			if (PlayerService.mediaPlayer.isPlaying()) {
				Runnable progressUpdate = new Runnable() {
					public void run() {
						starPlayerProgessUpdater();
					}
				};
				handler.postDelayed(progressUpdate, 1000);
			} else {
				// Reset the values of the progress bar
				PlayerService.mediaPlayer.pause();
				seekBar_progess.setProgress(0);
				startChronometer.setText(PlayerService.getTimeString(0));
				finishChronometer.setText(PlayerService.getTimeString(0));
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// True shows the inflated menu.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only the settings item is handled here; other ids go to the platform default.
		switch (menuItem.getItemId()) {
		
		case R.id.settings:
			setting();
			return true;
		
		default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

	
	private void setting() {
		startActivity(new Intent(this, AppSetting.class));
	}
	
	// --------------------------------------------------------------------------------------- Listeners
	// --------------------------------------------------------------------------------------- listenerListView
	
	AdapterView.OnItemClickListener listenerListView = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Tapping the row of the track now playing stops it; the check compares file names,
			// ignoring case, at the tapped position.
			if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying() == true
					&& AppConstant.play_url!=null 
					&& AppConstant.play_url.equalsIgnoreCase(AppConstant.mediaName.get(position))) {
				stopMediaPlayer();
			} else {
				// The tapped row's text becomes the title and the file name comes from mediaName
				// at the same index, which holds only while both lists keep matching order.
				String clickedItem = parent.getItemAtPosition(position).toString();
				
				// Stops the current track before the new one is chosen so two players never
				// overlap.
				PlayerService.stopPlayer(getApplicationContext());
				{	
					AppConstant.play_title = clickedItem;
					AppConstant.play_url = AppConstant.mediaName.get(position);
					playNewFile();
					// Shown only after a list tap, not on next, previous or automatic advance.
					showFullPageAds();
				}
				
			}
		}
	};
	
	// --------------------------------------------------------------------------------------- listenerMP3Complete

	MediaPlayer.OnCompletionListener listenerMP3Complete = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Stops first so the icon, notification and time bar reset before the next choice is
			// made.
			stopMediaPlayer();

			// Replay leaves play_title and play_url unchanged, so playNewFile starts the same
			// track again.
			if (AppConstant.getPref(AppConstant.REPLAY_CHECKBOX, getApplicationContext())) {
				playNewFile();
			} else {
				if (AppConstant.getPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, getApplicationContext()) == true) {
					// Finds the current track by display title, ignoring case, and steps one past
					// it. With 33 tracks, finishing index 32 gives 33, which is not below the
					// size, so playback wraps to index 0. A title not found leaves 0, the first
					// track.
					int pozisyon = 0;
					for (int i = 0; i < AppConstant.mediaTitle.size(); i++) {
						// Eğer bulunur ise döngü kırılır.
						if(AppConstant.mediaTitle.get(i).equalsIgnoreCase(AppConstant.play_title)){
							// Şu anki pozisyondur.
							pozisyon=i;
							// Sonrakine gider.
							pozisyon=i+1;
							break;
						}
					
					}//for i
					
					if(pozisyon < AppConstant.mediaTitle.size()){
						AppConstant.play_title = AppConstant.mediaTitle.get(pozisyon);
						AppConstant.play_url = AppConstant.mediaName.get(pozisyon);
						playNewFile();
					}else{
						
						// Listenin başına dönecek
						if(AppConstant.mediaTitle.size() > 0){
							AppConstant.play_title = AppConstant.mediaTitle.get(0);
							AppConstant.play_url = AppConstant.mediaName.get(0);
							playNewFile();
						}
					}
				} else {
					// With neither option set, a uniformly random track from 0 to size - 1 is
					// picked, which can be the one that just ended.
					Random generator = new Random();
					int i = generator.nextInt(AppConstant.mediaName.size());
					AppConstant.play_title = AppConstant.mediaTitle.get(i);
					AppConstant.play_url = AppConstant.mediaName.get(i);
		            playNewFile();
				}
			}
		}// onCompletion
	};
	

	// --------------------------------------------------------------------------------------- listenerPrevious
	
	View.OnClickListener listenerPrevious = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Eğer bulunur ise döngü kırılır.
			int pozisyon = 0;
			
			for (int i = 0; i < AppConstant.mediaTitle.size(); i++) {
				if(AppConstant.mediaTitle.get(i).equalsIgnoreCase(AppConstant.play_title)){
					// At the first track this gives -1, which sends the else branch to wrap to the
					// last track.
					pozisyon=i-1;
					break;
				}
			}//for i
			
			// The size check keeps the index valid; -1 is the only value that reaches the else.
			if(pozisyon >=0 && AppConstant.mediaTitle.size() > pozisyon){
				AppConstant.play_title = AppConstant.mediaTitle.get(pozisyon);
				AppConstant.play_url = AppConstant.mediaName.get(pozisyon);
				playNewFile();
			}else{
				// Listenin sonuna dönecek
				pozisyon = (AppConstant.mediaTitle.size()-1);
				
				AppConstant.play_title = AppConstant.mediaTitle.get(pozisyon);
				AppConstant.play_url = AppConstant.mediaName.get(pozisyon);
				playNewFile();						
			}
		}
	};
	// --------------------------------------------------------------------------------------- listenerNext
	
	View.OnClickListener listenerNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Eğer bulunur ise döngü kırılır.
			int pozisyon=0;
			for (int i = 0; i < AppConstant.mediaTitle.size(); i++) {
				if(AppConstant.mediaTitle.get(i).equalsIgnoreCase(AppConstant.play_title)){
					// Şu anki pozisyondur.
					pozisyon=i;
					// Sonrakine gider.
					pozisyon=i+1;
					break;
				}
			
			}//for i
			
			// Moving past the last index gives size, which wraps to index 0 in the else.
			if(pozisyon < AppConstant.mediaTitle.size()){
				AppConstant.play_title = AppConstant.mediaTitle.get(pozisyon);
				AppConstant.play_url = AppConstant.mediaName.get(pozisyon);
				playNewFile();
			}else{
				
				// Listenin başına dönecek
					AppConstant.play_title = AppConstant.mediaTitle.get(0);
					AppConstant.play_url = AppConstant.mediaName.get(0);
					playNewFile();
			}
		}
	};
	
		
	// --------------------------------------------------------------------------------------- listenerStartPause
	
	View.OnClickListener listenerStartPause = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no player yet, playNewFile starts the track mediaPosition picked in onCreate,
			// or the last one chosen.
			if (PlayerService.mediaPlayer != null) {
				if (PlayerService.mediaPlayer.isPlaying()) {
					// Pausing keeps the position, so the next press resumes from it; the
					// notification is cleared while paused.
					PlayerService.mediaPlayer.pause();
					imageButtonStartPause.setImageResource(R.mipmap.play);
					close_notification();
				} else {
					PlayerService.mediaPlayer.start();
					imageButtonStartPause.setImageResource(R.mipmap.pause);
					PlayerService.playerNotification(getApplicationContext());
					// Attached on resume too, so completion advancing still works after a pause.
					PlayerService.mediaPlayer.setOnCompletionListener(listenerMP3Complete);
				}
				// After a pause the updater stops rescheduling; after a resume it starts ticking
				// again.
				updateMP3TimeBar();
				setHighlite();
			} else {
				playNewFile();
			}
		}
	};
	
	// --------------------------------------------------------------------------------------- listenerTourchSeekBarProg
	
	View.OnTouchListener listenerTourchSeekBarProg = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Seeks only while playing; a touch on a paused or absent player just moves the thumb.
			if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
				SeekBar seek = (SeekBar) v;
				int playPositon = seek.getProgress();
				// Update the player postion
				PlayerService.mediaPlayer.seekTo(playPositon);
			}
			// False leaves the event to the SeekBar so the thumb still tracks the drag.
			return false;
		}
	};
	
	// --------------------------------------------------------------------------------------- listenerCheckBoxReplay
	
	CompoundButton.OnCheckedChangeListener listenerCheckBoxReplay = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
			// Checking replay unchecks autoplay-next, whose listener then stores false for it, so
			// at most one option is ever set.
			if (isChecked == true) {
				checkBoxViewAutolayNext.setChecked(false);
				AppConstant.putPref(AppConstant.REPLAY_CHECKBOX, true, getApplicationContext());
			} else {
				AppConstant.putPref(AppConstant.REPLAY_CHECKBOX, false, getApplicationContext());
			}
		}
	};

	// --------------------------------------------------------------------------------------- listenerCheckBoxAutoplayNext
	
	CompoundButton.OnCheckedChangeListener listenerCheckBoxAutoplayNext = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
			// Mirror of the replay listener: checking this unchecks replay, which stores replay as
			// false.
			if (isChecked == true) {
				checkBoxReplay.setChecked(false);
				AppConstant.putPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, true, getApplicationContext());
			} else {
				AppConstant.putPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, false, getApplicationContext());
			}
		}
	};
	

	
	//----------------------------------------------
	
	private InterstitialAd facebookInterstitialAd;
	private com.facebook.ads.AdView facebookBannerAd;
	
	private void initAdsConfig(){
		// The stored flag is cached in AppConstant so showFullPageAds can read it without another
		// lookup.
		AppConstant.areAdsRemoved = AppConstant.getBooleanValue("areAdsRemoved", getApplicationContext());
		if (!AppConstant.areAdsRemoved) {
			//facebook ads test
			AdSettings.addTestDevice("6de74d3e04da3a397ccb2b9802c28c21");
			
			// The banner is added into the layout's container and loaded in place; the
			// interstitial is only loaded here and shown later.
			facebookBannerAd = new com.facebook.ads.AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);
			LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutPlayerAdView);
			layout.addView(facebookBannerAd);
			facebookBannerAd.loadAd();
			
			facebookInterstitialAd = new InterstitialAd(this, getString(R.string.facebookFullPage));
			facebookInterstitialAd.setAdListener(facebookListenerInterstitial);
			facebookInterstitialAd.loadAd();
		}
	}
	
	private void showFullPageAds(){
		if (!AppConstant.areAdsRemoved) {
			// Shows nothing unless an ad finished loading and has not been invalidated, so a tap
			// right after launch plays music without an ad.
			if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
				if(!facebookInterstitialAd.isAdInvalidated()){
					facebookInterstitialAd.show();	
				}
				
			}
		}
	}
	
	/**
	 * Each callback is left empty; load errors and dismissals do not change playback.
	 */
	private InterstitialAdListener facebookListenerInterstitial = new InterstitialAdListener() {
		
		@Override
		public void onInterstitialDisplayed(Ad ad) {
				
			}
		
		@Override
		public void onInterstitialDismissed(Ad ad) {
				
			}
		
		@Override
		public void onError(Ad ad, AdError error) {
				
			}
		
		@Override
		public void onAdLoaded(Ad ad) {
			}
		
		@Override
		public void onAdClicked(Ad ad) {
				
			}
		
		@Override
		public void onLoggingImpression(Ad ad) {
			
			}
	};
	
	@Override
	public void onAudioFocusChange(int focusType) {
	    // focus lost: stop playback and remove the notification; a loss that only asks to duck keeps playing
	    if (focusType <= 0 && focusType != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
	    	stopMediaPlayer();
	    }
	}

	// Audiomanage
	private AudioManager audioManager;
	/**
	 * Requests lasting focus on the music stream once per screen; onAudioFocusChange then stops
	 * playback when another app takes it.
	 */
	private void initAudioManager(){
		 //get the AudioManager
		audioManager = (AudioManager) getSystemService(
            AUDIO_SERVICE);
		//request audio focus for playback
		audioManager.requestAudioFocus(this,
		                         //use music stream
		            AudioManager.STREAM_MUSIC,
		               //request permanent focus
		            AudioManager.AUDIOFOCUS_GAIN);
	}
	
	@Override 
	public void onDestroy(){
		super.onDestroy();
		//release audio focus when done
			audioManager.abandonAudioFocus(this);
		// the time bar updates and the static views would keep this screen alive
		handler.removeCallbacksAndMessages(null);
		// Once these are null, updateMP3TimeBar returns at once.
		seekBar_progess = null;
		startChronometer = null;
		finishChronometer = null;
				    
		// Both ad objects are null when ads are removed, hence the checks.
		if (facebookBannerAd != null) {
			facebookBannerAd.destroy();
		}
		if (facebookInterstitialAd != null) {
			facebookInterstitialAd.destroy();
		}
	}
	
	/**
	 * Stops any running player and points play_title and play_url at the last saved track, so the
	 * first start press resumes that track rather than none.
	 */
	private void mediaPosition(){
		// ilk açılış için eğer daha önce dinlenmemiş ise
		PlayerService.stopPlayer(getApplicationContext());
		
		int position = getPosition();
		AppConstant.play_title = AppConstant.mediaTitle.get(position);
		AppConstant.play_url = AppConstant.mediaName.get(position);
		
	}
	
	// eğer mediaName listesinde sıralamalar değişir ise nerede dinlendiğini tekrar bulacağız
	private int getPosition(){
		// Looked up by file name rather than title, so the saved track is found again even if the
		// list order or titles change.
		String listenedMP3Name = AppConstant.getPrefText("lastListenedMediaName", getApplicationContext());
		
		int position = AppConstant.mediaName.indexOf(listenedMP3Name); 
		
		// A saved name no longer in the list, or no saved name, gives -1 from indexOf and falls
		// back to the first track.
		if(position < 0) position = 0;
		return position;
	}
	
// Static List --------------------------------------------------------------------------------------- mainList
	
	private void mainList(){
		//reset
		AppConstant.mediaName.clear();
		// Both lists are cleared first so recreating the screen does not append a second copy of
		// every track.
		AppConstant.mediaTitle.clear();

		//list of mp3 

		AppConstant.mediaName.add("mirina_bi_sax\u00ee.mp3");
		// Each add pairs with the one above: the file name and its title share one index in the
		// two lists.
		AppConstant.mediaTitle.add(getString(R.string.mirina_bi_saxî));
		
		AppConstant.mediaName.add("berxwedan.mp3");
		AppConstant.mediaTitle.add(getString(R.string.berxwedan));

		AppConstant.mediaName.add("negri_cavresamin.mp3");
		AppConstant.mediaTitle.add(getString(R.string.negri_cavresamin));

		AppConstant.mediaName.add("em_nadin_kobane.mp3");
		AppConstant.mediaTitle.add(getString(R.string.em_nadin_kobane));

		AppConstant.mediaName.add("min_go_dilo.mp3");
		AppConstant.mediaTitle.add(getString(R.string.min_go_dilo));

		AppConstant.mediaName.add("seva_dile_te.mp3");
		AppConstant.mediaTitle.add(getString(R.string.seva_dile_te));

		AppConstant.mediaName.add("ez_grillame.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ez_grillame));

		AppConstant.mediaName.add("em_cellade_hevin.mp3");
		AppConstant.mediaTitle.add(getString(R.string.em_cellade_hevin));

		AppConstant.mediaName.add("evina_wendayi.mp3");
		AppConstant.mediaTitle.add(getString(R.string.evina_wendayi));

		AppConstant.mediaName.add("car_demsal.mp3");
		AppConstant.mediaTitle.add(getString(R.string.car_demsal));

		AppConstant.mediaName.add("hedi_hedi.mp3");
		AppConstant.mediaTitle.add(getString(R.string.hedi_hedi));

		AppConstant.mediaName.add("cav_zeytuna_min.mp3");
		AppConstant.mediaTitle.add(getString(R.string.cav_zeytuna_min));

		AppConstant.mediaName.add("ciroka_min.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ciroka_min));

		AppConstant.mediaName.add("bese_yare.mp3");
		AppConstant.mediaTitle.add(getString(R.string.bese_yare));

		AppConstant.mediaName.add("ne_xema_yare_ye.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ne_xema_yare_ye));

		AppConstant.mediaName.add("zer_ibrahime_zer.mp3");
		AppConstant.mediaTitle.add(getString(R.string.zer_ibrahime_zer));

		AppConstant.mediaName.add("avasin.mp3");
		AppConstant.mediaTitle.add(getString(R.string.avasin));

		AppConstant.mediaName.add("ji_tere_dibejim_insan.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ji_tere_dibejim_insan));

		AppConstant.mediaName.add("bejinga_dil.mp3");
		AppConstant.mediaTitle.add(getString(R.string.bejinga_dil));
		
		AppConstant.mediaName.add("caven_te.mp3");
		AppConstant.mediaTitle.add(getString(R.string.caven_te));
		
		AppConstant.mediaName.add("ew_zane.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ew_zane));
		
		AppConstant.mediaName.add("qehwa_mira_ye.mp3");
		AppConstant.mediaTitle.add(getString(R.string.qehwa_mira_ye));
		
		AppConstant.mediaName.add("ax.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ax));
		
		AppConstant.mediaName.add("tu_nabe_ci.mp3");
		AppConstant.mediaTitle.add(getString(R.string.tu_nabe_ci));
		
		AppConstant.mediaName.add("keva_gozel.mp3");
		AppConstant.mediaTitle.add(getString(R.string.keva_gozel));
		
		AppConstant.mediaName.add("kolan.mp3");
		AppConstant.mediaTitle.add(getString(R.string.kolan));
		
		AppConstant.mediaName.add("zarok.mp3");
		AppConstant.mediaTitle.add(getString(R.string.zarok));
		
		AppConstant.mediaName.add("kevok.mp3");
		AppConstant.mediaTitle.add(getString(R.string.kevok));
		
		AppConstant.mediaName.add("sir_u_serbet.mp3");
		AppConstant.mediaTitle.add(getString(R.string.sir_u_serbet));
		
		AppConstant.mediaName.add("ma_ne_bese_le.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ma_ne_bese_le));
		
		AppConstant.mediaName.add("ava_dibim.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ava_dibim));
		
		AppConstant.mediaName.add("ci_bikim_hare.mp3");
		AppConstant.mediaTitle.add(getString(R.string.ci_bikim_hare));
		
		AppConstant.mediaName.add("esmera.mp3");
		AppConstant.mediaTitle.add(getString(R.string.esmera));

		// Runs once both lists are full, because it indexes them with the saved position.
		mediaPosition();
		// Runs last, after the lists and saved track are set up.
		AppConstant.verifyStoragePermissions(this);
	}
	
}
