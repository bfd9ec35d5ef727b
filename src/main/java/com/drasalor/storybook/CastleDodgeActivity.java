/*
 * Runs a three-lane dodge game in which the player swipes to move a character between lanes 1 to 3
 * while a rock keeps launching, falls into a random lane, and either explodes on the character or
 * scores a point. There is no game loop: each stage is a chain of Handler callbacks that poll an
 * AnimationDrawable until its last frame shows, then swap sprite visibility and start the next
 * stage. The chains share state through plain fields. charposnum and rockposnum pick lanes, the
 * walking, back, idle, explode and movement flags gate swipes and hits, and score feeds the three
 * digit images. Every sprite is placed by padding and minimum size computed as fractions of the
 * screen size, so the layout scales with the display. Setting endAct makes each animation poll
 * return at its next tick, which is how leaving the screen stops the chains.
 */
package com.drasalor.storybook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.Random;

/**
 * The SwipeInterface methods (left2right, right2left, bottom2top, top2bottom and onclick) each act
 * only when the view passed in is swipe_layout, the layout that holds the swipe detector.
 */
public class CastleDodgeActivity extends Activity implements SwipeInterface {
	private SharedPreferences.Editor mPrefsEditor;
	/**
	 * mAnimation holds whichever character animation is current: idle, rightward walk or hit. It
	 * is stopped before a new one replaces it. mAnimation3 holds the leftward move, mAnimation4
	 * the rock launch, mAnimation5 the rock fall and mAnimation6 the explosion.
	 */
	private AnimationDrawable mAnimation;
	private AnimationDrawable mAnimation2;
	private AnimationDrawable mAnimation3;
	private AnimationDrawable mAnimation4;
	private AnimationDrawable mAnimation5;
	private AnimationDrawable mAnimation6;
	/**
	 * Screen size in pixels from DisplayMetrics; every padding and minimum size below is a
	 * fraction of one of these.
	 */
	float width, height;
	/**
	 * Character lane, 1 to 3, with lane 1 leftmost, judged by the idle paddings in
	 * checkIfMoveDone. It changes when a move starts, not when its animation ends.
	 */
	int charposnum;
	/**
	 * Lane the current rock falls into, redrawn for every launch in checkIfLaunchDone.
	 */
	int rockposnum;
	int score;
	/**
	 * These hold score % 10, score % 100 and score % 1000 respectively. Only the first is a single
	 * digit, so checkScore tests the other two against ranges.
	 */
	int firstdigit;
	int seconddigit;
	int thirddigit;
	/**
	 * Raw screen coordinates of the last ACTION_UP seen by onclick.
	 */
	float x, y;
	/**
	 * Cleared while the hit animation plays, which blocks both swipe directions until
	 * checkIfHitDone sets it again.
	 */
	boolean movement = true;
	/**
	 * walking marks a rightward move in progress and back a leftward one. Either one blocks new
	 * swipes until checkIfMoveDone clears both.
	 */
	boolean walking = false;
	boolean back = false;
	/**
	 * True from the moment an explosion starts until checkIfExplodeDone clears it. checkDamage
	 * only registers a hit while it is true.
	 */
	boolean explode = false;
	boolean idle = false;
	/**
	 * When true, the next tap chooses between restarting the score (left half of the screen) and
	 * returning to the menu (right half).
	 */
	boolean reset = false;
	boolean justHit = false;
	/**
	 * Once set, these are never cleared, so every later move completion hides the walk or back
	 * sprite even if it is already hidden.
	 */
	boolean backonce = false;
	boolean walkonce = false;
	/**
	 * Inclusive bounds for the rock lane: nextInt(max - min + 1) + min yields 1, 2 or 3.
	 */
	int max = 3;
	int min = 1;
	boolean gameoverSoundonce = false;
	boolean mute = false;
	// Set once the screen is left or destroyed: the music then releases instead of looping, and
	// every poll ends at its next tick, as the sprites it waits on no longer move.
	boolean endAct = false;
	boolean scoresubmit = false;
	private View mCharIdle;
	private View mCharWalk;
	private View mCharBack;
	private View mCharHit;
	private View mExplode;
	private View mExplode2;
	private View mRockLaunch;
	private View mRockFall;
	private View mGameOver;
	private View mResetWords;
	private View mFirstDigit;
	private View mSecondDigit;
	private View mThirdDigit;
	private View mPointsPlus;
	/**
	 * Intent to the main menu, built each time the player leaves by the back key or the reset tap.
	 */
	Intent menu;
	// the mediaplayer
	MediaPlayer sMusicstart;
	/**
	 * The walk, dodge and explosion effects are started only while mute is false, that is, between
	 * onResume and onPause.
	 */
	MediaPlayer sWalk;
	MediaPlayer sDodge;
	MediaPlayer sExpl;
	MediaPlayer sGameover;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the whole scene once: touch routing, score digits at 000, the idle character in
		// lane 2, the first rock launch and the music.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.castle_game);
		// detect the swipe
		ActivitySwipeDetector swipe = new ActivitySwipeDetector(this);
		LinearLayout swipe_layout = (LinearLayout) findViewById(R.id.swipe_layout);
		// Every touch on this layout goes to the swipe detector, which is built with this
		// activity.
		swipe_layout.setOnTouchListener(swipe);

