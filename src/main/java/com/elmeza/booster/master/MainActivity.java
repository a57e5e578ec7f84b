/*
 * Runs the app's main equalizer and player screen. onCreate measures the display, then builds one
 * vertical seek bar per band of the shared EqualizerManger, a drop-down of the effect names, and
 * the player, volume and booster controls. Playback commands go to a MusicService that is started
 * and bound in onStart and unbound in onStop; until the binding arrives, mService is null and
 * those buttons do nothing. Band levels flow from the seek bars into EqualizerManger and into the
 * SharedPreferences keys "band0" to "band(N-1)". The chosen effect index lives in MediaManger and
 * sets the button text and the notification. While the activity is started, a Handler loop
 * refreshes the play icon, the times and the progress bar every 100 ms.
 */
package com.elmeza.booster.master;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.support.DropDownMenuAdapter;
import com.support.LayoutUtils;
import com.support.OnRegulatorChange;
import com.support.RoundButton;
import com.support.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	SharedPreferences preference;
	String[] effectName;
	Button button;
	ImageButton playButton, nextButton, previousButton,
	 onOffButton, playlistButton, settingButton;
	PopupMenu popMenu;
	InterstitialAd mInterstitialAd;
	EqualizerManger eqManger;
	MediaManger mediaManger;
	/**
	 * Static, so one value is shared by every instance; updateDots sets it just before asking the
	 * dots view to recolor.
	 */
	static int pinColorButton = 0;
	CircleDots dots;
	int numberOfBands;
	HorizontalScrollView scrollView;
	private PopupWindow popRight;
	private View layoutRight;
	private ListView menulistRight;
	ArrayList<View> seekbarlist;
	View view;
	ImageView backVolumeButton;
	RoundButton roundVolume;
	/**
	 * Pixel size of the effect popup. Width is the longest effect name's text width; height is 1.5
	 * times the text height summed over all entries, capped in onCreate.
	 */
	int longestWidth, longestHeight; 
	AudioManager mAudioManager;
	TextView goneTime, elapseTime;
	RelativeLayout bottomContainer;
	SeekBar playerSeekbar;

	/**
	 * Written only by mConnection: null before the bind completes and after a disconnect, which is
	 * why every use checks it first.
	 */
	MusicService mService = null;
	/**
	 * Shared playlist object; onCreate replaces its file list with the result of scanFiles.
	 */
	PlayList playList = PlayList.instance;

	/**
	 * Screen size in pixels, set by displaySize; every arc and dot size below is derived from
	 * these, so displaySize must run before them.
	 */
	int measuredWidth = 0;
	int measuredHeight = 0;
	final String device_id = "YOUR_TEST_DEVICE_ID";

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// The cast only succeeds when the service hands back its LocalBinder, which holds
			// within one process.
			MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
			mService = binder.getService();

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mService = null;
		}       
	};

	private void displaySize() {
		Point size = new Point();
		WindowManager w = getWindowManager();

		// API 13 and later use getSize; older releases fall back to the Display width and height
		// getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);

			measuredWidth = size.x;
			measuredHeight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			measuredWidth = d.getWidth();
			measuredHeight = d.getHeight();
		}
	}

	private float getArcWidth() {
		// Horizontal center of the arc, e.g. 360 on a 720-pixel-wide screen.
		return measuredWidth / 2.0f;
	}

	private float getArcHeight() {
		// Vertical position of the arc as a fraction of screen height, chosen by height bucket;
		// e.g. 1184 falls in (1000, 1500], giving 1184 * 0.63 = 745.92.
		float temp = 0.00f;
		if (measuredHeight <= 1000) {
			temp = measuredHeight * 0.65f;
		} else if (measuredHeight <= 1500 && measuredHeight > 1000) {
			temp = measuredHeight * 0.63f;
		} else if (measuredHeight > 1500 && measuredHeight < 1800) {
			temp = measuredHeight * 0.63f;
		} else {
			temp = measuredHeight * 0.625f;
		}

		return temp;
	}

	private float getArcRadii() {
		// The radius scales with width, but the factor is picked by height bucket; e.g. a 720x1184
		// screen gives 720 * 0.21 = 151.2.
		float radius = 0;
		if (measuredHeight <= 1000) {
			radius = measuredWidth * 0.23f;
		} else if (measuredHeight <= 1500 && measuredHeight > 1000) {
			radius = measuredWidth * 0.21f;
		} else if (measuredHeight > 1500 && measuredHeight < 1800) {
			radius = measuredWidth * 0.205f;

		} else {
			radius = measuredWidth * 0.21f;
		}

		Log.i("Full", "radius==" + radius);

		return radius;
	}

	/**
	 * Each quotient is an integer division that truncates before the average: 1080x1920 gives (15
	 * + 16) / 2.0 = 15.5.
	 */
	private float getDotRadii() {
		// Average of the width- and height-scaled radius relative to a 720x1184 reference screen
		return (((10 * measuredWidth) / 720) + ((10 * measuredHeight) / 1184)) / 2.0f;
	}

	private int getDimension() {
		// 35% of the width, truncated; e.g. 720 gives 252.
		return (int) (measuredWidth * 0.35f);
	}

	public void updateDots(int x) {
		pinColorButton = x;
		dots.changeColorDots();
	}

	private void requestNewInterstitial() {
		// The request marks device_id as a test device; loading is asynchronous, and the listener
		// set in initAd shows the ad when it finishes.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(device_id).build();

		mInterstitialAd.loadAd(adRequest);
	}

	private void initAd(){
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		requestNewInterstitial();
		// Shows the interstitial as soon as it has loaded, with no other trigger.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		displaySize();
		initAd();
		SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int value, boolean fromTouch) {
				// Only a user drag seeks the track. The Updater's own setProgress calls arrive
				// with fromTouch false, so they never feed back into the service.
				if(fromTouch) {
					if(mService != null)
						mService.setPosition(value);
				}
			}
		};
		goneTime = (TextView) this.findViewById(R.id.goneTime);
		elapseTime = (TextView) this.findViewById(R.id.elapsetime);
		playerSeekbar = (SeekBar) this.findViewById(R.id.playerSeekbar);
		playerSeekbar.setOnSeekBarChangeListener(seekListener);

		button = (Button) findViewById(R.id.optionBoost);
		playlistButton = (ImageButton) findViewById(R.id.playList);
		preference = PreferenceManager.getDefaultSharedPreferences(this);

		// Queries the media store on the main thread during onCreate and replaces the shared
		// playlist's files.
		playList.files = scanFiles();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		bottomContainer = (RelativeLayout) findViewById(R.id.bottomVolumeContainer);

		roundVolume = (RoundButton) findViewById(R.id.roundVolume);
		roundVolume.setonRegulatorChangeListener(new OnRegulatorChange() {

			@Override
			public void OnChangePercentage(int percentage) {
				setVolume(percentage);
			}

			@Override
			public void OnChange(int degree) {

			}
		});

		backVolumeButton = (ImageView) findViewById(R.id.back_volume);
		dots = (CircleDots) this.findViewById(R.id.dots);
		// Arguments are radius, center x, center y and dot radius, all derived from the size
		// measured by displaySize.
		dots.setArcValue(getArcRadii(), getArcWidth(), getArcHeight(),
				getDotRadii());

		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
		seekbarlist = new ArrayList<View>();

		mediaManger = MediaManger.getInstance();
		eqManger = mediaManger.getEqualizerManger();

		// Index 0 is the user's custom band setup, presets follow
		effectName = eqManger.getAllNameEffects();
		effectName = increaseArray(effectName, "Custom");

		// Text is measured at size 40. E.g. five names whose longest is 30 px high give 150, then
		// 150 * 3 / 2 = 225.
		longestWidth = getTextWidth(getLongestString(effectName));
		longestHeight = (getTextHeight(getLongestString(effectName)) * effectName.length);
		longestHeight = (longestHeight * 3)/2;

		LayoutUtils.setContext(this);

		// A negative stored index leaves the button's text from the layout unchanged.
		if(mediaManger.getCurrentEffectIndex() >= 0) {
			button.setText(effectName[mediaManger.getCurrentEffectIndex()]);	
		}

		// The popup height is capped at 370 in LayoutUtils' proportional width units.
		int halfWidth = (int) LayoutUtils.getPropWidth(370);

		if (longestHeight > halfWidth) {
			longestHeight = halfWidth;
		}

		numberOfBands = eqManger.getNum_bands();
		final LayoutInflater inflator = getLayoutInflater();
		final LinearLayout bandsContainingView = (LinearLayout) this.findViewById(R.id.seekbarContainer);
		int width = LayoutUtils.getWindowWidth();

		for (int i = 0; i < numberOfBands; i++) {
			final View view = inflator.inflate(R.layout.seekbar_extended, null);
			seekbarlist.add(view);
			bandsContainingView.addView(view);
			LinearLayout.LayoutParams groupLayParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			// Each band gets an equal slot of width / numberOfBands pixels. E.g. 720 px with 5
			// bands gives 144; a 60 px view then gets an 84 px right margin, and the first view
			// also gets 42 px on the left.
			final int margin = width/numberOfBands;
			view.measure(LayoutUtils.WRAP_CONTENT, LayoutUtils.WRAP_CONTENT);
			int seekbarWidth = margin - view.getMeasuredWidth();
			if(i == 0) {
				groupLayParams.setMargins(seekbarWidth/2, 0, seekbarWidth, 0);
			}
			else {
				groupLayParams.setMargins(0, 0, seekbarWidth, 0);
			}

			final VerticalSeekBar seekbar = (VerticalSeekBar) view
					.findViewById(R.id.verticalSeekbar);
			seekbar.setTag(i);

			// Stops the horizontal scroll view from taking over drags on a bar. Returning false
			// still lets the seek bar handle the event itself.
			seekbar.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN || 
							event.getAction() == MotionEvent.ACTION_MOVE) {
						scrollView.requestDisallowInterceptTouchEvent(true);
					}
					return false;
				}
			});       

			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The tag holds the band index set just above.
					int value = (int) seekBar.getTag();

					eqManger.setBandLevel((short)value, progress);

					// Checks the VerticalSeekBar's own fromUser field. When it is set, all bands
					// are saved and the selection moves to index 0, the "Custom" entry.
					if (seekbar.fromUser == true) {
						saveCustomBands(numberOfBands);
						mediaManger.setCurrentEffectIndex(0);
					}
				}
			});

			// The label text is split into the Frequency's value and unit.
			Frequency frequency = eqManger.getBandFrequency((short) i);
			TextView textView = (TextView) view.findViewById(R.id.b15);
			textView.setText(frequency.value);

			TextView textView1 = (TextView) view.findViewById(R.id.hz);
			textView1.setText(frequency.unit);
		}

		// Runs as a second pass, after every bar exists. setProgress fires onProgressChanged,
		// which writes the same level back to the band; saving happens only when the bar's
		// fromUser field is set.
		for(int i=0; i < numberOfBands; i++) {
			VerticalSeekBar verticalSeekbar = (VerticalSeekBar) seekbarlist.get(i).findViewById(R.id.verticalSeekbar);
			verticalSeekbar.setProgress(eqManger.getBandLevelInPercentage((short)i));
		}

		LayoutUtils.setContext(this);
		popMenu = new PopupMenu(this, button);
		popMenu.getMenuInflater().inflate(R.menu.menu1,popMenu.getMenu());
		// Toggles the effect popup: a tap while it is showing dismisses it, otherwise a fresh list
		// and PopupWindow are built.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popRight != null && popRight.isShowing()) {
					popRight.dismiss();
				} else {
					layoutRight = getLayoutInflater().inflate(R.layout.menulist,
							null);
					menulistRight = (ListView) layoutRight
							.findViewById(R.id.menulist);

					DropDownMenuAdapter adapter = new DropDownMenuAdapter(MainActivity.this, effectName);
					menulistRight.setAdapter(adapter);
					menulistRight
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position 0 restores the saved custom levels. Any other position maps
							// to preset position - 1, because "Custom" was prepended to the names.
							if (position == 0) {
								setCustomBands(numberOfBands);
							} else {	
								eqManger.usePreset((short)(position-1));			
							}
							// Moves the bars to the new levels; this goes through the same change
							// listener as a manual drag.
							for(int i=0; i < numberOfBands; i++) {
								VerticalSeekBar verticalSeekbar = (VerticalSeekBar) seekbarlist.get(i).findViewById(R.id.verticalSeekbar);
								verticalSeekbar.setProgress(eqManger.getBandLevelInPercentage((short)i));
							}
							if (popRight != null && popRight.isShowing()) {
								popRight.dismiss();
							}

							button.setText(effectName[position]);
							// Saves the name under "mode" and, at the end, the index in
							// MediaManger, so both persist past the popup.
							setModePreference(MainActivity.this, effectName[position]);
							if(isNotification(MainActivity.this)) {
								CustomNotification.showNotification(MainActivity.this, effectName[position]);
							}
							mediaManger.setCurrentEffectIndex(position);

						}
					});

					// The popup uses the precomputed longest width and height; setTouchInterceptor
					// below dismisses it on an outside touch.
					popRight = new PopupWindow(layoutRight, longestWidth, longestHeight);
					ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
					popRight.setBackgroundDrawable(background);
					popRight.setAnimationStyle(R.style.PopupAnimation);
					popRight.update();
					popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
					popRight.setTouchable(true);
					popRight.setOutsideTouchable(true);
					popRight.setFocusable(true);
					popRight.setTouchInterceptor(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								popRight.dismiss();
								return true;
							}
							return false;
						}
					});
					// Anchored to the window's right edge. The y offset is half the button height
					// plus half the popup height.
					popRight.showAtLocation(button, Gravity.RIGHT, 0,  
							(button.getHeight()/2 + longestHeight/2));
				}
			}
		});

		playlistButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainActivity.this, SongsList.class);
				startActivity(in);

			}
		});

		playButton = (ImageButton)findViewById(R.id.playbtn);
		nextButton = (ImageButton)findViewById(R.id.nextbtn);
		previousButton = (ImageButton)findViewById(R.id.backBtn);
		onOffButton = (ImageButton)findViewById(R.id.onBoosterButton);

		// One listener serves all four buttons and dispatches by view id.
		playButton.setOnClickListener(playPauseListener);
		nextButton.setOnClickListener(playPauseListener);
		previousButton.setOnClickListener(playPauseListener);
		onOffButton.setOnClickListener(playPauseListener);

		if(eqManger.isEnable()) {
			onOffButton.setBackgroundResource(R.drawable.btn_on);
		}
		else {
			onOffButton.setBackgroundResource(R.drawable.btn_off);
		}
		
		// Sets the initial play icon from the shared player's state; Updater repaints it every
		// tick afterwards.
		if(mediaManger.getMediaPlayer().isPlaying()) {
			playButton.setBackgroundResource(R.drawable.btn_play_press);
		}
		else {
			playButton.setBackgroundResource(R.drawable.btn_pause_press);
		}

		
		int maxVolume  = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Converts the current music volume from 0..max into the knob's degree range, passing
		// MAX_DEGREE and MIN_DEGREE in that order as the target bounds.
		int vol = RoundButton.rangeConversion(originalVolume, 0, maxVolume, RoundButton.MAX_DEGREE, RoundButton.MIN_DEGREE);
		roundVolume.setMatrix(vol);

		settingButton = (ImageButton) findViewById(R.id.settingbtn);
		settingButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainActivity.this, SettingActivity.class);
				startActivity(in);
			}
		});
		
		// Same index as the button text; a negative stored index shows no notification.
		if(isNotification(MainActivity.this) && mediaManger.getCurrentEffectIndex() >= 0) {
			CustomNotification.showNotification(MainActivity.this, effectName[mediaManger.getCurrentEffectIndex()]);
		}
	}

	View.OnClickListener playPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Until the service is bound, every click is ignored, including the booster on/off
			// toggle.
			if(mService != null) {
				switch(v.getId()) {
				case R.id.playbtn:
					// The icon reflects the state before playSongs runs; Updater repaints it from
					// the player's state on its next tick.
					if(mediaManger.getMediaPlayer().isPlaying()) {
						playButton.setBackgroundResource(R.drawable.btn_pause_normal);
					}
					else {
						playButton.setBackgroundResource(R.drawable.btn_play_normal);
					}
					mService.playSongs();
					break;

				case R.id.nextbtn:
					mService.nextSong();
					break;

				case R.id.backBtn:
					mService.backSongs();
					break;

				case R.id.onBoosterButton:
					// Flips the equalizer and keeps the button image in step with its new state.
					if(eqManger.isEnable()) {
						eqManger.enable(false);
						onOffButton.setBackgroundResource(R.drawable.btn_off);
					}
					else {
						eqManger.enable(true);
						onOffButton.setBackgroundResource(R.drawable.btn_on);
					}
					break;
				default:
					break;

				}

			}
		}

	};

	/**
	 * Maps a 0..100 knob percentage onto the stream's 0..max index range. Flags of 0 show no
	 * system volume panel.
	 */
	public void setVolume(int volume) {
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		int vol = RoundButton.rangeConversion(volume, 0, 100, maxVolume, 0);

		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Starting as well as binding keeps the service running after onStop's unbind, so playback
		// continues.
		Intent intent = new Intent(this, MusicService.class);
		startService(intent);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		
		if(mService != null) {
		}
		// Starts the 100 ms UI refresh loop; onStop removes it.
		updateHandler.postDelayed(new Updater(), 100);
	}

	/**
	 * Created while the activity is constructed on the main thread, so Updater runs on the UI
	 * thread and may touch views.
	 */
	private Handler updateHandler = new Handler();
	
	/**
	 * Reposts itself at the end of each run, so only removeCallbacksAndMessages in onStop ends the
	 * loop; each onStart begins a new one.
	 */
	private class Updater implements Runnable {

		@Override
		public void run() {
			SeekBar bar = (SeekBar)findViewById(R.id.playerSeekbar);
		
			if(mediaManger.getMediaPlayer().isPlaying()) {
				playButton.setBackgroundResource(R.drawable.btn_pause_normal);
			}
			else {
				playButton.setBackgroundResource(R.drawable.btn_play_normal);
			}
			// The position waits until the service is bound.
			if(playList.getCurrent() != null && mService != null) {
				int position = mService.getPosition();
				int duration = (int) playList.getCurrent().getDuration();
				goneTime.setText(AudioFile.formatDuration(position));
				elapseTime.setText(AudioFile.formatDuration(duration));
				// Max and progress share the units returned by getDuration and getPosition, so the
				// bar's fill matches the elapsed time.
				bar.setMax(duration);
				bar.setProgress(position);
			}
			updateHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Stores each band's current percentage under "band" + i; setCustomBands reads the same keys
	 * back.
	 */
	public void saveCustomBands(int numberofBands) {
		SharedPreferences.Editor editor = preference.edit();
		for (int i = 0; i < numberofBands; i++) {
			editor.putInt("band" + i,
					this.eqManger.getBandLevelInPercentage((short) i));
		}
		editor.commit();

	}

	/**
	 * Applies the saved percentages, using 50 for a band that has no saved key; these go to
	 * setBandLevel in the same percentage form the seek bars send.
	 */
	public int[] setCustomBands(int numberofBands) {
		int[] list = new int[numberofBands];
		for (int i = 0; i < numberofBands; i++) {
			this.eqManger
			.setBandLevel(
					(short) i,
					preference.getInt("band" + i, 50));
		}
		return list;

	}

	/**
	 * Prepends value: {"Rock", "Pop"} with "Custom" gives {"Custom", "Rock", "Pop"}, so preset i
	 * ends up at index i + 1. An empty input gives a one-element array.
	 */
	public String[] increaseArray(String TheArray[], String value) {

		int OldLength = TheArray.length;
		int NewLength = OldLength + 1;

		String NewArray[] = new String[NewLength];

		NewArray[0] = value;

		for (int cnt = 1; cnt < NewArray.length; cnt++) {

			NewArray[cnt] = TheArray[cnt - 1];

		}
		return NewArray;
	}

	@Override
	protected void onStop() {
		// Unbinds also a bind that is still pending, and stops the refresh loop.
		unbindService(mConnection);
		updateHandler.removeCallbacksAndMessages(null);
		
		super.onStop();
	}

	/**
	 * Reads the media store's external audio rows where IS_MUSIC is nonzero, sorted by artist,
	 * album, track, then title. The column order fixes the index passed to each cursor getter. A
	 * null cursor yields an empty list.
	 */
	private List<AudioFile> scanFiles() {
		List<AudioFile> audioFiles = new ArrayList<AudioFile>();

		ContentResolver resolver = getBaseContext().getContentResolver();
		String[] columns = {
				MediaStore.Audio.AudioColumns._ID,
				MediaStore.Audio.AudioColumns.ARTIST,
				MediaStore.Audio.AudioColumns.ALBUM,
				MediaStore.Audio.AudioColumns.ALBUM_ID,
				MediaStore.Audio.AudioColumns.TRACK,
				MediaStore.Audio.AudioColumns.TITLE,
				MediaStore.Audio.AudioColumns.DURATION };
		String where = "IS_MUSIC";
		String[] whereArgs = null;
		String orderBy = "Artist, Album, Track, Title";

		Cursor cursor = resolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where,
				whereArgs, orderBy);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				audioFiles
				.add(new AudioFile(cursor.getLong(0), cursor.getString(1),
						cursor.getString(2), cursor.getLong(3), cursor
						.getInt(4), cursor.getString(5), cursor
						.getLong(6)));
			}
		}

		return audioFiles;
	}

	public static String getLongestString(String[] array) {
		// Keeps the first of the longest strings. The result is null for an empty array or when
		// every string is empty.
		int maxLength = 0;
		String longestString = null;
		for (String s : array) {
			if (s.length() > maxLength) {
				maxLength = s.length();
				longestString = s;
			}
		}
		return longestString;
	}

	public int getTextWidth(String text) {
		// Measures with a fresh Paint at text size 40, so the width does not depend on any view's
		// styling.
		Rect bounds = new Rect();
		Paint textPaint = new Paint();
		textPaint.setTextSize(40);
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	public int getTextHeight(String text) {
		// Returns the height of the tight glyph bounds at text size 40, so it varies with the
		// letters in the text.
		Rect bounds = new Rect();
		Paint textPaint = new Paint();
		textPaint.setTextSize(40);
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}
	
	public static void setModePreference(Context context, String mode) {
		// Writes the "mode" key; getModePreference returns "Custom" when the key has not been
		// written yet.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("mode", mode);
		editor.commit();
	}
	
	public static String getModePreference(Context context) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		return preference.getString("mode", "Custom");
	}
	
	public static boolean isNotification(Context context) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		// The notification setting defaults to true when the preference has never been set.
		return preference.getBoolean("notification", true);
	}

	@Override
	public void onBackPressed() {
		// Either branch finishes the activity; when an ad object exists, its reference is cleared
		// first.
		if (mInterstitialAd != null) {
			mInterstitialAd = null;
			finish();
		} else {
			finish();
		}
	}
}