		mCharIdle = findViewById(R.id.char_idle);
		mCharWalk = findViewById(R.id.char_walk);
		mCharBack = findViewById(R.id.char_back);
		mCharHit = findViewById(R.id.char_hit);
		mRockLaunch = findViewById(R.id.rock_launch);
		mRockFall = findViewById(R.id.rock_fall);
		mExplode = findViewById(R.id.explode);
		mExplode2 = findViewById(R.id.explode2);
		mGameOver = findViewById(R.id.lose);
		mResetWords = findViewById(R.id.reset_quit);
		mFirstDigit = findViewById(R.id.firstscore);
		mSecondDigit = findViewById(R.id.secondscore);
		mThirdDigit = findViewById(R.id.thirdscore);
		mPointsPlus = findViewById(R.id.points_plus);

		getSharedPreferences(PreferenceConstants.PREFERENCE_NAME, MODE_PRIVATE);

		// this will get the resolution of the device
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example on a 1080 by 1920 screen: width is 1080 and height is 1920, the values used in
		// the worked numbers below.
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		// adding the score images
		ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
		firstdigit.setImageResource(R.drawable.zero);
		// Math.round on a double product returns long, hence each cast. For the ones digit: height
		// 0.0583 × 1920 = 111.9 rounds to a minimum height of 112, and a left padding of 0.9416 ×
		// 1080 = 1016.9 rounds to 1017. With right padding 0, the digit sits at the right edge.
		int firsth = (int) Math.round(height * 0.0583);
		int firstw = (int) Math.round(width * 0.084);
		int firstl = (int) Math.round(width * 0.9416);
		int firstt = (int) Math.round(height * 0.0187);
		int firstr = (int) Math.round(width * 0);
		int firstb = (int) Math.round(height * 0.8937);

		firstdigit.setPadding(firstl, firstt, firstr, firstb);
		firstdigit.setMinimumHeight(firsth);
		firstdigit.setMinimumWidth(firstw);
		mFirstDigit.setVisibility(View.VISIBLE);

		// adding second set of images
		ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
		seconddigit.setImageResource(R.drawable.zero);

		// The tens digit reuses the height, width, top and bottom values and only shifts the
		// horizontal padding one slot left: the left padding becomes 954 and the right 63 on a
		// 1080-wide screen.
		firstl = (int) Math.round(width * 0.8833);
		firstr = (int) Math.round(width * 0.0583);

		seconddigit.setPadding(firstl, firstt, firstr, firstb);
		seconddigit.setMinimumHeight(firsth);
		seconddigit.setMinimumWidth(firstw);
		mSecondDigit.setVisibility(View.VISIBLE);

		// third set of images
		ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
		thirddigit.setImageResource(R.drawable.zero);

		// Hundreds digit, one more slot left: left 891 and right 126 at width 1080.
		firstl = (int) Math.round(width * 0.825);
		firstr = (int) Math.round(width * 0.1166);

		thirddigit.setPadding(firstl, firstt, firstr, firstb);
		thirddigit.setMinimumHeight(firsth);
		thirddigit.setMinimumWidth(firstw);
		mThirdDigit.setVisibility(View.VISIBLE);

		// The game always starts at zero; no score is read back here.
		score = 0;

		// idle page configuration
		ImageView charidle = (ImageView) findViewById(R.id.char_idle);
		charidle.setImageResource(R.anim.fight_char_idle);
		// Idle in lane 2. At 1080 by 1920 this gives left 492, top 1146, right 423 and bottom 313,
		// with a minimum width of 169.
		firsth = (int) Math.round(height * 0.246875);
		firstw = (int) Math.round(width * 0.15625);
		firstl = (int) Math.round(width * 0.456);
		firstt = (int) Math.round(height * 0.597);
		firstr = (int) Math.round(width * 0.392);
		firstb = (int) Math.round(height * 0.163);

		charidle.setPadding(firstl, firstt, firstr, firstb);
		charidle.setMinimumHeight(firsth);
		charidle.setMinimumWidth(firstw);
		mAnimation = (AnimationDrawable) charidle.getDrawable();
		mCharIdle.setVisibility(View.VISIBLE);
		mAnimation.start();
		// idle must be true from the start so that checkDamage can register a hit before the first
		// move.
		idle = true;
		charposnum = 2;

		// rock launch configuration
		ImageView rocklaunch = (ImageView) findViewById(R.id.rock_launch);
		rocklaunch.setImageResource(R.anim.castle_rock_launch);
		// The launch sprite sits near the top centre: top padding 0, and a bottom padding of 0.672
		// of the height keeps it in the upper third.
		firsth = (int) Math.round(height * 0.331);
		firstw = (int) Math.round(width * 0.179);
		firstl = (int) Math.round(width * 0.398);
		// height * 0f is a float product, and Math.round(float) already returns int, so this line
		// needs no cast, unlike the double products around it.
		firstt = Math.round(height * 0f);
		firstr = (int) Math.round(width * 0.425);
		firstb = (int) Math.round(height * 0.672);

		rocklaunch.setPadding(firstl, firstt, firstr, firstb);
		rocklaunch.setMinimumHeight(firsth);
		rocklaunch.setMinimumWidth(firstw);
		mAnimation4 = (AnimationDrawable) rocklaunch.getDrawable();
		mRockLaunch.setVisibility(View.VISIBLE);
		mAnimation4.start();
		// Starts the endless launch and fall cycle. From here on it drives itself through
		// checkIfLaunchDone and checkIfFallDone.
		checkIfLaunchDone(mAnimation4);

		// Routes the hardware volume keys to the music stream while this screen is showing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		sMusicstart = MediaPlayer.create(this, R.raw.musicstart);
		sMusicstart.start(); // no need to call prepare(); create() does that
								// for you
		checkMusic();
		// The effects are created after the music has started and are only started later, from the
		// swipe and hit handlers.
		sDodge = MediaPlayer.create(this, R.raw.dodge);
		sWalk = MediaPlayer.create(this, R.raw.walk);
		sExpl = MediaPlayer.create(this, R.raw.sound_explode);
		sGameover = MediaPlayer.create(this, R.raw.game_over);

	}

	/**
	 * Pausing the music and setting mute means that effects triggered by still-running polls stay
	 * silent while the screen is hidden.
	 */
	protected void onPause() {
		super.onPause();
		sMusicstart.pause();
		mute = true;
	}

	/**
	 * onResume also runs right after onCreate on first launch, so start and checkMusic run a
	 * second time then. Restarting here resumes the music from the point where onPause stopped it.
	 */
	protected void onResume() {
		super.onResume();
		sMusicstart.start();// play it again
		checkMusic();
		mute = false;
	}

	/**
	 * endAct is set before the players are released, so animation polls still queued return
	 * without touching sprites or players.
	 */
	protected void onDestroy() {
		super.onDestroy();
		endAct = true;
		sMusicstart.release();
		sDodge.release();
		sWalk.release();
		sExpl.release();
		sGameover.release();
	}

	/**
	 * Back navigates to the menu and finishes this screen; every other key is ignored. The method
	 * returns false in every case, leaving the key unconsumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // BACK
			menu = new Intent(getBaseContext(), MainMenuScreen.class);
			endAct = true;
			// Stopping the music before finish keeps it from playing over the menu while this
			// screen winds down.
			sMusicstart.stop();
			startActivity(menu);
			finish();
		}
		return result;
	}

	public void onclick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.swipe_layout:
			// Only ACTION_UP refreshes x and y; any other action reuses the point from the
			// previous ACTION_UP.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				x = event.getRawX();
				y = event.getRawY();
			}
			// Outside reset mode, taps do nothing.
			if (reset == true) {
				// Example at width 1080: a tap ending at x 400 is below 540, so it restarts; a tap
				// at x 800 returns to the menu.
				if (x < (width / 2)) {
					// Initial reset the scores
					score = 0;
					// Redraws the digits as 000 after checkScore's 100 ms delay.
					checkScore();
					scoresubmit = false;
					mResetWords.setVisibility(View.INVISIBLE);
					mGameOver.setVisibility(View.INVISIBLE);
					reset = false;
					// Re-enabling gameoverSoundonce along with hiding the two overlays returns the
					// screen to its playing state.
					gameoverSoundonce = false;
				} else {
					// Same exit path as the back key: stop the music, open the menu and finish.
					menu = new Intent(getBaseContext(), MainMenuScreen.class);
					endAct = true;
					sMusicstart.stop();
					startActivity(menu);
					finish();
				}
			}
			break;
		}
	}

	// swiping right moves the character one lane to the right
	public void left2right(View v) {

		switch (v.getId()) {
		case R.id.swipe_layout:
			// The move is refused while any move or hit is in progress, and charposnum != 3 stops
			// the character at the right edge.
			if (walking == false && back == false && movement == true
					&& charposnum != 3) {
				// start and stop the animation
				if (mute == false) {
					sWalk.start();
				}
				// Stops the idle animation currently held in mAnimation before mAnimation is
				// pointed at the walk.
				mAnimation.stop();
				ImageView charwalk = (ImageView) findViewById(R.id.char_walk);
				charwalk.setImageResource(R.anim.castle_char_walk);
				int firsth = 0;
				int firstw = 0;
				int firstl = 0;
				int firstt = 0;
				int firstr = 0;
				int firstb = 0;

				// The walk sprite spans both the source and destination lanes. From lane 1 at
				// width 1080: left 90 and right 540. From lane 2: left 502 and right 131. Lane 3
				// is excluded by the guard, so the padding never stays at zero.
				if (charposnum == 1) {
					firsth = (int) Math.round(height * 0.247);
					firstw = (int) Math.round(width * 0.417);
					firstl = (int) Math.round(width * 0.083);
					firstt = (int) Math.round(height * 0.6);
					firstr = (int) Math.round(width * 0.5);
					firstb = (int) Math.round(height * 0.163);
				} else if (charposnum == 2) {
					firsth = (int) Math.round(height * 0.247);
					firstw = (int) Math.round(width * 0.417);
					firstl = (int) Math.round(width * 0.465);
					firstt = (int) Math.round(height * 0.6);
					firstr = (int) Math.round(width * 0.121);
					firstb = (int) Math.round(height * 0.163);
				}
				charwalk.setPadding(firstl, firstt, firstr, firstb);
				charwalk.setMinimumHeight(firsth);
				charwalk.setMinimumWidth(firstw);
				// mAnimation now holds the walk, which is the animation checkIfMoveDone waits on.
				mAnimation = (AnimationDrawable) charwalk.getDrawable();
				mCharWalk.setVisibility(View.VISIBLE);
				mCharIdle.setVisibility(View.INVISIBLE);
				mAnimation.start();

				// The lane advances now, so a rock that lands mid-walk is compared against the
				// destination lane.
				charposnum = charposnum + 1;
				// verify if currently idle so that we can change idle animation
				// on animation done
				idle = false;
				// walking set with idle and back both false means checkDamage ignores explosions
				// until this move ends.
				walking = true;
				walkonce = true;
				checkIfMoveDone(mAnimation);
			}
			break;
		}
	}

	// swiping left moves the character one lane to the left
	public void right2left(View v) {
		switch (v.getId()) {
		case R.id.swipe_layout:
			// Mirror of left2right: charposnum != 1 stops the character at the left edge.
			if (walking == false && back == false && movement == true
					&& charposnum != 1) {
				if (mute == false) {
					// The leftward move plays the dodge sound rather than the walk sound.
					sDodge.start();
				}
				mAnimation.stop();
				ImageView charback = (ImageView) findViewById(R.id.char_back);
				charback.setImageResource(R.anim.castle_char_back);
				int firsth = 0;
				int firstw = 0;
				int firstl = 0;
				int firstt = 0;
				int firstr = 0;
				int firstb = 0;

				// The padding is chosen by the source lane. From 2 it is the same box as a walk
				// from 1, and from 3 the same as a walk from 2, so both directions cover the same
				// two-lane spans.
				if (charposnum == 2) {
					firsth = (int) Math.round(height * 0.247);
					firstw = (int) Math.round(width * 0.417);
					firstl = (int) Math.round(width * 0.083);
					firstt = (int) Math.round(height * 0.6);
					firstr = (int) Math.round(width * 0.5);
					firstb = (int) Math.round(height * 0.163);
				} else if (charposnum == 3) {
					firsth = (int) Math.round(height * 0.247);
					firstw = (int) Math.round(width * 0.417);
					firstl = (int) Math.round(width * 0.465);
					firstt = (int) Math.round(height * 0.6);
					firstr = (int) Math.round(width * 0.121);
					firstb = (int) Math.round(height * 0.163);
				}
				charback.setPadding(firstl, firstt, firstr, firstb);
				charback.setMinimumHeight(firsth);
				charback.setMinimumWidth(firstw);
				// Stored in mAnimation3, not mAnimation, so mAnimation still points at the idle
				// animation stopped above. This is why checkDamage stops both when backonce is
				// set.
				mAnimation3 = (AnimationDrawable) charback.getDrawable();
				mCharBack.setVisibility(View.VISIBLE);
				mCharIdle.setVisibility(View.INVISIBLE);
				mAnimation3.start();
				// As with the walk, the lane changes before the animation ends.
				charposnum = charposnum - 1;
				// verify if currently idle so that we can change idle animation
				// on animation done

				idle = false;
				// Unlike walking, back being true still lets checkDamage register a hit during a
				// leftward move.
				back = true;
				backonce = true;
				checkIfMoveDone(mAnimation3);
			}
			break;
		}
	}

	/**
	 * Vertical swipes are accepted but change nothing.
	 */
	public void bottom2top(View v) {
		switch (v.getId()) {
		case R.id.swipe_layout:
			break;
		}
	}

	public void top2bottom(View v) {
		switch (v.getId()) {

		case R.id.swipe_layout:
			break;
		}
	}

	/**
	 * Polls every 300 ms until the move animation shows its last frame, then replaces the move
	 * sprite with an idle sprite placed for the new charposnum. It re-posts itself on every tick
	 * that is not the last frame.
	 */
	private void checkIfMoveDone(final AnimationDrawable a) {

		int timeBetweenChecks = 300;
		// A Handler built with no arguments uses the calling thread's looper. All calls here come
		// from UI callbacks or from earlier runnables, so the checks run on the main thread,
		// alongside the fields they read.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				// The drawable shown now is compared by reference with the last frame. Polling
				// ends only on a tick that finds that frame showing.
				if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1)) {
					checkIfMoveDone(a);
				} else {
					// Clearing both flags re-enables swipes in either direction, and idle makes
					// the character hittable again.
					walking = false;
					back = false;
					idle = true;

					ImageView charidle = (ImageView) findViewById(R.id.char_idle);
					charidle.setImageResource(R.anim.fight_char_idle);
					int firsth = 0;
					int firstw = 0;
					int firstl = 0;
					int firstt = 0;
					int firstr = 0;
					int firstb = 0;
					// idle page configuration
					if (charposnum == 1) {
						firsth = (int) Math.round(height * 0.246875);
						firstw = (int) Math.round(width * 0.15625);
						firstl = (int) Math.round(width * 0.108);
						firstt = (int) Math.round(height * 0.597);
						firstr = (int) Math.round(width * 0.738);
						firstb = (int) Math.round(height * 0.163);

					} else if (charposnum == 2) {
						firsth = (int) Math.round(height * 0.246875);
						firstw = (int) Math.round(width * 0.15625);
						firstl = (int) Math.round(width * 0.456);
						firstt = (int) Math.round(height * 0.597);
						firstr = (int) Math.round(width * 0.392);
						firstb = (int) Math.round(height * 0.163);
					} else if (charposnum == 3) {
						firsth = (int) Math.round(height * 0.246875);
						firstw = (int) Math.round(width * 0.15625);
						firstl = (int) Math.round(width * 0.8);
						firstt = (int) Math.round(height * 0.597);
						firstr = (int) Math.round(width * 0.046);
						firstb = (int) Math.round(height * 0.163);
					}
					charidle.setPadding(firstl, firstt, firstr, firstb);
					charidle.setMinimumHeight(firsth);
					charidle.setMinimumWidth(firstw);
					// mAnimation returns to an idle animation, the one the next move stops.
					mAnimation = (AnimationDrawable) charidle.getDrawable();
					// walkonce and backonce are checked separately, so after both directions have
					// been used, both sprites are hidden each time.
					if (walkonce == true) {
						mCharWalk.setVisibility(View.INVISIBLE);
					}
					if (backonce == true) {
						mCharBack.setVisibility(View.INVISIBLE);
					}
					mCharIdle.setVisibility(View.VISIBLE);
					mAnimation.start();
				}
			}
		}, timeBetweenChecks);
	}

	/**
	 * Rock cycle: the launch animation plays, then a fall plays in a random lane, then
	 * checkIfFallDone starts the launch again. Each stage waits for its last frame, and only the
	 * end of the screen (endAct) stops the cycle.
	 */
	private void checkIfLaunchDone(final AnimationDrawable a) {

		// The launch is polled at the same 300 ms rate as character moves.
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1)) {
					checkIfLaunchDone(a);
				} else {
					Random random = new Random();
					// nextInt(3) returns 0 to 2, so adding min gives lanes 1 to 3 with equal odds.
					rockposnum = random.nextInt(max - min + 1) + min;
					// The launch sprite is hidden before the fall sprite appears, so only one rock
					// shows at a time.
					mRockLaunch.setVisibility(View.INVISIBLE);

					ImageView rockfall = (ImageView) findViewById(R.id.rock_fall);
					rockfall.setImageResource(R.anim.castle_rock_fall);
					int firsth = 0;
					int firstw = 0;
					int firstl = 0;
					int firstt = 0;
					int firstr = 0;
					int firstb = 0;
					// rock fall position for the chosen lane
					if (rockposnum == 1) {
						// The fall sprite runs from the top to just above the bottom in the chosen
						// lane. At width 1080, lane 1 gets left 16 and right 772, lane 2 left 376
						// and right 414, and lane 3 left 750 and right 41.
						firsth = (int) Math.round(height * 0.891);
						firstw = (int) Math.round(width * 0.273);
						firstl = (int) Math.round(width * 0.015);
						firstt = Math.round(height * 0f);
						firstr = (int) Math.round(width * 0.715);
						firstb = (int) Math.round(height * 0.113);

					} else if (rockposnum == 2) {
						firsth = (int) Math.round(height * 0.891);
						firstw = (int) Math.round(width * 0.273);
						firstl = (int) Math.round(width * 0.348);
						firstt = Math.round(height * 0f);
						firstr = (int) Math.round(width * 0.383);
						firstb = (int) Math.round(height * 0.113);

					} else if (rockposnum == 3) {
						firsth = (int) Math.round(height * 0.891);
						firstw = (int) Math.round(width * 0.273);
						firstl = (int) Math.round(width * 0.694);
						firstt = Math.round(height * 0f);
						firstr = (int) Math.round(width * 0.038);
						firstb = (int) Math.round(height * 0.113);
					}
					rockfall.setPadding(firstl, firstt, firstr, firstb);
					rockfall.setMinimumHeight(firsth);
					rockfall.setMinimumWidth(firstw);
					mAnimation5 = (AnimationDrawable) rockfall.getDrawable();
					mRockFall.setVisibility(View.VISIBLE);
					mAnimation5.start();
					// Hands the cycle to the fall poll, which later calls checkIfLaunchDone again.
					checkIfFallDone(mAnimation5);
				}
			}
		}, timeBetweenChecks);
	}

	/**
	 * Waits for the fall to finish, resolves it against the character's lane, then always restarts
	 * the launch so the cycle never stops while the screen is open.
	 */
	private void checkIfFallDone(final AnimationDrawable a) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1)) {
					checkIfFallDone(a);
				} else {
					mRockFall.setVisibility(View.INVISIBLE);
					// A rock that lands in the character's lane blows up there, and checkDamage
					// decides the hit; a rock that lands in another lane is dodged for a point.
					if (rockposnum == charposnum) {
						// The fall view's left and right padding are copied so the explosion lines
						// up horizontally with the rock's lane. Top and bottom are set at the
						// character's height.
						ImageView rockfall = (ImageView) findViewById(R.id.rock_fall);
						ImageView explodeimg = (ImageView) findViewById(R.id.explode);
						explodeimg.setImageResource(R.anim.fight_explode);
						int explodeh = (int) Math.round(height * 0.246875);
						int explodew = (int) Math.round(width * 0.273);
						int explodet = (int) Math.round(height * 0.597);
						int explodeb = (int) Math.round(height * 0.163);
						explodeimg.setPadding(rockfall.getPaddingLeft(), explodet,
								rockfall.getPaddingRight(), explodeb);
						explodeimg.setMinimumHeight(explodeh);
						explodeimg.setMinimumWidth(explodew);
						mAnimation6 = (AnimationDrawable) explodeimg.getDrawable();
						mExplode.setVisibility(View.VISIBLE);
						mAnimation6.start();
						if (mute == false) {
							sExpl.start();
						}
						// explode is set before both polls start, since checkDamage only proceeds
						// while it is true.
						explode = true;
						// checkIfExplodeDone clears explode on its first 300 ms tick unless the
						// last frame is already showing. That gives checkDamage, polling every 100
						// ms, roughly that window to find the character idle or moving left.
						checkIfExplodeDone(mAnimation6);
						checkDamage();
					} else {
						// Each rock that misses the character's lane adds one point. checkScore
						// redraws the digits 100 ms later.
						score = score + 1;
						checkScore();
					}

					// This runs after both outcomes, so a hit does not interrupt the rock cycle.
					ImageView rocklaunch = (ImageView) findViewById(R.id.rock_launch);
					rocklaunch.setImageResource(R.anim.castle_rock_launch);
					int firsth = (int) Math.round(height * 0.331);
					int firstw = (int) Math.round(width * 0.179);
					int firstl = (int) Math.round(width * 0.398);
					int firstt = Math.round(height * 0f);
					int firstr = (int) Math.round(width * 0.425);
					int firstb = (int) Math.round(height * 0.672);

					rocklaunch.setPadding(firstl, firstt, firstr, firstb);
					rocklaunch.setMinimumHeight(firsth);
					rocklaunch.setMinimumWidth(firstw);
					mAnimation4 = (AnimationDrawable) rocklaunch.getDrawable();
					mRockLaunch.setVisibility(View.VISIBLE);
					mAnimation4.start();
					checkIfLaunchDone(mAnimation4);

				}
			}
		}, timeBetweenChecks);

	}

	// to check the music
	private void checkMusic() {
		// A 1 ms delay: the listener is set almost at once, from the main looper.
		int timeBetweenChecks = 1;
		Handler h = new Handler();

		h.postDelayed(new Runnable() {
			public void run() {
				// The completion listener restarts the music and calls checkMusic again, which
				// sets a new listener, so the music loops until endAct is set. Once endAct is set,
				// the next completion releases the player instead.
				sMusicstart
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								if (endAct == false) {
									sMusicstart.start();
									checkMusic();
								} else {
									sMusicstart.release();
								}
							}
						});
			}
		}, timeBetweenChecks);
	}

	// check if gets hit
	private void checkDamage() {
		// Polls every 100 ms after an explosion until either a hit registers or explode is
		// cleared.
		int timeBetweenChecks = 100;
		Handler h = new Handler();

		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				// A hit registers only while the character is idle or moving left. During a
				// rightward walk both flags are false, so the check repeats and can run out when
				// explode clears.
				if (explode == true && (idle == true || back == true)) {
					// Stops the idle or walk animation in mAnimation, and the leftward animation
					// too if one has ever been used, before the hit sprite takes over.
					mAnimation.stop();
					if (backonce == true) {
						mAnimation3.stop();
					}
					ImageView char_hit = (ImageView) findViewById(R.id.char_hit);
					char_hit.setImageResource(R.anim.fight_char_hit);
					int firsth = (int) Math.round(height * 0.246875);
					int firstw = (int) Math.round(width * 0.15625);
					// The hit sprite uses one fixed box (left 281 and right 630 at width 1080)
					// whichever lane the character is in.
					int firstl = (int) Math.round(width * 0.26041);
					int firstt = (int) Math.round(height * 0.53125);
					int firstr = (int) Math.round(width * 0.5833);
					int firstb = (int) Math.round(height * 0.225);

					char_hit.setPadding(firstl, firstt, firstr, firstb);
					char_hit.setMinimumHeight(firsth);
					char_hit.setMinimumWidth(firstw);
					mAnimation = (AnimationDrawable) char_hit.getDrawable();
					mCharIdle.setVisibility(View.INVISIBLE);
					if (backonce == true) {
						mCharBack.setVisibility(View.INVISIBLE);
					}
					mCharHit.setVisibility(View.VISIBLE);
					mAnimation.start();
					// movement false blocks swipes until checkIfHitDone restores it.
					movement = false;
					checkIfHitDone(mAnimation);
				} else if (explode == true) {
					// If explode has been cleared by then, this branch is skipped and the chain
					// ends with no hit.
					checkDamage();
				}
			}
		}, timeBetweenChecks);
	}

	/**
	 * Polls every 53 ms until the points animation shows its last frame, then hides the points
	 * view.
	 */
	private void checkIfPointsDone(final AnimationDrawable a) {
		int timeBetweenChecks = 53;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1)) {
					checkIfPointsDone(a);
				} else {
					mPointsPlus.setVisibility(View.INVISIBLE);

				}
			}
		}, timeBetweenChecks);
	}

	/**
	 * After a 100 ms delay, redraws the three score digits from score. Each place picks a digit
	 * image by testing its modulo value.
	 */
	private void checkScore() {
		int timeBetweenChecks = 100;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				// Example: score 347 gives firstdigit 7, seconddigit 47 (the "four" range) and
				// thirddigit 347 (the "three" range), so 347 is shown. A score of 1000 wraps to
				// 000.
				firstdigit = score % 10;
				seconddigit = score % 100;
				thirddigit = score % 1000;
				/**************** FIRST DIGIT ONES PLACE **********************/
				if (firstdigit == 0) {
					// This local ImageView shadows the int field of the same name inside the
					// block. The if condition above has already tested the field.
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.zero);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0187);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8937);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);
				} else if (firstdigit == 1) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.one);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);
				} else if (firstdigit == 2) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.two);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);
				} else if (firstdigit == 3) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.three);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);
				} else if (firstdigit == 4) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.four);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);

				} else if (firstdigit == 5) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.five);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);

				} else if (firstdigit == 6) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.six);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);

				} else if (firstdigit == 7) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.seven);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);

				} else if (firstdigit == 8) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.eight);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);

				} else if (firstdigit == 9) {
					ImageView firstdigit = (ImageView) findViewById(R.id.firstscore);
					firstdigit.setImageResource(R.drawable.nine);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.9416);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0);
					int firstb = (int) Math.round(height * 0.8938);

					firstdigit.setPadding(firstl, firstt, firstr, firstb);
					firstdigit.setMinimumHeight(firsth);
					firstdigit.setMinimumWidth(firstw);
					mFirstDigit.setVisibility(View.VISIBLE);
				}

				/**************** SECOND DIGIT TENS PLACE **********************/
				if (seconddigit < 10) {
					// The tens image is chosen by which ten-wide band score % 100 falls into:
					// values under 10 show zero, and 90 to 99 show nine.
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.zero);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);
				} else if (seconddigit >= 10 && seconddigit < 20) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.one);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);
				} else if (seconddigit >= 20 && seconddigit < 30) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.two);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);
				} else if (seconddigit >= 30 && seconddigit < 40) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.three);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);
				} else if (seconddigit >= 40 && seconddigit < 50) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.four);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);

				} else if (seconddigit >= 50 && seconddigit < 60) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.five);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);

				} else if (seconddigit >= 60 && seconddigit < 70) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.six);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);

				} else if (seconddigit >= 70 && seconddigit < 80) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.seven);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);

				} else if (seconddigit >= 80 && seconddigit < 90) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.eight);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);

				} else if (seconddigit >= 90) {
					ImageView seconddigit = (ImageView) findViewById(R.id.secondscore);
					seconddigit.setImageResource(R.drawable.nine);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.8833);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.0583);
					int firstb = (int) Math.round(height * 0.8938);

					seconddigit.setPadding(firstl, firstt, firstr, firstb);
					seconddigit.setMinimumHeight(firsth);
					seconddigit.setMinimumWidth(firstw);
					mSecondDigit.setVisibility(View.VISIBLE);
				}


				/**************** THIRD DIGIT HUNDREDS PLACE **********************/
				if (thirddigit < 100) {
					// The hundreds image is chosen by the hundred-wide band of score % 1000, so
					// any score from 0 to 99 shows zero here.
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.zero);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);
				} else if (thirddigit >= 100 && thirddigit < 200) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.one);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);
				} else if (thirddigit >= 200 && thirddigit < 300) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.two);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);
				} else if (thirddigit >= 300 && thirddigit < 400) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.three);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);
				} else if (thirddigit >= 400 && thirddigit < 500) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.four);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);

				} else if (thirddigit >= 500 && thirddigit < 600) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.five);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);

				} else if (thirddigit >= 600 && thirddigit < 700) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.six);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);

				} else if (thirddigit >= 700 && thirddigit < 800) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.seven);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);

				} else if (thirddigit >= 800 && thirddigit < 900) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.eight);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);

				} else if (thirddigit >= 900) {
					ImageView thirddigit = (ImageView) findViewById(R.id.thirdscore);
					thirddigit.setImageResource(R.drawable.nine);
					int firsth = (int) Math.round(height * 0.0583);
					int firstw = (int) Math.round(width * 0.084);
					int firstl = (int) Math.round(width * 0.825);
					int firstt = (int) Math.round(height * 0.0188);
					int firstr = (int) Math.round(width * 0.1166);
					int firstb = (int) Math.round(height * 0.8938);

					thirddigit.setPadding(firstl, firstt, firstr, firstb);
					thirddigit.setMinimumHeight(firsth);
					thirddigit.setMinimumWidth(firstw);
					mThirdDigit.setVisibility(View.VISIBLE);
				}
			}
		}, timeBetweenChecks);
	}

	/**
	 * On each 300 ms tick that is not the last frame, clears explode and re-polls. On the last
	 * frame it hides the explosion. explode therefore ends at the first tick that misses the last
	 * frame, not when the animation ends.
	 */
	private void checkIfExplodeDone(final AnimationDrawable a) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1)) {
					// Clearing explode is what ends checkDamage's chain when no hit has
					// registered.
					explode = false;
					checkIfExplodeDone(a);
				} else {
					mExplode.setVisibility(View.INVISIBLE);
				}
			}
		}, timeBetweenChecks);
	}

	/**
	 * Polls the hit animation every 50 ms, then returns the character to a movable idle state.
	 */
	private void checkIfHitDone(final AnimationDrawable a) {
		int timeBetweenChecks = 50;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (a.getCurrent() != a.getFrame(a.getNumberOfFrames() - 1)) {
					checkIfHitDone(a);
				} else {
					// All four flags are reset together, so the next swipe in either direction is
					// accepted.
					movement = true;
					walking = false;
					back = false;
					idle = true;

					ImageView charidle = (ImageView) findViewById(R.id.char_idle);
					charidle.setImageResource(R.anim.fight_char_idle);
					int firsth = (int) Math.round(height * 0.246875);
					int firstw = (int) Math.round(width * 0.15625);
					// The idle sprite reappears at the hit sprite's box rather than the lane box.
					// charposnum is unchanged, and the next move recomputes its padding from the
					// lane.
					int firstl = (int) Math.round(width * 0.26041);
					int firstt = (int) Math.round(height * 0.53125);
					int firstr = (int) Math.round(width * 0.5833);
					int firstb = (int) Math.round(height * 0.225);

					charidle.setPadding(firstl, firstt, firstr, firstb);
					charidle.setMinimumHeight(firsth);
					charidle.setMinimumWidth(firstw);
					// mAnimation again holds an idle animation, which the next move stops.
					mAnimation = (AnimationDrawable) charidle.getDrawable();
					mCharHit.setVisibility(View.INVISIBLE);
					mCharIdle.setVisibility(View.VISIBLE);
					mAnimation.start();
					justHit = false;
				}
			}
		}, timeBetweenChecks);
	}

	// This begins the fade out of an activity to start another
	// after completion.
	protected class StartActivityAfterAnimation implements
			Animation.AnimationListener {
		/**
		 * Intent to start once the outgoing animation ends.
		 */
		private Intent mIntent;

		StartActivityAfterAnimation(Intent intent) {
			mIntent = intent;
		}

		/**
		 * Starts the next activity when the animation ends, then applies the fade transition if
		 * UIConstants provides a method for it.
		 */
		public void onAnimationEnd(Animation animation) {
			startActivity(mIntent);

			// override the activity fade if it's defined.
			if (UIConstants.mOverridePendingTransition != null) {
				// The method is invoked by reflection on this activity with the fade-in and
				// fade-out ids. Either reflection failure is only logged, and the activity start
				// above still stands.
				try {
					UIConstants.mOverridePendingTransition.invoke(
							CastleDodgeActivity.this, R.anim.activity_fade_in,
							R.anim.activity_fade_out);
				} catch (InvocationTargetException ite) {
					DebugLog.d("Activity Transition",
							"Invocation Target Exception");
				} catch (IllegalAccessException ie) {
					DebugLog.d("Activity Transition", "Illegal Access Exception");
				}
			}
		}

		/**
		 * Repeat and start events need no action; only the end of the animation triggers the
		 * switch.
		 */
		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}

	}

}
