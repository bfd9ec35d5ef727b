/*
 * Runs a one-on-one fight screen in which the character on the left catches and throws back bombs,
 * jumps arrows and dodges boomerangs thrown by an enemy on the right, all driven by swipes and
 * taps. Gesture callbacks only set flags and start frame animations; progress is tracked by chains
 * of Handler.postDelayed polls that compare an AnimationDrawable's current frame with chosen
 * frames. When an animation ends, a poll swaps sprites, changes score or health, or calls
 * resetIdle, which picks and starts the enemy's next wind-up. All of this shares one large set of
 * boolean fields, the score and health counters, and the static leaderboard and achievement
 * objects filled in by online callbacks. On the first run a scripted tutorial steps through each
 * move, and finishing it is saved to preferences so later runs skip it. Every sprite is placed by
 * padding and minimum sizes given as fractions of the screen, and endAct stops the polls once the
 * screen is left.
 */
package com.drasalor.storybook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.SwarmLeaderboard;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Random;

/**
 * Implements SwipeInterface so that the swipe detector attached in onCreate can hand taps and the
 * four swipe directions to onclick, left2right, right2left, bottom2top and top2bottom.
 */
public class WoodsFightActivity extends SwarmActivity implements SwipeInterface  {

	/**
	 * One MediaPlayer per sound effect plus the music player, all created in onCreate and released
	 * in onDestroy; every effect start below is skipped while mute is true.
	 */
	MediaPlayer sApple;
	MediaPlayer sArrow_hurt;
	MediaPlayer sArrow_shoot;
	MediaPlayer sBomb_throw;
	MediaPlayer sBomb_throw_back;
	MediaPlayer sBomb_catch;
	MediaPlayer sBoomerang_hurt;
	MediaPlayer sBoomerang_throw;
	MediaPlayer sBoomerang_throw_back;
	MediaPlayer sDodge;
	MediaPlayer sWalk;
	MediaPlayer sJump;
	MediaPlayer sExpl;
	MediaPlayer sGameover;
	MediaPlayer sMusicstart;

	/**
	 * Sprite views are each paired with the AnimationDrawable that last drove them, and many
	 * drawable fields are reassigned over the game: mAnimation holds whichever character animation
	 * is current (idle, walk, jump, catch, hit) except the dodge, which uses mAnimation19, and
	 * mAnimation5 serves both the throw-back and the explosions drawn on explode2.
	 */
	private View mCharIdle;
	private AnimationDrawable mAnimation; // Animation for character
	private View mCharWalk;
	private AnimationDrawable mAnimation2; // enemy idle
	private View mCharJump;
	private AnimationDrawable mAnimation3;
	private View mCharBombcatch;
	private View mCharThrow;
	private AnimationDrawable mAnimation4; // enemy attack or hit
	private View mEnemyIdle;
	private View mEnemyThrow;
	private AnimationDrawable mAnimation5;
	private View mCharJumpHalf;
	private View mBombTutorial;
	private View mBombTutorial2;
	private AnimationDrawable mAnimation6;
	private AnimationDrawable mAnimation7;
	private View mArrowTutorial;
	private View mArrowTutorial2;
	private AnimationDrawable mAnimation8;
	private AnimationDrawable mAnimation9;
	private View mBoomerangTutorial;
	private View mBoomerangTutorial2;
	private AnimationDrawable mAnimation10;
	private AnimationDrawable mAnimation11;
	private View mBomb;
	private View mApple;
	private AnimationDrawable mAnimation12;
	private View mExplode;
	private View mExplode2;
	private AnimationDrawable mAnimation13;
	private AnimationDrawable mAnimation14; // enemy boomerang throw or catch
	private View mCharHit;
	private AnimationDrawable mAnimation15; // arrow
	private View mEnemyHit;
	private AnimationDrawable mAnimation16; // boomerang flight
	private View mArrow;
	private AnimationDrawable mAnimation17; // enemy dialog
	private View mBoomerang;
	private AnimationDrawable mAnimation18; // points or heart
	private View mEnemyBoom;
	private View mEnemyCatch;
	private View mEnemyShoot;
	private View mEnemyDialog;
	private View mCharShot;
	private AnimationDrawable mAnimation19;
	private View mCharDodge;
	private AnimationDrawable mAnimation20;
	private View mPointsPlus;
	private View mCharBoomHit;
	private View mEnemyBoomHit;

	/**
	 * Screen size in pixels, read once in onCreate; every sprite's padding and minimum size is a
	 * fixed fraction of these. On a 960-pixel-wide screen the character gets left padding 250,
	 * right padding 560 and minimum width 150, which together add up to the full 960.
	 */
	float width;
	float height;
	/**
	 * Raw screen coordinates of the last touch release, set in onclick only on ACTION_UP; any
	 * other tap event is judged by the previous release's position.
	 */
	float x;
	float y;
	
	private View mTap;
	private View mTapWords;
	private View mAppleWords;
	private View mAppleWords2;
	private View mSwipeArrowUp;
	private View mUpWords;
	private View mSwipeArrowRight;
	private View mRightWords;
	private View mSwipeArrowLeft;
	private View mLeftWords;
	private View mThrowWords;
	private View mHealth;
	private View mGameOver;
	private View mResetWords;
	private View mFirstDigit;
	private View mSecondDigit;
	private View mThirdDigit;
	
	/**
	 * Editor of the same preference file read in onCreate; it is taken from a fresh edit() before
	 * each write, which happens only at tutorial end and at game over.
	 */
	private SharedPreferences.Editor mPrefsEditor;
	
	/**
	 * jumping, walking and dodge each mark a move whose animation is still running; all three
	 * swipe handlers refuse a new move while any is set, and checkIfMoveDone, checkIfHitDone and a
	 * bomb catch clear them again.
	 */
	boolean jumping = false;
	boolean movement = true; // whether the character can move or not
	/**
	 * noBomb goes false on a catch in checkBombDistance and back to true on throw-back or when the
	 * held bomb explodes; while it is false, dodging and jumping are refused.
	 */
	boolean noBomb = true;
	boolean walking = false;
	boolean dodge = false;
	boolean enemystart = false;
	boolean explode = false;
	boolean idle = false;
	/**
	 * bombcaught is true while a caught bomb is held: a right swipe then throws it back instead of
	 * walking, and checkBombHoldTime clears it if the hold runs out.
	 */
	boolean bombcaught = false;
	boolean bombout = false; //set to false once the bomb animation is done
	/**
	 * Tutorial stages advance in this order, each flag cleared as the next is set: tutorialmove,
	 * tutorialjump, taptutorial, tutorialthrow, tutorialarrow, tutorialboom, tutorialapple,
	 * tutorialapple2, after which tutorialdone is set. A stored tutorial preference above 0 skips
	 * straight to tutorialdone.
	 */
	boolean tutorialmove = true;
	boolean tutorialjump = false;
	boolean jumptutorialonce = false;
	boolean tutorialthrow = false;
	boolean taptutorial = false; //true while the tap tutorial is shown
	boolean swiperight = false;
	boolean righttutorial = false; //true while the swipe right tutorial is shown
	boolean tutorialarrow = false;
	boolean tutorialboom = false;
	boolean tutorialapple = false;
	boolean tutorialapple2 = false;
	/**
	 * Only tutorialdone lets resetIdle drop random apples.
	 */
	boolean tutorialdone = false;
	boolean uptutorial = false; //true while the swipe up tutorial is shown
	/**
	 * swipeup, swipeleft, swiperight and tap are one-shot signals: gesture handlers only set them,
	 * and the 100 ms polls checkIfSwipeUp, checkIfSwipeLeft, checkIfSwipeRight and checkIfTap act
	 * on them.
	 */
	boolean swipeup = false;
	boolean swipeup2 = false;
	boolean swipeleft = false;
	boolean tap = false;
	/**
	 * Set by checkIfMoveDone when the tutorial half jump ends, leaving the character in the air;
	 * checkIfTutorialBomb2Done waits for it before showing the tap prompt.
	 */
	boolean inAir = false;
	/**
	 * True while the game-over screen is up: taps then mean restart (left half) or quit (right
	 * half), and the score no longer changes.
	 */
	boolean reset = false;
	boolean mTutorialJustFinished = false;
	boolean justHit = false; // if character just got hit give some time to scram
	boolean bombatk = false; //true when enemy tosses bomb
	boolean arrowatk = false; //true when enemy shoots arrow
	boolean boomerangatk = false; //true when enemy throws boomerang
	/**
	 * Which attack checkIfThrowDone launches once the enemy's wind-up ends. The random pick in
	 * resetIdle sets one and clears the other two, and every launch branch clears all three.
	 */
	boolean nextbombatk = false;
	boolean nextarrowatk = false;
	boolean nextboomerangatk = false;
	boolean arrowhurt = false;
	boolean boomhurtonce = false; // so the hit animation doesn't restart
	/**
	 * Set by a left swipe while a boomerang flies, or forced in the boomerang tutorial;
	 * checkBoomerangAway then shows the enemy struck by its own boomerang for +2 instead of a
	 * plain catch.
	 */
	boolean dodgedboomerang = false;
	/**
	 * True from a boomerang launch until checkBoomerangAway sees the catch end; while set, a left
	 * swipe counts as dodging it.
	 */
	boolean boomerangout = false;
	/**
	 * moveonce and dodgeonce become true on the first walk or dodge and nothing in this class
	 * clears them, so later hit and idle code hides those sprites every time.
	 */
	boolean moveonce = false;
	boolean dodgeonce = false;
	boolean hurtonce = false;
	/**
	 * Inclusive range for fightnum: nextInt(max - min + 1) + min gives 1, 2 or 3.
	 */
	int max = 3;
	int min = 1;
	/**
	 * Inclusive range 1..10 used for both dialognum and healthnum.
	 */
	int maxdia = 10;
	int mindia = 1;
	/**
	 * In resetIdle fightnum 1 picks a bomb, 2 a boomerang and 3 an arrow; in checkIfThrowBackDone
	 * dialognum 4..7 shows one taunt, 8..10 another and 1..3 none.
	 */
	int fightnum;
	int dialognum;
	/**
	 * Nothing in this class changes either counter, so the music restart in onResume and the
	 * listener in checkMusic always run.
	 */
	int musicNote = 0;
	int musicNote2 = 0;
	/**
	 * One-shot permit for resetIdle: set before a call that should pick the next enemy move,
	 * consumed by the first resetIdle run, so further queued calls do nothing until it is set
	 * again.
	 */
	boolean idlereset = true;
	/**
	 * True while an apple is on screen and can be tapped; cleared when it is tapped or when its
	 * animation ends.
	 */
	boolean appleout = false;
	/**
	 * Tells the next checkHealth run to redraw a gain that onclick already applied to health,
	 * instead of taking a heart.
	 */
	boolean gainhealth = false;
	/**
	 * Keeps the game-over sound to one play per game; cleared on restart.
	 */
	boolean gameoverSoundonce = false;
	/**
	 * Apples tapped since the last restart, not counted while the game-over screen shows; from 20
	 * on, each tap tries to unlock achievement 18248.
	 */
	int mAddApple = 0;
	
	/**
	 * Hearts left, 3 at start and after restart. checkHealth steps it 3 to 2 to 1 on damage; at 1
	 * it stays 1 and the game ends. onclick raises it by one per apple while below 3.
	 */
	int health;
	/**
	 * Random 1..10 per resetIdle run; 6 or more, five of the ten values, drops an apple once the
	 * tutorial is done.
	 */
	int healthnum;
	int score; // global score
	/**
	 * firstdigit holds score % 10, seconddigit score % 100 and thirddigit score % 1000; checkScore
	 * turns the last two into a digit by range, so score 247 gives 7, 47 (shown as four) and 247
	 * (shown as two).
	 */
	int firstdigit;
	int seconddigit;
	int thirddigit;
	
	
	/**
	 * Intent for MainMenuScreen, built each time the player leaves by the back key or the quit
	 * tap.
	 */
	Intent menu;
	
	
	/**
	 * True between onPause and onResume; effect sounds are skipped while set.
	 */
	boolean mute = false;
	// Set once the screen is left or destroyed: the music then releases instead of looping, and
	// every poll below ends at its next tick, as the sprites it waits on no longer move.
	boolean endAct = false;
	
	
/////////////////////////////////////////////LEADERBOARDS STUFF/////////////////////////////////////////////
	public static SwarmLeaderboard leaderboard;
	/**
	 * Static, so every instance of this activity shares it. Keyed by achievement id; it may be
	 * null, and callers check for that before use.
	 */
	public static Map<Integer, SwarmAchievement> achievements;

	/**
	 * Limits leaderboard submission to once per game; cleared on restart.
	 */
	boolean scoresubmit = false;

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE, compared ignoring case,
	 * reports connected; other types are not counted. It gates both the online requests in
	 * onCreate and the score submission at game over.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// The loop does not stop at the first match; it only raises one of the two flags per
		// connected entry.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					haveConnectedWifi = true;
				}
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					haveConnectedMobile = true;
				}
			}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Stores the leaderboard fetched in onCreate into the static field; until it arrives
	 * leaderboard is null and game over submits nothing.
	 */
	SwarmLeaderboard.GotLeaderboardCB callback = new SwarmLeaderboard.GotLeaderboardCB() {
		@Override
		public void gotLeaderboard(SwarmLeaderboard leaderboard) {

			WoodsFightActivity.leaderboard = leaderboard;
		}
	};

	/**
	 * Stores the achievement map into the static field; every unlock site checks it for null, so
	 * unlocks made before it arrives are skipped.
	 */
	SwarmAchievement.GotAchievementsMapCB accallback = new SwarmAchievement.GotAchievementsMapCB() {
		@Override
		public void gotMap(Map<Integer, SwarmAchievement> achievements) {

			WoodsFightActivity.achievements = achievements;
		}
	};

	
	
	/**
	 * Builds the starting scene: requests online data, wires gestures, places the health bar and
	 * three score digits, decides whether the tutorial runs, shows the idle character and starts
	 * the enemy's first wind-up. The first attack is a bomb in every game, since nextbombatk is
	 * set before checkIfThrowDone is queued.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woods_fight);
        
        // Both requests are asynchronous; their callbacks fill the static fields later, so early
        // achievements or a very fast game over may find them still null.
        if (haveNetworkConnection() == true) {
    		SwarmLeaderboard.getLeaderboardById(13550, callback);
    		SwarmAchievement.getAchievementsMap(accallback);
    	}
        
        // One detector on the full-screen layout turns raw touches into the SwipeInterface calls
        // handled below.
        ActivitySwipeDetector swipe = new ActivitySwipeDetector(this);
		LinearLayout swipe_layout = (LinearLayout) this.findViewById(R.id.swipe_layout);
		swipe_layout.setOnTouchListener(swipe);
		
		mCharIdle = findViewById(R.id.char_idle);
		mCharWalk = findViewById(R.id.char_walk);
		mCharJump = findViewById(R.id.char_jump);
		mCharBombcatch = findViewById(R.id.char_bombcatch);
		mCharThrow = findViewById(R.id.char_throw);
		mCharHit = findViewById(R.id.char_hit);
		mBomb = findViewById(R.id.bomb);
		mApple = findViewById(R.id.apple);
		mExplode = findViewById(R.id.explode);
		mExplode2 = findViewById(R.id.explode2);
		mEnemyIdle = findViewById(R.id.enemy_idle);
		mEnemyThrow = findViewById(R.id.enemy_throw);
		mEnemyHit = findViewById(R.id.enemy_hits);
		mCharJumpHalf = findViewById(R.id.char_jump_half);
		mBombTutorial = findViewById(R.id.bomb_tutorial);
		mBombTutorial2 = findViewById(R.id.bomb_tutorial2);
		mArrowTutorial = findViewById(R.id.arrow_tutorial);
		mArrowTutorial2 = findViewById(R.id.arrow_tutorial2);
		mBoomerangTutorial = findViewById(R.id.boomerang_tutorial);
		mBoomerangTutorial2 = findViewById(R.id.boomerang_tutorial2);
		mTap = findViewById(R.id.tutorial_tap_anim);
		mTapWords = findViewById(R.id.tutorial_tap);
		mAppleWords = findViewById(R.id.tutorial_apple);
		mAppleWords2 = findViewById(R.id.tutorial_apple2);
		mSwipeArrowUp = findViewById(R.id.tutorial_up_arrow);
		mUpWords = findViewById(R.id.tutorial_up);
		mSwipeArrowRight = findViewById(R.id.tutorial_right_arrow);
		mRightWords = findViewById(R.id.tutorial_right);
		mSwipeArrowLeft = findViewById(R.id.tutorial_left_arrow);
		mLeftWords = findViewById(R.id.tutorial_left);
		mThrowWords = findViewById(R.id.tutorial_throw);
		mHealth = findViewById(R.id.health_bar);
		mGameOver = findViewById(R.id.lose);
		mResetWords = findViewById(R.id.reset_quit);
		mFirstDigit = findViewById(R.id.firstscore);
		mSecondDigit = findViewById(R.id.secondscore);
		mThirdDigit = findViewById(R.id.thirdscore);
		mArrow = findViewById(R.id.arrow);
		mBoomerang = findViewById(R.id.boomerang);
		mEnemyBoom = findViewById(R.id.enemy_boom);
		mEnemyCatch = findViewById(R.id.enemy_catch);
		mEnemyShoot = findViewById(R.id.enemy_shoot);
		mCharShot = findViewById(R.id.char_shot);
		mEnemyDialog = findViewById(R.id.enemy_dialog);
		mCharDodge = findViewById(R.id.char_dodge);
		mPointsPlus = findViewById(R.id.points_plus);
		mCharBoomHit = findViewById(R.id.char_boomhit);
		mEnemyBoomHit = findViewById(R.id.enemy_boomhits);
		// Read here only to decide whether the tutorial is needed.
		SharedPreferences prefs = this.getSharedPreferences(PreferenceConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
		 	
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
	    height = metrics.heightPixels;

	    // Health bar pinned to the top-left: padding leaves a box 0.2979 of the width by 0.15 of
	    // the height. On a 960x640 screen that is right padding 674, bottom padding 544 and a
	    // minimum of 286 by 96, filling the screen exactly.
	    ImageView healthimg = (ImageView) findViewById(R.id.health_bar);
		healthimg.setImageResource(R.drawable.health_full);
		int healthheight = (int) Math.round(height*0.15);
		int healthwidth = (int) Math.round(width*0.2979);
		int healthleft = (int) Math.round(width*0.00);
		int healthright = (int) Math.round(width*0.702);
		int healthbottom = (int) Math.round(height*0.85);
		int healthtop = (int) Math.round(height*0.00);
		healthimg.setPadding(healthleft, healthtop, healthright, healthbottom);
		healthimg.setMinimumHeight(healthheight);
		healthimg.setMinimumWidth(healthwidth);
		mHealth.setVisibility(View.VISIBLE);
		// Starts at 3 to match the full bar image.
		health = 3;
		
		// Three score digit slots along the top right, ones digit rightmost; their left paddings
		// of 0.9416, 0.8833 and 0.825 of the width step about 0.058 apart, and all start as zero.
		ImageView digitimg = (ImageView) findViewById(R.id.firstscore);
		digitimg.setImageResource(R.drawable.zero);
		int digitheight = (int) Math.round(height*0.0583);
		int digitwidth = (int) Math.round(width*0.084);
		int digitleft = (int) Math.round(width*0.9416);
		int digitright = (int) Math.round(width*0.0);
		int digitbottom = (int) Math.round(height*0.8937);
		int digittop = (int) Math.round(height*0.0187);
		digitimg.setPadding(digitleft, digittop, digitright, digitbottom);
		digitimg.setMinimumHeight(digitheight);
		digitimg.setMinimumWidth(digitwidth);
		mFirstDigit.setVisibility(View.VISIBLE);
		
		ImageView digit2img = (ImageView) findViewById(R.id.secondscore);
		digit2img.setImageResource(R.drawable.zero);
		int digit2left = (int) Math.round(width*0.8833);
		int digit2right = (int) Math.round(width*0.0583);
		digit2img.setPadding(digit2left, digittop, digit2right, digitbottom);
		digit2img.setMinimumHeight(digitheight);
		digit2img.setMinimumWidth(digitwidth);
		mSecondDigit.setVisibility(View.VISIBLE);
		
		ImageView digit3img = (ImageView) findViewById(R.id.thirdscore);
		digit3img.setImageResource(R.drawable.zero);
		int digit3left = (int) Math.round(width*0.825);
		int digit3right = (int) Math.round(width*0.1166);
		digit3img.setPadding(digit3left, digittop, digit3right, digitbottom);
		digit3img.setMinimumHeight(digitheight);
		digit3img.setMinimumWidth(digitwidth);
		mThirdDigit.setVisibility(View.VISIBLE);
		
		score = 0;
		//////////////////CHECK TUTORIAL NEEDED//////////////////
		if(prefs.getInt(PreferenceConstants.PREFERENCE_TUTORIAL, 0) > 0){
			tutorialmove = false;
			tutorialdone = true;
		}
		//////////////////CHECK TUTORIAL NEEDED//////////////////
		
		ImageView imgView = (ImageView) findViewById(R.id.char_idle);
		// Character sprite box; every character animation below reuses these fractions, except the
		// dodge and throw, so they all share one spot. On 960x640 it is left 250, right 560, top
		// 340 and bottom 144.
		imgView.setImageResource(R.anim.fight_char_idle);
		int charheight = (int) Math.round(height*0.246875);
		int charwidth = (int) Math.round(width*0.15625);
		int charleft = (int) Math.round(width*0.26041);
		int charright = (int) Math.round(width*0.5833);
		int charbottom = (int) Math.round(height*0.225);
		int chartop = (int) Math.round(height*0.53125);
		imgView.setPadding(charleft, chartop, charright, charbottom);
		imgView.setMinimumHeight(charheight);
		imgView.setMinimumWidth(charwidth);
		mAnimation = (AnimationDrawable) imgView.getDrawable();
		mCharIdle.setVisibility(View.VISIBLE);
		mAnimation.start();
		idle = true;
		
		// The first wind-up uses fight_enemy_throw2, the same image resetIdle uses in the jump
		// tutorial; when it ends, checkIfThrowDone launches the bomb.
		ImageView enemythrowimg = (ImageView) findViewById(R.id.enemy_throw);
		enemythrowimg.setImageResource(R.anim.fight_enemy_throw2);
		int enemythrowheight = (int) Math.round(height*0.184375);
		int enemythrowwidth = (int) Math.round(width*0.16666);
		int enemythrowleft = (int) Math.round(width*0.575);
		int enemythrowright = (int) Math.round(width*0.2583);
		int enemythrowbottom = (int) Math.round(height*0.215625);
		int enemythrowtop = (int) Math.round(height*0.60);
		enemythrowimg.setPadding(enemythrowleft, enemythrowtop, enemythrowright, enemythrowbottom);
		enemythrowimg.setMinimumHeight(enemythrowheight);
		enemythrowimg.setMinimumWidth(enemythrowwidth);
		mAnimation4 = (AnimationDrawable) enemythrowimg.getDrawable();
		mEnemyThrow.setVisibility(View.VISIBLE);
		mAnimation4.start();
		// Makes checkIfThrowDone take the bomb branch, which tutorialmove alone would also pick.
		nextbombatk = true;
		
		
		checkIfThrowDone(mAnimation4);

		// Hardware volume keys then adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sMusicstart = MediaPlayer.create(this, R.raw.musicstart);
		// The music starts before checkMusic attaches the completion listener that loops it.
		sMusicstart.start();
		checkMusic();
		// MediaPlayer.create returns players already prepared, so later code calls start() on them
		// directly.
		sApple = MediaPlayer.create(this, R.raw.apple);
		sArrow_hurt = MediaPlayer.create(this, R.raw.arrow_hurt);
		sArrow_shoot = MediaPlayer.create(this, R.raw.arrow_shoot);
		sBomb_throw = MediaPlayer.create(this, R.raw.bomb_throw);
		sBomb_throw_back = MediaPlayer.create(this, R.raw.bomb_throw_back);
		sBomb_catch = MediaPlayer.create(this, R.raw.bomb_catch);
		sBoomerang_hurt = MediaPlayer.create(this, R.raw.boomerang_hurt);
		sBoomerang_throw = MediaPlayer.create(this, R.raw.boomerang_throw);
		sBoomerang_throw_back = MediaPlayer.create(this, R.raw.boomerang_throw_back);
		sDodge = MediaPlayer.create(this, R.raw.dodge);
		sWalk = MediaPlayer.create(this, R.raw.walk);
		sJump = MediaPlayer.create(this, R.raw.jump);
		sExpl = MediaPlayer.create(this, R.raw.sound_explode);
		sGameover = MediaPlayer.create(this, R.raw.game_over);
		
    }
    
	/**
	 * Pauses the music and mutes effects; endAct is not set, so pending animation polls keep
	 * running while the screen is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		sMusicstart.pause();
		mute = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// musicNote is 0 throughout this class, so the music always restarts here, and checkMusic
		// attaches its loop listener again before effects are unmuted.
		if(musicNote == 0){
			sMusicstart.start();
		}
		checkMusic();
		mute = false;
	}

	/**
	 * endAct is set before the players are released, so queued polls that would start sounds
	 * return at their next tick instead.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		endAct = true;
		sMusicstart.release();
		sApple.release();
		sArrow_hurt.release();
		sArrow_shoot.release();
		sBomb_throw.release();
		sBomb_throw_back.release();
		sBomb_catch.release();
		sBoomerang_hurt.release();
		sBoomerang_throw.release();
		sBoomerang_throw_back.release();
		sDodge.release();
		sWalk.release();
		sJump.release();
		sExpl.release();
		sGameover.release();
	}
	  
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back leaves for the main menu: endAct ends the polls, the music is stopped, the menu
			// starts and this screen finishes. result is never changed, so false is returned for
			// every key.
			boolean result = false;
			// The music is stopped before leaving so it does not keep playing under the menu.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				menu = new Intent(getBaseContext(), MainMenuScreen.class);
				endAct = true;
				sMusicstart.stop();
				startActivity(menu);
				WoodsFightActivity.this.finish();
			}
			return result;
		}
	
	/**
	 * Single entry for taps on the swipe layout. A tap while jumping is the tutorial tap or a
	 * catch attempt, a tap on the game-over screen restarts or quits, and a tap inside the apple's
	 * box while an apple is out collects it; the apple test runs after either of the first two.
	 */
	@Override
	public void onclick(View view, MotionEvent event){
		switch(view.getId()){
		case R.id.swipe_layout:
			if(event.getAction() == MotionEvent.ACTION_UP){
				x = event.getRawX();
				y = event.getRawY();
			}
			// The jump branch does nothing while tutorialmove is still set; in the tap tutorial
			// the tap only signals checkIfTap.
			if(jumping){
				if(taptutorial)
					tap = true;
				else if(!tutorialmove)
					checkBombDistance();
			}
			else if(reset){
				// Left half restarts in place: score, health bar, health, apple count and the
				// once-per-game flags return to their start values, while the enemy's attack cycle
				// carries on. Right half quits to the menu like the back key.
				if(x < width/2){
					score = 0;
					checkScore();
					scoresubmit = false;
					mResetWords.setVisibility(View.INVISIBLE);
					mGameOver.setVisibility(View.INVISIBLE);
					ImageView mHealthBar = (ImageView) findViewById(R.id.health_bar);
					mHealthBar.setImageResource(R.drawable.health_full);
					int finalheight = (int) Math.round(height*.15);
					int finalwidth = (int) Math.round(width*.2979);
					int de_left = (int) Math.round(width*0.0);
					int de_right = (int) Math.round(width*.702);
					int de_bottom = (int) Math.round(height*.85);
					int de_top = (int) Math.round(height*.00);
					mHealthBar.setPadding(de_left, de_top, de_right, de_bottom);
					mHealthBar.setMinimumHeight(finalheight);
					mHealthBar.setMinimumWidth(finalwidth);
					mHealth.setVisibility(View.VISIBLE);
					health = 3;
					reset = false;
					mAddApple = 0;
					gameoverSoundonce = false;
				}
				else{
					menu = new Intent(getBaseContext(), MainMenuScreen.class);
					endAct = true;
					sMusicstart.stop();
					startActivity(menu);
					finish();
				}
			}
			if(appleout){
				// Apple hit box in screen fractions: x between 0.269 and 0.35375 of the width, y
				// between 0.20875 and 0.3225 of the height; on 960x640 that is roughly x 258 to
				// 340 and y 134 to 206.
				if(x < (width*.35375) && x > (width*.269) && y > (height*.20875) && y < (height*.3225)){
					// tap also advances the apple tutorial stages polled by checkIfTap.
					tap = true;
					if(!reset)
						mAddApple++;
					// Tried on every apple from the 20th on; unlock is skipped when the entry
					// already reports unlocked.
					if( mAddApple >= 20 && WoodsFightActivity.achievements != null)
					{
						SwarmAchievement achievement = WoodsFightActivity.achievements.get(18248);
				
						if (achievement != null && !achievement.unlocked)
						{
							achievement.unlock(); //Well done!
						}
					}
					if(mute == false)
						sApple.start();
					// Below full health the apple restores a heart: health rises here, and
					// checkHealth, seeing gainhealth, only redraws the bar 100 ms later. At full
					// health it scores 3 instead, unless the game-over screen is up.
					if(health < 3){
						health++;
						gainhealth = true;
						ImageView mPointsPlusImage = (ImageView) findViewById(R.id.points_plus);
						mPointsPlusImage.setImageResource(R.anim.plus_heart);
						int finalheight = (int) Math.round(height*.331);
						int finalwidth = (int) Math.round(width*.117);
						int de_left = (int) Math.round(width*0.3395);
						int de_right = (int) Math.round(width*.544);
						int de_bottom = (int) Math.round(height*.575);
						int de_top = (int) Math.round(height*.175);
						mPointsPlusImage.setPadding(de_left, de_top, de_right, de_bottom);
						mPointsPlusImage.setMinimumHeight(finalheight);
						mPointsPlusImage.setMinimumWidth(finalwidth);
						mAnimation18 = (AnimationDrawable) mPointsPlusImage.getDrawable();
						mPointsPlus.setVisibility(View.VISIBLE);
						mAnimation18.start();
						checkIfPointsDone(mAnimation18);
						checkHealth();
					}
					else{
						ImageView mPointsPlusImage = (ImageView) findViewById(R.id.points_plus);
						mPointsPlusImage.setImageResource(R.anim.plus_three);
						int finalheight = (int) Math.round(height*.331);
						int finalwidth = (int) Math.round(width*.117);
						int de_left = (int) Math.round(width*0.3395);
						int de_right = (int) Math.round(width*.544);
						int de_bottom = (int) Math.round(height*.575);
						int de_top = (int) Math.round(height*.175);
						mPointsPlusImage.setPadding(de_left, de_top, de_right, de_bottom);
						mPointsPlusImage.setMinimumHeight(finalheight);
						mPointsPlusImage.setMinimumWidth(finalwidth);
						mAnimation18 = (AnimationDrawable) mPointsPlusImage.getDrawable();
						mPointsPlus.setVisibility(View.VISIBLE);
						mAnimation18.start();
						checkIfPointsDone(mAnimation18);
						if(!reset){
							score += 3;
							checkScore();
						}
					}
					// Stops and hides the apple at once rather than waiting for checkIfAppleDone.
					mAnimation20.stop();
					mApple.setVisibility(View.INVISIBLE);
					appleout = false;
				}
				
			}
			break;	
		}
	}
	/**
	 * A right swipe does one of three things, in priority: in the throw tutorial it only signals
	 * checkIfSwipeRight; while holding a bomb it throws it back; otherwise it walks. It is ignored
	 * during any move, while movement is locked by a hit, while an arrow flies, and in the jump,
	 * arrow and boomerang tutorial stages.
	 */
	@Override
	public void left2right(View view){
		switch(view.getId()){
		case R.id.swipe_layout:
			if(!walking && !jumping && !dodge && movement && !arrowatk && !tutorialjump && !tutorialarrow && !tutorialboom){
				if(tutorialthrow)
					swiperight = true;
				else if(bombcaught){
					// mAnimation holds the catch animation at this point; stopping it leaves it on
					// its current frame, which keeps checkBombHoldTime waiting rather than
					// exploding the bomb in hand. noBomb is restored before the throw plays, so
					// moves are allowed again at once.
					if(mute == false)
						sBomb_throw_back.start();
					mAnimation.stop();
					bombcaught = false;
					bombout = false;
					noBomb = true;
						
					// The throw sprite shares the character's left edge but is nearly twice as
					// wide: 0.3016 of the width against 0.15625.
					ImageView mCharThrowImage = (ImageView) findViewById(R.id.char_throw);
					mCharThrowImage.setImageResource(R.anim.fight_char_throw);
					int finalheight = (int) Math.round(height*.226875);
					int finalwidth = (int) Math.round(width*.3016);
					int de_left = (int) Math.round(width*.26041);
					int de_right = (int) Math.round(width*.397916);
					int de_bottom = (int) Math.round(height*.225);
					int de_top = (int) Math.round(height*.53125);
					mCharThrowImage.setPadding(de_left, de_top, de_right, de_bottom);
					mCharThrowImage.setMinimumHeight(finalheight);
					mCharThrowImage.setMinimumWidth(finalwidth);
					mAnimation5 = (AnimationDrawable) mCharThrowImage.getDrawable();
					mCharThrow.setVisibility(View.VISIBLE);
					mCharBombcatch.setVisibility(View.INVISIBLE);
					mAnimation5.start();
					checkIfThrowBackDone(mAnimation5);
					
					// Idle restarts underneath at once, so idle is true while the throw plays;
					// checkIfThrowBackDone hides the throw sprite when it ends.
					ImageView mCharIdleImage = (ImageView) findViewById(R.id.char_idle);
					mCharIdleImage.setImageResource(R.anim.fight_char_idle);
					int finalheight2 = (int) Math.round(height*.246875);
					int finalwidth2 = (int) Math.round(width*.15625);
					int de_left2 = (int) Math.round(width*.26041);
					int de_right2 = (int) Math.round(width*.5833);
					int de_bottom2 = (int) Math.round(height*.225);
					int de_top2 = (int) Math.round(height*.53125);
					mCharIdleImage.setPadding(de_left2, de_top2, de_right2, de_bottom2);
					mCharIdleImage.setMinimumHeight(finalheight2);
					mCharIdleImage.setMinimumWidth(finalwidth2);
					mAnimation = (AnimationDrawable) mCharIdleImage.getDrawable();
					mCharIdle.setVisibility(View.VISIBLE);
					mAnimation.start();
					idle = true;
				}
				else{
					// With righttutorial set, this walk also counts as the tutorial's right swipe;
					// the walk itself still plays.
					if(righttutorial)
						swiperight = true;
					if(mute == false)
						sWalk.start();
					mAnimation.stop();
					ImageView mCharWalkImage = (ImageView) findViewById(R.id.char_walk);
					mCharWalkImage.setImageResource(R.anim.fight_char_walk);
					int finalheight = (int) Math.round(height*.246875);
					int finalwidth = (int) Math.round(width*.15625);
					int de_left = (int) Math.round(width*.26041);
					int de_right = (int) Math.round(width*.5833);
					int de_bottom = (int) Math.round(height*.225);
					int de_top = (int) Math.round(height*.53125);
					mCharWalkImage.setPadding(de_left, de_top, de_right, de_bottom);
					mCharWalkImage.setMinimumHeight(finalheight);
					mCharWalkImage.setMinimumWidth(finalwidth);
					mAnimation = (AnimationDrawable) mCharWalkImage.getDrawable();
					mCharWalk.setVisibility(View.VISIBLE);
					mCharIdle.setVisibility(View.INVISIBLE);
					mAnimation.start();
					// walking blocks further swipes until checkIfMoveDone sees the walk's last
					// frame and restores idle.
					moveonce = true;
					idle = false;
					walking = true;
					checkIfMoveDone(mAnimation);
				}
			}
			break;
		}
	}
	/**
	 * Dodge needs empty hands (noBomb) and no move, jump, throw or arrow tutorial stage besides
	 * the general locks. If a boomerang is in flight the dodge also marks it as dodged, which
	 * checkBoomerangAway turns into a hit on the enemy, and shows the enemy's surprised bubble.
	 */
	@Override
	public void right2left(View view){
		switch(view.getId()){
		case R.id.swipe_layout:
			if(!walking && !jumping && !dodge && movement && noBomb && !arrowatk && !tutorialmove && !tutorialjump && !tutorialthrow && !tutorialarrow){
				if(boomerangout){
					if(tutorialboom)
						swipeleft = true;
					dodgedboomerang = true;
					ImageView mEnemyDialogImage = (ImageView) findViewById(R.id.enemy_dialog);
					mEnemyDialogImage.setImageResource(R.anim.enemy_dialog_surprised);
					int finalheight = (int) Math.round(height*.331);
					int finalwidth = (int) Math.round(width*.266);
					int de_left = (int) Math.round(width*.581);
					int de_right = (int) Math.round(width*.152);
					int de_bottom = (int) Math.round(height*.25);
					int de_top = (int) Math.round(height*.419);
					mEnemyDialogImage.setPadding(de_left, de_top, de_right, de_bottom);
					mEnemyDialogImage.setMinimumHeight(finalheight);
					mEnemyDialogImage.setMinimumWidth(finalwidth);
					mAnimation17 = (AnimationDrawable) mEnemyDialogImage.getDrawable();
					mEnemyDialog.setVisibility(View.VISIBLE);
					mAnimation17.start();
					checkIfDialogDone(mAnimation17);
				}
				if(mute == false)
					sDodge.start();
				mAnimation.stop();
				// The dodge sprite sits further left than idle: left padding 0.1725 of the width
				// instead of 0.26041, 166 instead of 250 pixels on a 960-wide screen.
				ImageView mCharDodgeImage = (ImageView) findViewById(R.id.char_dodge);
				mCharDodgeImage.setImageResource(R.anim.fight_char_dodge);
				int finalheight = (int) Math.round(height*.246875);
				int finalwidth = (int) Math.round(width*.15625);
				int de_left = (int) Math.round(width*.1725);
				int de_right = (int) Math.round(width*.6675);
				int de_bottom = (int) Math.round(height*.225);
				int de_top = (int) Math.round(height*.53125);
				mCharDodgeImage.setPadding(de_left, de_top, de_right, de_bottom);
				mCharDodgeImage.setMinimumHeight(finalheight);
				mCharDodgeImage.setMinimumWidth(finalwidth);
				mAnimation19 = (AnimationDrawable) mCharDodgeImage.getDrawable();
				mCharDodge.setVisibility(View.VISIBLE);
				mCharIdle.setVisibility(View.INVISIBLE);
				mAnimation19.start();
				// dodge stays true until checkIfMoveDone sees the last dodge frame; checkDamage
				// and checkArrowDistance still count a dodging character as hittable, so only the
				// boomerang is avoided this way.
				dodgeonce = true;
				idle = false;
				dodge = true;
				checkIfMoveDone(mAnimation19);
			}
			break;
		}
	}
	/**
	 * Jump needs empty hands and no move, throw or boomerang tutorial stage. A jumping character
	 * is outside every hit test: checkDamage hits idle or dodging, checkArrowDistance idle,
	 * walking or dodging, and checkBoomerangDistance idle or walking.
	 */
	@Override
	public void bottom2top(View view){
		switch(view.getId()){
		case R.id.swipe_layout:
			if(!jumping && !walking && !dodge && movement && noBomb && !tutorialmove && !tutorialthrow && !tutorialboom){
				// The jump sound plays before the tutorial test, so both kinds of jump use it.
				if(mute == false)
					sJump.start();
				// In the jump tutorial a half jump is played; its end leaves the character in the
				// air, as checkIfMoveDone sets inAir instead of restoring idle, until the tap
				// stage catches the bomb.
				if(uptutorial){
					swipeup = true;
					jumptutorialonce = true;
					mAnimation.stop();
					ImageView mCharJumpHalfImage = (ImageView) findViewById(R.id.char_jump_half);
					mCharJumpHalfImage.setImageResource(R.anim.fight_char_jump_half);
					int finalheight = (int) Math.round(height*.246875);
					int finalwidth = (int) Math.round(width*.15625);
					int de_left = (int) Math.round(width*.26041);
					int de_right = (int) Math.round(width*.5833);
					int de_bottom = (int) Math.round(height*.225);
					int de_top = (int) Math.round(height*.53125);
					mCharJumpHalfImage.setPadding(de_left, de_top, de_right, de_bottom);
					mCharJumpHalfImage.setMinimumHeight(finalheight);
					mCharJumpHalfImage.setMinimumWidth(finalwidth);
					mAnimation = (AnimationDrawable) mCharJumpHalfImage.getDrawable();
					mCharJumpHalf.setVisibility(View.VISIBLE);
					mCharIdle.setVisibility(View.INVISIBLE);
					mAnimation.start();
					idle = false;
					jumping = true;
					checkIfMoveDone(mAnimation);
				}
				else{
					// In the arrow tutorial this jump is the swipe up that checkIfSwipeUp waits
					// for.
					if(tutorialarrow)
						swipeup = true;
					mAnimation.stop();
					ImageView mCharJumpImage = (ImageView) findViewById(R.id.char_jump);
					mCharJumpImage.setImageResource(R.anim.fight_char_jump);
					int finalheight = (int) Math.round(height*.246875);
					int finalwidth = (int) Math.round(width*.15625);
					int de_left = (int) Math.round(width*.26041);
					int de_right = (int) Math.round(width*.5833);
					int de_bottom = (int) Math.round(height*.225);
					int de_top = (int) Math.round(height*.53125);
					mCharJumpImage.setPadding(de_left, de_top, de_right, de_bottom);
					mCharJumpImage.setMinimumHeight(finalheight);
					mCharJumpImage.setMinimumWidth(finalwidth);
					mAnimation = (AnimationDrawable) mCharJumpImage.getDrawable();
					mCharJump.setVisibility(View.VISIBLE);
					mCharIdle.setVisibility(View.INVISIBLE);
					mAnimation.start();
					idle = false;
					jumping = true;
					checkIfMoveDone(mAnimation);
				}
			}
			break;
		}
	}
	/**
	 * Swiping down has no effect on this screen.
	 */
	@Override
	public void top2bottom(View view){
		switch(view.getId()){
		case R.id.swipe_layout:

			break;
		}
	}
	
	
	/**
	 * Every 300 ms, tests whether the apple animation sits on its last frame and, when it does,
	 * takes the apple away untapped. The test compares frame Drawables by identity, as every poll
	 * below does.
	 */
	private void checkIfAppleDone(final AnimationDrawable anim) {
		final int timeBetweenChecks = 300;
 
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
			public void run(){
				if (endAct) return;
				if(anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames()-1)) {
					checkIfAppleDone(anim);
				}
				else{
					mAnimation20.stop();
					mApple.setVisibility(View.INVISIBLE);
					appleout = false;
				}
			}
		}, timeBetweenChecks);
	}
	/**
	 * Shared end-of-move poll for walk, dodge and jump: at the given animation's last frame all
	 * move flags clear and idle returns. The exception is the tutorial half jump, with swipeup and
	 * jumptutorialonce both true, which only sets inAir and leaves the character in the air.
	 */
	private void checkIfMoveDone(final AnimationDrawable anim) {
		final int timeBetweenChecks = 300;
 
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
			public void run(){
				if (endAct) return;
				if(anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames()-1)) {
					checkIfMoveDone(anim);
				}
				else{
					if(swipeup && jumptutorialonce){
						inAir = true;
					}
					else{
						jumping = false;
						walking = false;
						dodge = false;
						idle = true;
						// The jump sprite is hidden every time; the walk and dodge sprites only
						// once they have ever been used.
						ImageView mCharIdleImage = (ImageView) findViewById(R.id.char_idle);
						mCharIdleImage.setImageResource(R.anim.fight_char_idle);
						int finalheight = (int) Math.round(height*.246875);
						int finalwidth = (int) Math.round(width*.15625);
						int de_left = (int) Math.round(width*.26041);
						int de_right = (int) Math.round(width*.5833);
						int de_bottom = (int) Math.round(height*.225);
						int de_top = (int) Math.round(height*.53125);
						mCharIdleImage.setPadding(de_left, de_top, de_right, de_bottom);
						mCharIdleImage.setMinimumHeight(finalheight);
						mCharIdleImage.setMinimumWidth(finalwidth);
						mAnimation = (AnimationDrawable) mCharIdleImage.getDrawable();
						mCharJump.setVisibility(View.INVISIBLE);
						if(moveonce)
							mCharWalk.setVisibility(View.INVISIBLE);
						if(dodgeonce)
							mCharDodge.setVisibility(View.INVISIBLE);
						mCharIdle.setVisibility(View.VISIBLE);
						mAnimation.start();
					}
				}
			}
		}, timeBetweenChecks);
	}
	
	/**
	 * After 1 ms, attaches a completion listener to the music player; on each completion the music
	 * restarts and checkMusic runs again, so the track loops until endAct is set, when the player
	 * is released instead.
	 */
	private void checkMusic() {
		final int timeBetweenChecks = 1;
 
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
			public void run(){
				if(musicNote == 0) {
					// setOnCompletionListener replaces any listener set before, so repeated calls
					// still leave a single one.
					sMusicstart.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							if(endAct == false){
								sMusicstart.start();
								checkMusic();
							}
							else
								sMusicstart.release();
						}
					});
				}
			}
		}, timeBetweenChecks);
	}
	 
	/**
	 * Polled every 100 ms from the moment a thrown bomb explodes. A character found idle or
	 * dodging while explode is true loses a heart, once through justHit, and if bombatk is still
	 * on plays the hit animation and locks movement until checkIfHitDone. Walking or jumping keeps
	 * it polling; once explode is false it stops. checkIfExplodeDone clears explode at its first
	 * 300 ms check unless the explosion is already on its last frame, which bounds this window.
	 */
	private void checkDamage() {
		int timeBetweenChecks = 100;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (endAct) return;
	        	if (explode == true && (idle == true || dodge == true)){
	        		if (justHit == false) {
	        			checkHealth();
	        			justHit = true;
	        		}
	        		// bombatk is cleared here, and no re-poll is queued from the hit branch, so
	        		// the hit animation plays once per explosion.
	        		if (bombatk) {
	        			mAnimation.stop();
	        			if (dodgeonce) { mAnimation19.stop(); }
	        			ImageView canvasImage = (ImageView) findViewById(R.id.char_hit);
	        			canvasImage.setImageResource(R.anim.fight_char_hit);
	        			
	        			int h = (int) Math.round(height*.246875);
	        			int w = (int) Math.round(width*.15625);
	        			int l = (int) Math.round(width*.26041);
	        			int r = (int) Math.round(width*.5833);
	        			int b = (int) Math.round(height*.225);
	        			int t = (int) Math.round(height*.53125);
	        				        			
	        			canvasImage.setPadding(l, t, r, b);
	        			canvasImage.setMinimumHeight(h);
	        			canvasImage.setMinimumWidth(w);
	        			
	        			mAnimation = (AnimationDrawable) canvasImage.getDrawable();
	        			
	        			mCharIdle.setVisibility(View.INVISIBLE);
	        			if (dodgeonce) { mCharDodge.setVisibility(View.INVISIBLE); }
	        			mCharHit.setVisibility(View.VISIBLE);
	        			
	        			mAnimation.start();
	        			movement = false;
	        			bombatk = false;
	        			
	        			checkIfHitDone(mAnimation);
	        		}
	        	} else if (explode ==true){
	        		checkDamage();
	        	}
	        	            
	        }
	    }, timeBetweenChecks);
	}
	
	/**
	 * Polls the enemy's boomerang-catch animation every 83 ms. At its last frame the boomerang is
	 * put away; if the player dodged, the enemy is shown struck by it, +2 appears and the score
	 * rises by 2 (not on the game-over screen), and checkIfEnemyHitDone resets the enemy later.
	 * Otherwise resetIdle is armed and called straight away to pick the next attack.
	 */
	private void checkBoomerangAway(final AnimationDrawable b) {
		int timeBetweenChecks = 83;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (endAct) return;
	        	if (b.getCurrent() != b.getFrame(b.getNumberOfFrames() -1)){
	        		checkBoomerangAway(b);
	        	} else {
	        		boomerangout = false;
	        		
	        		mBoomerang.setVisibility(View.INVISIBLE);
	        		
	        		// dodgedboomerang is cleared at once so the next boomerang starts undodged.
	        		if (dodgedboomerang == true) {
	        			dodgedboomerang = false;
	        			mAnimation2.stop();
	        			mAnimation4.stop();
		        		
		        		if (!mute) sBoomerang_hurt.start();
		        		
		        		// Set the enemy animations
		        		ImageView canvasImage = (ImageView) findViewById(R.id.enemy_boomhits);
		        		canvasImage.setImageResource(R.anim.fight_enemy_boomhit);
		        
		        		int h = (int) Math.round(height*.184375);
		        		int w = (int) Math.round(width*.16666);
		        		int l = (int) Math.round(width*.575);
		        		int r = (int) Math.round(width*.2583);
		        		int b = (int) Math.round(height*.215625);
		        		int t = (int) Math.round(height*.6);
		        			        		
		        		canvasImage.setPadding(l, t, r, b);
		        		canvasImage.setMinimumHeight(h);
		        		canvasImage.setMinimumWidth(w);
		        		
		        		mAnimation4 = (AnimationDrawable) canvasImage.getDrawable();
		    			
		        		mEnemyBoomHit.setVisibility(View.VISIBLE);
		    			mEnemyIdle.setVisibility(View.INVISIBLE);
		    			mEnemyThrow.setVisibility(View.INVISIBLE);
		    			mEnemyBoom.setVisibility(View.INVISIBLE);
		    			mEnemyShoot.setVisibility(View.INVISIBLE);
		    			
		    			mAnimation4.start();
		    			
		    			checkIfEnemyHitDone(mAnimation4);
		    			
		    			// Animating +2
		    			canvasImage = (ImageView) findViewById(R.id.points_plus);
		    			canvasImage.setImageResource(R.anim.plus_two);

		    			h = (int) Math.round(height*.331);
		    			w = (int) Math.round(width*.117);
		    			l = (int) Math.round(width*.554);
		    			r = (int) Math.round(width*.329);
		    			b = (int) Math.round(height*.25);
		    			t = (int) Math.round(height*.419);
		        			        		
		    			canvasImage.setPadding(l, t, r, b);
		    			canvasImage.setMinimumHeight(h);
		    			canvasImage.setMinimumWidth(w);
		        		
		    			mAnimation18 = (AnimationDrawable) canvasImage.getDrawable();
		    			
		    			mPointsPlus.setVisibility(View.VISIBLE);
		    			
		    			mAnimation18.start();
		    			
		    			checkIfPointsDone(mAnimation18);
		    			
		    			if (!reset) {
		    				score++; score++;
		        			checkScore();
		    			}
	        			

	        		} else {
	        			// Reset the idle

		        		idlereset = true;
	        			resetIdle();
	        		}
	        		
	        		
	        	}
	        }
	    }, timeBetweenChecks);
	}
		
	/**
	 * Hides the enemy's speech bubble when its animation reaches the last frame, checked every 53
	 * ms.
	 */
	private void checkIfDialogDone(final AnimationDrawable b) {
		int timeBetweenChecks = 53;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (endAct) return;
	        	if (b.getCurrent() != b.getFrame(b.getNumberOfFrames() -1)){
	        		checkIfDialogDone(b);
	        	} else {
	        		mEnemyDialog.setVisibility(View.INVISIBLE);
	        	}
	        }
	    }, timeBetweenChecks);
	}
	
	/**
	 * Same pattern for the +1, +2, +3 or heart popup: hidden once its animation reaches the last
	 * frame.
	 */
	private void checkIfPointsDone(final AnimationDrawable b) {
		int timeBetweenChecks = 53;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (endAct) return;
	        	if (b.getCurrent() != b.getFrame(b.getNumberOfFrames() -1)){
	        		checkIfPointsDone(b);
	        	} else {
	        		mPointsPlus.setVisibility(View.INVISIBLE);
	        	}
	        }
	    }, timeBetweenChecks);
	}
	
	/**
	 * Follows the boomerang flight every 83 ms. While the flight shows the fifth, sixth or seventh
	 * frame from the end it is passing the character: the return sound plays and an idle or
	 * walking character is hit once, guarded by boomhurtonce. With 20 frames that window is
	 * indices 13 to 15. At the last frame the enemy catch starts and checkBoomerangAway takes
	 * over.
	 */
	private void checkBoomerangDistance(final AnimationDrawable b) {
		int timeBetweenChecks = 83;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (endAct) return;
	        	if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -5) || b.getCurrent() == b.getFrame(b.getNumberOfFrames() -6) || b.getCurrent() == b.getFrame(b.getNumberOfFrames() -7)) {
	        		// The sound starts on each poll that lands in the window, so it may be started
	        		// more than once per pass.
	        		if (!mute) sBoomerang_throw_back.start();
	        		if (idle || walking == true) {
	        			if (boomhurtonce == false) {
		        			if (justHit == false) {
		        				checkHealth();
		        				justHit = true;
		        			}
		        			if (!mute) sBoomerang_hurt.start();
		        			mAnimation.stop();
		        			
		        			ImageView canvasImage = (ImageView) findViewById(R.id.char_boomhit);
		                	canvasImage.setImageResource(R.anim.fight_char_boomhit);
		                 
		                	int h = (int) Math.round(height*.246875);
		                	int w = (int) Math.round(width*.15625);
		                	int l = (int) Math.round(width*.26041);
		                	int r = (int) Math.round(width*.5833);
		                	int b = (int) Math.round(height*.225);
		                	int t = (int) Math.round(height*.53125);
		                		        			
		                	canvasImage.setPadding(l, t, r, b);
		                	canvasImage.setMinimumHeight(h);
		                	canvasImage.setMinimumWidth(w);
		                	
		                	mAnimation = (AnimationDrawable) canvasImage.getDrawable();
		                			        			
		        			mCharIdle.setVisibility(View.INVISIBLE);
		        			if (moveonce) { mCharWalk.setVisibility(View.INVISIBLE); }
		        			mCharBoomHit.setVisibility(View.VISIBLE);
		        			
		        			mAnimation.start();
		        			movement = false;
			    			boomerangatk = false;
		        			boomhurtonce = true;
		        			// Clearing dodgedboomerang makes the catch end in the plain branch of
		        			// checkBoomerangAway.
		        			dodgedboomerang = false;
		        			
		        			checkIfHitDone(mAnimation);
	        			}
	        		}
	        		// Re-polls read the field mAnimation16, the flight most recently started,
	        		// rather than the parameter.
	        		checkBoomerangDistance(mAnimation16);
	        	} else if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -1)){
	        		// boomhurtonce resets for the next boomerang.
	        		boomhurtonce = false;
	        		
	        		boomerangatk = false;
	            	mAnimation2.stop();
	            	mAnimation4.stop();
	            	
	            	// Setting the enemy animations
					ImageView canvasImage = (ImageView) findViewById(R.id.enemy_catch);
					canvasImage.setImageResource(R.anim.fight_boomerang4);            		
	            	
	            	int h = (int) Math.round(height*.184375);
	                int w = (int) Math.round(width*.16666);
	                int l = (int) Math.round(width*.575);
	                int r = (int) Math.round(width*.2583);
	                int b = (int) Math.round(height*.215625);
	                int t = (int) Math.round(height*.6);
	            		        			
	                canvasImage.setPadding(l, t, r, b);
	                canvasImage.setMinimumHeight(h);
	                canvasImage.setMinimumWidth(w);
	            		
	                mAnimation14 = (AnimationDrawable) canvasImage.getDrawable();
	            	
	                mBoomerang.setVisibility(View.INVISIBLE);
	            	mEnemyIdle.setVisibility(View.INVISIBLE);
	            	mEnemyThrow.setVisibility(View.INVISIBLE);
	            	mEnemyBoom.setVisibility(View.INVISIBLE);
	            	mEnemyShoot.setVisibility(View.INVISIBLE);
	            	mEnemyCatch.setVisibility(View.VISIBLE);
	            	
	            	mAnimation14.start();
	            	
	            	checkBoomerangAway(mAnimation14);
	        	} else {
	            	checkBoomerangDistance(mAnimation16);
	            }
	        }
	    }, timeBetweenChecks);
	}
	
	/**
	 * Follows the arrow every 83 ms. The seventh and eighth frames from the end, indices 9 and 8
	 * for a 16-frame arrow, are when it reaches the character: an idle, walking or dodging
	 * character is shot for one heart unless justHit is set, shown hit, the arrow hidden and a
	 * taunt shown, with movement locked. A jumping character lets it pass, and at the last frame
	 * arrowatk clears and the arrow hides.
	 */
	private void checkArrowDistance(final AnimationDrawable b) {
		int timeBetweenChecks = 83;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (endAct) return;
	        	if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -7) || b.getCurrent() == b.getFrame(b.getNumberOfFrames() -8)) {
	        		if (idle == true || walking == true || dodge == true) {
	        			if (!mute) sArrow_hurt.start();
	        			mAnimation15.stop();
	        			if (justHit == false) {
	        				checkHealth();
			    			justHit = true;
			    		}
			    		mAnimation.stop();
			    		if (dodgeonce) { mAnimation19.stop(); }
			    		ImageView canvasImage = (ImageView) findViewById(R.id.char_shot);
			    		canvasImage.setImageResource(R.anim.fight_char_shot);
			            
			    		int h = (int) Math.round(height*.246875);
			    		int w = (int) Math.round(width*.15625);
			    		int l = (int) Math.round(width*.26041);
			    		int r = (int) Math.round(width*.5833);
			    		int b = (int) Math.round(height*.225);
			    		int t = (int) Math.round(height*.53125);
			    			        			
			    		canvasImage.setPadding(l, t, r, b);
			    		canvasImage.setMinimumHeight(h);
			    		canvasImage.setMinimumWidth(w);
			        			
			    	    mAnimation = (AnimationDrawable) canvasImage.getDrawable();
			        			
			    		mCharIdle.setVisibility(View.INVISIBLE);
			    		if (moveonce) { mCharWalk.setVisibility(View.INVISIBLE); }
			    		if (dodgeonce) { mCharDodge.setVisibility(View.INVISIBLE); }
			    		mArrow.setVisibility(View.INVISIBLE);
			    		mCharShot.setVisibility(View.VISIBLE);
			        			
			    		mAnimation.start();
			    			
			    		checkIfHitDone(mAnimation);
			    			
			    		// Animating dialog
						canvasImage = (ImageView) findViewById(R.id.enemy_dialog);
			        	canvasImage.setImageResource(R.anim.enemy_dialog_arrow);
			        	
			        	h = (int) Math.round(height*.331);
			        	w = (int) Math.round(width*.266);
			        	l = (int) Math.round(width*.581);
			        	r = (int) Math.round(width*.152);
			        	b = (int) Math.round(height*.25);
			        	t = (int) Math.round(height*.419);
			        		        			
			        	canvasImage.setPadding(l, t, r, b);
			        	canvasImage.setMinimumHeight(h);
			        	canvasImage.setMinimumWidth(w);
			        		
			        	mAnimation17 = (AnimationDrawable) canvasImage.getDrawable();
			        			
			        	mEnemyDialog.setVisibility(View.VISIBLE);
			        	
			        	mAnimation17.start();
			        	
			        	checkIfDialogDone(mAnimation17);			    			
				    			
					    // movement false locks every swipe until checkIfHitDone ends the shot
					    // animation.
					    movement = false;
				    	dodge = false;
				    	walking = false;
				    	arrowatk = false;
			    		
			    	}
			    	// Polling continues through the window only while no hit has registered; after
			    	// a hit the last-frame branch is not reached.
			    	if (justHit == false) {
			    		checkArrowDistance(mAnimation15);
			        }
	        	} else if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -1)){
	        		arrowatk = false;
	        		mArrow.setVisibility(View.INVISIBLE);
	        	} else {
	        		checkArrowDistance(mAnimation15);
	            }
	        }
	    }, timeBetweenChecks);
	}

	/**
	 * Checks if the player catches the bomb
	 */
	private void checkBombDistance() {
		// Reached from a tap while jumping. The catch succeeds only while a bomb is in flight and
		// its animation is on the tenth, eleventh or twelfth frame from the end, indices 12 to 14
		// for a 24-frame bomb; any other tap does nothing.
		AnimationDrawable b = mAnimation3;
		if (bombout) {
			if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 11)
					|| b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 12)
					|| b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 10)) {
				if (!mute) {
					sBomb_catch.start();
				}
				// noBomb false blocks jumping and dodging while the bomb is held.
				noBomb = false;
				// BOMB IS CAUGHT
				mAnimation3.stop();
				// The bomb animation has just been stopped short of its last frame, so
				// checkIfBombDone, still polling it, never reaches its explosion.
				mBomb.setVisibility(View.INVISIBLE);
				bombout = false;
				idle = false;
				bombatk = false;
				jumping = false;
				walking = false;
				dodge = false;
				ImageView canvasImage = (ImageView) findViewById(R.id.char_bombcatch);
				canvasImage.setImageResource(R.anim.fight_char_bombcatch);

				int h = (int) Math.round(height * 0.246875);
				int w = (int) Math.round(width * .15625);
				int l = (int) Math.round(width * 0.26041);
				int r = (int) Math.round(width * 0.5833);
				int t = (int) Math.round(height * 0.53125);
				int b2 = (int) Math.round(height * 0.225);
				canvasImage.setPadding(l, t, r, b2);
				canvasImage.setMinimumHeight(h);
				canvasImage.setMinimumWidth(w);

				mAnimation = (AnimationDrawable) canvasImage.getDrawable();
				mCharJump.setVisibility(View.INVISIBLE);
				mCharBombcatch.setVisibility(View.VISIBLE);
				mAnimation.start();
				// From now until a throw-back or checkBombHoldTime, a right swipe throws the bomb
				// back.
				bombcaught = true;

				checkBombHoldTime(mAnimation);
			}
		}
	}

	/**
	 * Checks if enemy finished throwing before resetting it to idle state
	 * and starting its next attack
	 * 
	 * @param b
	 *            the enemy's throw animation
	 */
	private void checkIfThrowDone(final AnimationDrawable b) {

		// Checks every 83 ms. At the last frame the enemy returns to idle and one launch branch
		// runs: the tutorial stages take precedence, then nextbombatk, nextarrowatk and
		// nextboomerangatk in the order written. Each branch arms idlereset.
		Handler h = new Handler();
		int timeBetweenChecks = 83;
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (endAct) return;
				if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 1)) {

					ImageView canvasImage2 = (ImageView) findViewById(R.id.enemy_idle);
					canvasImage2.setImageResource(R.anim.fight_enemy_idle);

					int h = (int) Math.round(height * 0.184375);
					int w = (int) Math.round(width * 0.16666);
					int l = (int) Math.round(width * 0.575);
					int r = (int) Math.round(width * 0.2583);
					int t = (int) Math.round(height * 0.6);
					int b2 = (int) Math.round(height * 0.215625);
					canvasImage2.setPadding(l, t, r, b2);
					canvasImage2.setMinimumHeight(h);
					canvasImage2.setMinimumWidth(w);

					mAnimation2 = (AnimationDrawable) canvasImage2
							.getDrawable();
					mEnemyIdle.setVisibility(View.VISIBLE);
					mEnemyThrow.setVisibility(View.INVISIBLE);
					mEnemyShoot.setVisibility(View.INVISIBLE);
					mEnemyBoom.setVisibility(View.INVISIBLE);
					mAnimation2.start();
					// Jump tutorial: a scripted bomb that checkIfTutorialBombDone follows, in
					// place of the catchable one.
					if (tutorialjump) {
						idlereset = true;

						bombout = true;
						nextarrowatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						if (!mute) {
							sBomb_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.bomb_tutorial);
						canvasImage.setImageResource(R.anim.fight_bomb_tutorial);

						h = (int) Math.round(height * 0.23125);
						w = (int) Math.round(width * 0.397916);
						l = (int) Math.round(width * 0.185416);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.55);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation8 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBombTutorial.setVisibility(View.VISIBLE);
						mAnimation8.start();
						checkIfTutorialBombDone(mAnimation8);
						bombatk = true;
					} else if (tutorialarrow) {

						idlereset = true;

						// arrowatk blocks right swipes and dodges until checkIfTutorialArrow2Done
						// clears it.
						arrowatk = true;
						bombatk = false;
						mBomb.setVisibility(View.INVISIBLE);
						mBoomerang.setVisibility(View.INVISIBLE);
						nextarrowatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						if (!mute) {
							sArrow_shoot.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.arrow_tutorial);
						canvasImage.setImageResource(R.anim.fight_arrow_tutorial);

						h = (int) Math.round(height * 0.184);
						w = (int) Math.round(width * 0.577);
						l = (int) Math.round(width * 0);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.596);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation15 = (AnimationDrawable) canvasImage
								.getDrawable();
						mArrowTutorial.setVisibility(View.VISIBLE);
						mAnimation15.start();
						checkIfTutorialArrowDone(mAnimation15);
					} else if (tutorialboom) {
						idlereset = true;

						// boomerangatk keeps the tail of this method from calling resetIdle; the
						// tutorial boomerang's own polls carry the stage on.
						boomerangatk = true;
						bombatk = false;
						arrowatk = false;
						mBomb.setVisibility(View.INVISIBLE);
						mArrow.setVisibility(View.INVISIBLE);
						nextboomerangatk = false;
						nextbombatk = false;
						nextarrowatk = false;

						if (!mute) {
							sBoomerang_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.boomerang_tutorial);
						canvasImage.setImageResource(R.anim.fight_boomerang_tutorial);

						h = (int) Math.round(height * 0.247);
						w = (int) Math.round(width * 0.319);
						l = (int) Math.round(width * 0.265);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.5375);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation16 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBoomerangTutorial.setVisibility(View.VISIBLE);
						// boomerangout lets the tutorial's left swipe count as a dodge in
						// right2left.
						boomerangout = true;
						mAnimation16.start();
						checkIfTutorialBoomerangDone(mAnimation16);
					} else if (nextbombatk || tutorialmove) {
						idlereset = true;

						bombout = true;
						// bombatk stays true until a catch, checkDamage or checkIfExplodeDone
						// clears it; checkIfBombDone only explodes a bomb whose attack is still
						// on.
						bombatk = true;
						arrowatk = false;
						mArrow.setVisibility(View.INVISIBLE);
						mBoomerang.setVisibility(View.INVISIBLE);
						boomerangatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						nextarrowatk = false;

						if (!mute) {
							sBomb_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.bomb);

						// Bomb animation tiers by score: up to 25, 26 to 40, and above 40; a score
						// of 30 uses fight_bomb_med.
						if (score <= 25) {
							canvasImage.setImageResource(R.anim.fight_bomb);
						} else if (score > 25 && score <= 40) {
							canvasImage.setImageResource(R.anim.fight_bomb_med);
						} else if (score > 40) {
							canvasImage.setImageResource(R.anim.fight_bomb_hard);
						}

						h = (int) Math.round(height * 0.23125);
						w = (int) Math.round(width * 0.397916);
						l = (int) Math.round(width * 0.185416);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.55);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation3 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBomb.setVisibility(View.VISIBLE);
						mAnimation3.start();
						checkIfBombDone(mAnimation3);
					} else if (nextarrowatk) {
						idlereset = true;

						// arrowatk blocks right swipes and dodges while the arrow flies;
						// checkArrowDistance clears it at a hit or at the arrow's last frame.
						arrowatk = true;
						bombatk = false;
						mBomb.setVisibility(View.INVISIBLE);
						mBoomerang.setVisibility(View.INVISIBLE);
						nextarrowatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						if (!mute) {
							sArrow_shoot.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.arrow);

						// Arrow tiers: up to 15, 16 to 28, 29 to 40, and above 40; a score of 20
						// uses fight_arrow_med.
						if (score <= 15) {
							canvasImage.setImageResource(R.anim.fight_arrow);
						} else if (score > 15 && score <= 28) {
							canvasImage.setImageResource(R.anim.fight_arrow_med);
						} else if (score > 28 && score <= 40) {
							canvasImage.setImageResource(R.anim.fight_arrow_hard);
						} else if (score > 40) {
							canvasImage.setImageResource(R.anim.fight_arrow_extreme);
						}

						h = (int) Math.round(height * 0.184);
						w = (int) Math.round(width * 0.577);
						l = (int) Math.round(width * 0);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.596);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation15 = (AnimationDrawable) canvasImage
								.getDrawable();
						mArrow.setVisibility(View.VISIBLE);
						mAnimation15.start();
						checkArrowDistance(mAnimation15);
					} else if (nextboomerangatk) {
						idlereset = true;

						boomerangatk = true;
						bombatk = false;
						arrowatk = false;
						mBomb.setVisibility(View.INVISIBLE);
						mArrow.setVisibility(View.INVISIBLE);
						nextboomerangatk = false;
						nextbombatk = false;
						nextarrowatk = false;
						if (!mute) {
							sBoomerang_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.boomerang);

						// Boomerang tiers match the bomb's: up to 25, 26 to 40, and above 40.
						if (score <= 25) {
							canvasImage.setImageResource(R.anim.fight_boomerang);
						} else if (score > 25 && score <= 40) {
							canvasImage.setImageResource(R.anim.fight_boomerang_med);
						} else if (score > 40) {
							canvasImage.setImageResource(R.anim.fight_boomerang_hard);
						}

						h = (int) Math.round(height * 0.247);
						w = (int) Math.round(width * 0.319);
						l = (int) Math.round(width * 0.265);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.5375);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation16 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBoomerang.setVisibility(View.VISIBLE);
						// boomerangout lets right2left register a dodge for checkBoomerangAway.
						boomerangout = true;
						mAnimation16.start();
						checkBoomerangDistance(mAnimation16);
					}

					// After a normal bomb or arrow launch resetIdle runs 100 ms later, so the
					// enemy begins its next wind-up while the projectile is still flying;
					// boomerangs wait for checkBoomerangAway, and the tutorial stages drive their
					// own next step.
					if (!tutorialmove && !tutorialjump && !taptutorial
							&& !tutorialthrow && !tutorialarrow
							&& !boomerangatk) {
						resetIdle();

					}

				} else {
					// Each retry makes a new Handler on the current thread's looper. Polling goes
					// on until the last frame is shown or the screen ends.
					checkIfThrowDone(b);
				}
			}
		}, timeBetweenChecks);

	}
	
	/**
	 * Check if tap.
	 */
	//method to check when tap is done
		private void checkIfTap() {
			// Polls tap every 100 ms for three tutorial stages. In the tap stage the character
			// catches the scripted bomb in mid-air and the throw prompt appears; in the first
			// apple stage a second tutorial apple appears and tap is cleared to wait again; in the
			// second apple stage the tutorial ends. A tap seen in no tutorial stage ends the
			// polling.
			int timeBetweenChecks = 100; //1/10 second
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
			public void run() {
		        if (endAct) return;
		        if (!tap) //if user hasn't done action 
		        	checkIfTap(); //run again in 1/10 second
		        else{//if done
		        	
		        	if (taptutorial){ //if tapping is done
		        		mAnimation11.stop();
				        mTap.setVisibility(View.INVISIBLE);
				        mTapWords.setVisibility(View.INVISIBLE);
				        
						idle = false;
				        jumping = false;
				        walking = false;
				        dodge = false;
				        if(mute == false)
				        	sBomb_catch.start(); //play catch sound
				        //BOMBCATCH ANIMATION
						View characterBox = findViewById(R.id.char_bombcatch);
						ImageView helpImage = (ImageView) characterBox; //get samurai animation from XML
						helpImage.setImageResource(R.anim.fight_char_bombcatch);
						int h = (int) Math.round(height*0.246875); //max height		
						int w = (int) Math.round(width*0.15625); //max width
						int l = (int) Math.round(width*0.26041);
						int r = (int) Math.round(width*0.5833);
						int b = (int) Math.round(height*0.225);
						int t = (int) Math.round(height*0.53125);
						helpImage.setPadding(l, t, r, b);
						helpImage.setMinimumHeight(h);
						helpImage.setMinimumWidth(w);
						mAnimation12 = (AnimationDrawable) helpImage.getDrawable(); //get bombcatch animation from XML file
				        mCharBombcatch.setVisibility(View.VISIBLE); //start samurai bombcatch animation
				        mBombTutorial2.setVisibility(View.INVISIBLE);
				        mCharJumpHalf.setVisibility(View.INVISIBLE);
				        mAnimation12.start();
				        // bombcaught alone would make the next right swipe a throw, but
				        // tutorialthrow makes left2right only set swiperight, so checkIfSwipeRight
				        // performs this throw.
				        bombcaught = true;				        		
		        		
						//Right swipe guiding arrow
				        characterBox = findViewById(R.id.tutorial_right_arrow);
						helpImage = (ImageView) characterBox; //get right arrow from XML
						helpImage.setImageResource(R.anim.swipe_right_arrow);
						h = (int) Math.round(height*0.0906); //max height		
						w = (int) Math.round(width*0.1979); //max width
						l = (int) Math.round(width*0.401);
						r = (int) Math.round(width*0.401);
						b = (int) Math.round(height*0.4546);
						t = (int) Math.round(height*0.4546);
						helpImage.setPadding(l, t, r, b);
						helpImage.setMinimumHeight(h);
						helpImage.setMinimumWidth(w);
						mAnimation7 = (AnimationDrawable) helpImage.getDrawable(); //get swipe arrow right animation
				        mSwipeArrowRight.setVisibility(View.VISIBLE);
				        mAnimation7.start(); //start swipe arrow right animation
				        
				        //throw words
						characterBox = findViewById(R.id.tutorial_throw);
						helpImage = (ImageView) characterBox; //show throw word tutorial
						helpImage.setImageResource(R.drawable.tutorial_throw);
						h = (int) Math.round(height*0.075); //max height		
						w = (int) Math.round(width*0.9688); //max width
						l = (int) Math.round(width*0.0145);
						r = (int) Math.round(width*0.0145);
						b = (int) Math.round(height*0.028);
						t = (int) Math.round(height*0.8969);
						helpImage.setPadding(l, t, r, b);
						helpImage.setMinimumHeight(h);
						helpImage.setMinimumWidth(w);
				        mThrowWords.setVisibility(View.VISIBLE);	
			            
						//update states
				        taptutorial = false;
						// swiperight is cleared before polling starts, so only a swipe made after
						// the prompt counts.
						tutorialthrow = true;
						swiperight = false;
						checkIfSwipeRight(); //check if samurai threw boomerang							    

		        	}//end if taptutorial
		        	else if (tutorialapple){
		        		mAnimation11.stop();
				        mTap.setVisibility(View.INVISIBLE);	        	        
				        mAppleWords.setVisibility(View.INVISIBLE);
				        
 				        //apple thrown
				        View characterBox = findViewById(R.id.apple);
						ImageView helpImage = (ImageView) characterBox; //get apple from XML
						helpImage.setImageResource(R.anim.fight_apple_tutorial);
						int h = (int) Math.round(height*0.09375); //max height		
						int w = (int) Math.round(width*0.0625); //max width
						int l = (int) Math.round(width*0.279);
						int r = (int) Math.round(width*0.658);
						int b = (int) Math.round(height*0.6875);
						int t = (int) Math.round(height*0.21875);
						helpImage.setPadding(l, t, r, b);
						helpImage.setMinimumHeight(h);
						helpImage.setMinimumWidth(w);
				        mApple.setVisibility(View.VISIBLE);
				        mAnimation20 = (AnimationDrawable) helpImage.getDrawable(); //get apple tutorial animation
				        mAnimation20.start();
				        // appleout lets onclick accept a tap in the apple's box, which sets tap
				        // for the next stage. No checkIfAppleDone is queued for tutorial apples,
				        // so they stay until tapped.
				        appleout = true;
				        
			            //tap animation
						characterBox = findViewById(R.id.tutorial_tap_anim);
						helpImage = (ImageView) characterBox; //get tap animation from XML
						helpImage.setImageResource(R.anim.tutorial_tap_anim);
						h = (int) Math.round(height*0.328); //max height		
						w = (int) Math.round(width*0.2625); //max width
						l = (int) Math.round(width*0.173);
						r = (int) Math.round(width*0.565);
						b = (int) Math.round(height*0.5656);
						t = (int) Math.round(height*0.106);
						helpImage.setPadding(l, t, r, b);
						helpImage.setMinimumHeight(h);
						helpImage.setMinimumWidth(w);
						mAnimation11 = (AnimationDrawable) helpImage.getDrawable(); //get tap animation
				        mTap.setVisibility(View.VISIBLE);
				        mAnimation11.start(); //start tap animation
				        
				        //apple2 tutorial words
						characterBox = findViewById(R.id.tutorial_apple2);
						helpImage = (ImageView) characterBox; //show apple2 tutorial words
						helpImage.setImageResource(R.drawable.tutorial_apple2);
						h = (int) Math.round(height*0.075); //max height		
						w = (int) Math.round(width*0.9688); //max width
						l = (int) Math.round(width*0.0145);
						r = (int) Math.round(width*0.0145);
						b = (int) Math.round(height*0.028);
						t = (int) Math.round(height*0.8969);
						helpImage.setPadding(l, t, r, b);
						helpImage.setMinimumHeight(h);
						helpImage.setMinimumWidth(w);
				        mAppleWords2.setVisibility(View.VISIBLE);
				        
				        //update states
				        tap = false;
				        tutorialapple = false;
				        tutorialapple2 = true;
				        // checkHealth in checkIfEnemyHitDone left justHit set; clearing it lets
				        // later hits cost a heart.
				        justHit = false;
				        
						
				        checkIfTap(); //check for the next tap		    
		        	}
		        	else if (tutorialapple2){
						tutorialapple2 = false;
						//hide tap animation and apple2 words
						mAnimation11.stop();
				        mTap.setVisibility(View.INVISIBLE);
				        
				        mAppleWords2.setVisibility(View.INVISIBLE);	
				        
				        // Arms and calls resetIdle so random attacks begin; tutorialdone is set
				        // just after, but resetIdle reads it 100 ms later, so its first roll may
				        // already drop an apple.
				        idlereset = true;
						resetIdle();	
						
						tutorialdone = true;
										
						SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
						mPrefsEditor = prefs.edit();
						// Any value above 0 makes onCreate skip the tutorial next time.
						mPrefsEditor.putInt(PreferenceConstants.PREFERENCE_TUTORIAL, 1);
						mPrefsEditor.commit();
											
						// Sets the field directly; the bar image is left as the last checkHealth
						// drew it.
						health = 3;
						//swarm achievement
						if (achievements != null)
						{
							SwarmAchievement achievement; 
							// Attempt to look up the achievement from our local set
							achievement = achievements.get(18240);
							if (achievement!=null && !achievement.unlocked)
							{
								achievement.unlock();
							}
						}
		        		        		          
		        	}

		        } //end if tap
			}
		}, timeBetweenChecks);
		}
		
	/**
	 * Check if swipe up.
	 */
	//method to check if swipe up done
		private void checkIfSwipeUp() {
			// Polls swipeup every 100 ms for two tutorial stages. In the arrow stage the jump is
			// followed by the arrow's second half and the boomerang stage begins; otherwise it is
			// the jump stage, whose swipe brings the scripted bomb's second half and then the tap
			// stage.
			int timeBetweenChecks = 100; //1/10 second
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
			public void run() {
		        if (endAct) return;
		        if (!swipeup) //if user hasn't done action 
		        	checkIfSwipeUp(); //run again in 1/10 second
		        else if (tutorialarrow){//if done
		        	mAnimation9.stop();
			        mSwipeArrowUp.setVisibility(View.INVISIBLE);
			        
			        mUpWords.setVisibility(View.INVISIBLE);	
	                
			        //update character box for arrow tutorial
			        View characterBox = findViewById(R.id.arrow_tutorial2);
					ImageView helpImage = (ImageView) characterBox; //get arrow2 animation from XML
					helpImage.setImageResource(R.anim.fight_arrow_tutorial2);
					int h = (int) Math.round(height*0.184); //max height		
					int w = (int) Math.round(width*0.577); //max width
					int l = (int) Math.round(width*0.0);
					int r = (int) Math.round(width*0.4166);
					int b = (int) Math.round(height*0.21825);
					int t = (int) Math.round(height*0.596);
					helpImage.setPadding(l, t, r, b);
					helpImage.setMinimumHeight(h);
					helpImage.setMinimumWidth(w);
					
					mAnimation10 = (AnimationDrawable) helpImage.getDrawable(); //get arrow tutorial2 animation from XML file
					mArrowTutorial2.setVisibility(View.VISIBLE); //show arrow tutorial2 animation
					mArrowTutorial.setVisibility(View.INVISIBLE);
			        mAnimation10.start();
	                // checkIfTutorialArrow2Done calls resetIdle when this half ends; tutorialboom,
	                // set just below, makes that call start the boomerang wind-up.
	                checkIfTutorialArrow2Done(mAnimation10); //check if arrow tutorial2 animation is done
	                
	                //update states
	                tutorialarrow = false;
	                tutorialboom = true;
		        }
		        else{
		        	mAnimation9.stop();
			        mSwipeArrowUp.setVisibility(View.INVISIBLE);
			        
			        mUpWords.setVisibility(View.INVISIBLE);	
	                
			        //update character box for bomb tutorial2
			        View characterBox = findViewById(R.id.bomb_tutorial2);
					ImageView helpImage = (ImageView) characterBox; //get bomb tutorial2 animation from XML
					helpImage.setImageResource(R.anim.fight_bomb_tutorial2);
					int h = (int) Math.round(height*0.23125); //max height		
					int w = (int) Math.round(width*0.397916); //max width
					int l = (int) Math.round(width*0.185416);
					int r = (int) Math.round(width*0.4166);
					int b = (int) Math.round(height*0.21825);
					int t = (int) Math.round(height*0.55);
					helpImage.setPadding(l, t, r, b);
					helpImage.setMinimumHeight(h);
					helpImage.setMinimumWidth(w);
					
					mAnimation10 = (AnimationDrawable) helpImage.getDrawable(); //get bomb tutorial2 animation from XML file	    	
					mBombTutorial2.setVisibility(View.VISIBLE); //show bomb tutorial2 animation
					mBombTutorial.setVisibility(View.INVISIBLE);
			        mAnimation10.start();
	              
	                // The tap prompt waits in checkIfTutorialBomb2Done until both this animation
	                // has ended and the half jump has left the character in the air.
	                checkIfTutorialBomb2Done(mAnimation10); //check if bomb tutorial2 animation is done
	                
	                //update states
	                tutorialjump = false;
	                uptutorial = false;  
	                taptutorial = true;
		        }
		        	
			}
		}, timeBetweenChecks);
		}
	
	/**
	 * Check if swipe left.
	 */
	//method to check if swipe left for boomerang done
		private void checkIfSwipeLeft() {
			// Waits for the dodge swipe in the boomerang tutorial, then plays the boomerang's
			// return and hands over to checkIfTutorialBoomerang2Done. Stopping mAnimation7 ends
			// the left-arrow prompt started by checkIfTutorialBoomerangDone, and tutorialapple
			// readies the apple stage.
			int timeBetweenChecks = 100; //1/10 second
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
			public void run() {
		        if (endAct) return;
		        if (!swipeleft) //if user hasn't done action 
		        	checkIfSwipeLeft(); //run again in 1/10 second
		        else{//if done
		        	mAnimation7.stop();
			        mSwipeArrowLeft.setVisibility(View.INVISIBLE);
			        
			        mLeftWords.setVisibility(View.INVISIBLE);	
	                
			        //update character box for boomerang tutorial
			        View characterBox = findViewById(R.id.boomerang_tutorial2);
					ImageView helpImage = (ImageView) characterBox; //get boomerang animation from XML
					helpImage.setImageResource(R.anim.fight_boomerang_tutorial2);
					int h = (int) Math.round(height*0.247); //max height		
					int w = (int) Math.round(width*0.319); //max width
					int l = (int) Math.round(width*0.265);
					int r = (int) Math.round(width*0.4166);
					int b = (int) Math.round(height*0.21825);
					int t = (int) Math.round(height*0.5375);
					helpImage.setPadding(l, t, r, b);
					helpImage.setMinimumHeight(h);
					helpImage.setMinimumWidth(w);
					
					mAnimation16 = (AnimationDrawable) helpImage.getDrawable(); //get boomerang animation from XML file	    	
					mBoomerangTutorial.setVisibility(View.INVISIBLE);
					mBoomerangTutorial2.setVisibility(View.VISIBLE);
					boomerangout = true;
					mAnimation16.start();
			        
			        if(mute == false)
			        	sBoomerang_throw_back.start(); //play sound
	                checkIfTutorialBoomerang2Done(mAnimation16); //check if boomerang tutorial2 animation is done
	                
	                //update states
	                tutorialboom = false;
	                tutorialapple = true;
		        }
			}
		}, timeBetweenChecks);
		}

	/**
	 * Polls swiperight every 100 ms for two tutorial stages. In the throw stage it performs the
	 * same throw-back as left2right does for a caught bomb; otherwise it is the first, move stage:
	 * the bomb explodes behind the character and the jump stage starts through resetIdle.
	 */
	private void checkIfSwipeRight() {

		int delay = 100; // wait 100 ms between each check.

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (swiperight == false) {
					checkIfSwipeRight(); // keep polling until the player
											// swipes right
				} else {
					if (tutorialthrow == true) {
						mAnimation7.stop();
						mSwipeArrowRight.setVisibility(View.INVISIBLE);
						mThrowWords.setVisibility(View.INVISIBLE);
						mAnimation12.stop();
						bombcaught = false;
						bombout = false;
						if (mute == false) {
							sBomb_throw_back.start();
						}

						ImageView character = (ImageView) findViewById(R.id.char_throw);
						character.setImageResource(R.anim.fight_char_throw);
						int charh = (int) Math.round(height * .226875);
						int charw = (int) Math.round(width * .3016);
						int paddingLeft = (int) Math.round(width * .26041);
						int paddingRight = (int) Math.round(width * .397916);
						int paddingBottom = (int) Math.round(height * .225);
						int paddingTop = (int) Math.round(height * .53125);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation5 = (AnimationDrawable) character
								.getDrawable();
						mCharThrow.setVisibility(View.VISIBLE);
						mCharBombcatch.setVisibility(View.INVISIBLE);
						mAnimation5.start();
						checkIfThrowBackDone(mAnimation5);

						ImageView character2 = (ImageView) findViewById(R.id.char_idle);
						character2.setImageResource(R.anim.fight_char_idle);
						int charh2 = (int) Math.round(height * .246875);
						int charw2 = (int) Math.round(width * .15625);
						int paddingLeft2 = (int) Math.round(width * .26041);
						int paddingRight2 = (int) Math.round(width * .5833);
						int paddingBottom2 = (int) Math.round(height * .225);
						int paddingTop2 = (int) Math.round(height * .53125);
						character2.setPadding(paddingLeft2, paddingTop2,
								paddingRight2, paddingBottom2);
						character2.setMinimumHeight(charh2);
						character2.setMinimumWidth(charw2);
						mAnimation = (AnimationDrawable) character2
								.getDrawable();
						mCharIdle.setVisibility(View.VISIBLE);
						mAnimation.start();
						idle = true;

						tutorialthrow = false;
						// tutorialarrow makes the resetIdle call at the end of the enemy's hit
						// start the scripted arrow.
						tutorialarrow = true;

					} else {
						mAnimation7.stop();
						mSwipeArrowRight.setVisibility(View.INVISIBLE);
						mRightWords.setVisibility(View.INVISIBLE);
						ImageView character = (ImageView) findViewById(R.id.explode);
						character.setImageResource(R.anim.fight_explode);
						int charh = (int) Math.round(height * .2125);
						int charw = (int) Math.round(width * .1375);
						int paddingLeft = (int) Math.round(width * .1775);
						int paddingRight = (int) Math.round(width * .6916);
						int paddingBottom = (int) Math.round(height * .159375);
						int paddingTop = (int) Math.round(height * .6375);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation6 = (AnimationDrawable) character
								.getDrawable();
						mExplode.setVisibility(View.VISIBLE);
						mBomb.setVisibility(View.INVISIBLE);
						mAnimation6.start();
						checkIfExplodeDone(mAnimation6);
						if (mute == false) {
							sExpl.start();
						}
						// explode is set without checkDamage, so this explosion costs no heart.
						explode = true;
						tutorialmove = false;
						tutorialjump = true;
						// idlereset is still armed from the bomb launch, since checkIfThrowDone
						// skipped resetIdle during tutorialmove, so this call acts.
						resetIdle();
					}
				}
			}

		}, delay);
	}

	/**
	 * Runs 100 ms after being called and acts only if idlereset is armed, clearing it first. It
	 * may drop an apple, then either starts the scripted wind-up of the current tutorial stage or
	 * rolls fightnum: 1 bomb, 2 boomerang, 3 arrow. Each wind-up goes to checkIfThrowDone, which
	 * launches the projectile when it ends.
	 */
	private void resetIdle() {
		int delay = 100; // wait 100 ms before resetting.

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (idlereset == true) {
					idlereset = false;
					Random rnd = new Random();
					// healthnum 1..10; rolls of 6 to 10, half of them, drop an apple once the
					// tutorial is done.
					healthnum = rnd.nextInt((maxdia - mindia) + 1) + mindia;
					if (healthnum >= 6 && tutorialdone == true) {
						ImageView character = (ImageView) findViewById(R.id.apple);
						character.setImageResource(R.anim.fight_apple);
						int charh = (int) Math.round(height * .09375);
						int charw = (int) Math.round(width * .0625);
						int paddingLeft = (int) Math.round(width * .279);
						int paddingRight = (int) Math.round(width * .658);
						int paddingBottom = (int) Math.round(height * .6875);
						int paddingTop = (int) Math.round(height * .21875);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mApple.setVisibility(View.VISIBLE);
						mAnimation20 = (AnimationDrawable) character
								.getDrawable();
						mAnimation20.start();
						checkIfAppleDone(mAnimation20);
						appleout = true;
					}
					// Scripted wind-ups for the jump, arrow and boomerang stages come before the
					// random pick, in that order.
					if (tutorialjump == true) {
						mAnimation2.stop();
						ImageView character = (ImageView) findViewById(R.id.enemy_throw);
						character.setImageResource(R.anim.fight_enemy_throw2);
						int charh = (int) Math.round(height * .184375);
						int charw = (int) Math.round(width * .16666);
						int paddingLeft = (int) Math.round(width * .575);
						int paddingRight = (int) Math.round(width * .2583);
						int paddingBottom = (int) Math.round(height * .215625);
						int paddingTop = (int) Math.round(height * .6);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation4 = (AnimationDrawable) character
								.getDrawable();
						mEnemyThrow.setVisibility(View.VISIBLE);
						mEnemyIdle.setVisibility(View.INVISIBLE);
						mEnemyHit.setVisibility(View.INVISIBLE);
						mEnemyCatch.setVisibility(View.INVISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mAnimation4.start();
						nextbombatk = true;
						checkIfThrowDone(mAnimation4);
					} else if (tutorialarrow == true) {
						mAnimation2.stop();
						ImageView character = (ImageView) findViewById(R.id.enemy_shoot);
						character.setImageResource(R.anim.fight_enemy_shoot2);
						int charh = (int) Math.round(height * .184375);
						int charw = (int) Math.round(width * .16666);
						int paddingLeft = (int) Math.round(width * .575);
						int paddingRight = (int) Math.round(width * .2583);
						int paddingBottom = (int) Math.round(height * .215625);
						int paddingTop = (int) Math.round(height * .6);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation4 = (AnimationDrawable) character
								.getDrawable();
						mEnemyShoot.setVisibility(View.VISIBLE);
						mEnemyIdle.setVisibility(View.INVISIBLE);
						mEnemyHit.setVisibility(View.INVISIBLE);
						mEnemyCatch.setVisibility(View.INVISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mAnimation4.start();
						// nextbombatk is set in the arrow tutorial too, but checkIfThrowDone tests
						// tutorialarrow first.
						nextbombatk = true;
						checkIfThrowDone(mAnimation4);
					} else if (tutorialboom == true) {
						mAnimation2.stop();
						ImageView character = (ImageView) findViewById(R.id.enemy_boom);
						character.setImageResource(R.anim.fight_enemy_boom2);
						int charh = (int) Math.round(height * .184375);
						int charw = (int) Math.round(width * .16666);
						int paddingLeft = (int) Math.round(width * .575);
						int paddingRight = (int) Math.round(width * .2583);
						int paddingBottom = (int) Math.round(height * .215625);
						int paddingTop = (int) Math.round(height * .6);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation4 = (AnimationDrawable) character
								.getDrawable();
						mEnemyBoom.setVisibility(View.VISIBLE);
						mEnemyIdle.setVisibility(View.INVISIBLE);
						mEnemyHit.setVisibility(View.INVISIBLE);
						mEnemyCatch.setVisibility(View.INVISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mAnimation4.start();
						checkIfThrowDone(mAnimation4);
					} else {
						// The roll is stored in the next* flags for checkIfThrowDone, one set and
						// the others cleared.
						Random rnd2 = new Random();
						fightnum = rnd2.nextInt((max - min) + 1) + min;
						if (fightnum == 1) {
							nextbombatk = true;
							nextarrowatk = false;
							nextboomerangatk = false;
							mAnimation2.stop();
							ImageView character = (ImageView) findViewById(R.id.enemy_throw);
							// Above a score of 60 the wind-ups switch to the third set of images;
							// at 61 a bomb wind-up uses fight_enemy_throw3.
							if (score <= 60) {
								character
										.setImageResource(R.anim.fight_enemy_throw);
							} else {
								character
										.setImageResource(R.anim.fight_enemy_throw3);
							}
							int charh = (int) Math.round(height * .184375);
							int charw = (int) Math.round(width * .16666);
							int paddingLeft = (int) Math.round(width * .575);
							int paddingRight = (int) Math.round(width * .2583);
							int paddingBottom = (int) Math
									.round(height * .215625);
							int paddingTop = (int) Math.round(height * .6);
							character.setPadding(paddingLeft, paddingTop,
									paddingRight, paddingBottom);
							character.setMinimumHeight(charh);
							character.setMinimumWidth(charw);
							mAnimation4 = (AnimationDrawable) character
									.getDrawable();
							mEnemyThrow.setVisibility(View.VISIBLE);
							mEnemyIdle.setVisibility(View.INVISIBLE);
							mEnemyHit.setVisibility(View.INVISIBLE);
							mEnemyCatch.setVisibility(View.INVISIBLE);
							mEnemyBoomHit.setVisibility(View.INVISIBLE);
							mAnimation4.start();
							checkIfThrowDone(mAnimation4);
						} else if (fightnum == 3) {
							nextarrowatk = true;
							nextbombatk = false;
							nextboomerangatk = false;
							mAnimation2.stop();
							ImageView character = (ImageView) findViewById(R.id.enemy_shoot);
							if (score <= 60) {
								character
										.setImageResource(R.anim.fight_enemy_shoot);
							} else {
								character
										.setImageResource(R.anim.fight_enemy_shoot3);
							}
							int charh = (int) Math.round(height * .184375);
							int charw = (int) Math.round(width * .16666);
							int paddingLeft = (int) Math.round(width * .575);
							int paddingRight = (int) Math.round(width * .2583);
							int paddingBottom = (int) Math
									.round(height * .215625);
							int paddingTop = (int) Math.round(height * .6);
							character.setPadding(paddingLeft, paddingTop,
									paddingRight, paddingBottom);
							character.setMinimumHeight(charh);
							character.setMinimumWidth(charw);
							// The arrow and boomerang wind-ups are held in mAnimation13 and
							// mAnimation14 rather than mAnimation4.
							mAnimation13 = (AnimationDrawable) character
									.getDrawable();
							mEnemyShoot.setVisibility(View.VISIBLE);
							mEnemyIdle.setVisibility(View.INVISIBLE);
							mEnemyHit.setVisibility(View.INVISIBLE);
							mEnemyCatch.setVisibility(View.INVISIBLE);
							mEnemyBoomHit.setVisibility(View.INVISIBLE);
							mAnimation13.start();
							checkIfThrowDone(mAnimation13);
						} else if (fightnum == 2) {
							nextboomerangatk = true;
							nextbombatk = false;
							nextarrowatk = false;
							mAnimation2.stop();
							ImageView character = (ImageView) findViewById(R.id.enemy_boom);
							if (score <= 60) {
								character
										.setImageResource(R.anim.fight_enemy_boom);
							} else {
								character
										.setImageResource(R.anim.fight_enemy_boom3);
							}
							int charh = (int) Math.round(height * .184375);
							int charw = (int) Math.round(width * .16666);
							int paddingLeft = (int) Math.round(width * .575);
							int paddingRight = (int) Math.round(width * .2583);
							int paddingBottom = (int) Math
									.round(height * .215625);
							int paddingTop = (int) Math.round(height * .6);
							character.setPadding(paddingLeft, paddingTop,
									paddingRight, paddingBottom);
							character.setMinimumHeight(charh);
							character.setMinimumWidth(charw);
							mAnimation14 = (AnimationDrawable) character
									.getDrawable();
							mEnemyBoom.setVisibility(View.VISIBLE);
							mEnemyIdle.setVisibility(View.INVISIBLE);
							mEnemyHit.setVisibility(View.INVISIBLE);
							mEnemyCatch.setVisibility(View.INVISIBLE);
							mEnemyBoomHit.setVisibility(View.INVISIBLE);
							mAnimation14.start();
							checkIfThrowDone(mAnimation14);
						}

					}

				}
			}

		}, delay);
	}

    
	/**
	 * When the scripted boomerang's outward animation ends, shows the left-swipe arrow and caption
	 * and polls for the swipe. Unlike checkBoomerangDistance, this flight has no hit test.
	 */
	private void checkIfTutorialBoomerangDone(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if the animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialBoomerangDone(drawable);
			  } else {
				  //show left arrow
				  ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_left_arrow);
				  canvasImage.setImageResource(R.anim.swipe_left_arrow);
				  int h = (int) Math.round(height * 0.0906);
				  int w = (int) Math.round(width * 0.1979);
				  int l = (int) Math.round(width * 0.401);
				  int r = (int) Math.round(width * 0.401);
				  int b = (int) Math.round(height * 0.4546);
				  int t = (int) Math.round(height * 0.4546);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
				  mAnimation7 = (AnimationDrawable) canvasImage.getDrawable();
				  mSwipeArrowLeft.setVisibility(View.VISIBLE);
				  mAnimation7.start();
				  
				  //show black left tab
				  canvasImage = (ImageView) findViewById(R.id.tutorial_left);
				  canvasImage.setImageResource(R.drawable.tutorial_swipe_left);
				  h = (int) Math.round(height * 0.075);
				  w = (int) Math.round(width * 0.9688);
				  l = (int) Math.round(width * 0.0145);
				  r = (int) Math.round(width * 0.0145);
				  b = (int) Math.round(height * 0.028);
				  t = (int) Math.round(height * 0.8969);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
				  
			      mLeftWords.setVisibility(View.VISIBLE);
				  
				  checkIfSwipeLeft();
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * When the returning tutorial boomerang finishes, forces the dodged outcome and plays the
	 * enemy catch, so checkBoomerangAway shows the enemy struck for +2 and, with tutorialapple
	 * set, checkIfEnemyHitDone opens the apple stage.
	 */
	private void checkIfTutorialBoomerang2Done(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if the animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialBoomerang2Done(drawable);
			  } else {
				  // dodgedboomerang is forced true whatever the player did.
				  dodgedboomerang = true;
				  
				  boomhurtonce = false;
				  boomerangatk = false;
				  
				  mAnimation2.stop();
				  mAnimation4.stop();
				  
				  //catch the boomerang
				  ImageView canvasImage = (ImageView) findViewById(R.id.enemy_catch);
				  canvasImage.setImageResource(R.anim.fight_boomerang4);
				  int h = (int) Math.round(height * 0.184375);
				  int w = (int) Math.round(width * 0.16666);
				  int l = (int) Math.round(width * 0.575);
				  int r = (int) Math.round(width * 0.2583);
				  int b = (int) Math.round(height * 0.215625);
				  int t = (int) Math.round(height * 0.6);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
				  mAnimation14 = (AnimationDrawable) canvasImage.getDrawable();
				  
				  mBoomerang.setVisibility(View.INVISIBLE);
				  mEnemyIdle.setVisibility(View.INVISIBLE);
				  mEnemyThrow.setVisibility(View.INVISIBLE);
				  mEnemyBoom.setVisibility(View.INVISIBLE);
				  mEnemyShoot.setVisibility(View.INVISIBLE);
				  mBoomerangTutorial2.setVisibility(View.INVISIBLE);
				  
				  mEnemyCatch.setVisibility(View.VISIBLE);
				  mAnimation14.start();
				  
				  checkBoomerangAway(mAnimation14);
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * When the scripted arrow animation ends, shows the up arrow and caption, clears swipeup,
	 * which is still true from the jump stage, and polls for a new swipe up.
	 */
	private void checkIfTutorialArrowDone(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if arrow attack animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialArrowDone(drawable);
			  } else {
				  //show up arrow
				  ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_up_arrow);
				  canvasImage.setImageResource(R.anim.swipe_up_arrow);
				  int h = (int) Math.round(height * 0.2968);
				  int w = (int) Math.round(width * 0.0604);
				  int l = (int) Math.round(width * 0.4698);
				  int r = (int) Math.round(width * 0.4698);
				  int b = (int) Math.round(height * 0.3516);
				  int t = (int) Math.round(height * 0.3516);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
				  mAnimation9 = (AnimationDrawable) canvasImage.getDrawable();
				  mSwipeArrowUp.setVisibility(View.VISIBLE);
				  mAnimation9.start();
				  
				  //show black up tab
				  canvasImage = (ImageView) findViewById(R.id.tutorial_up);
				  canvasImage.setImageResource(R.drawable.tutorial_swipe_up);
				  h = (int) Math.round(height * 0.075);
				  w = (int) Math.round(width * 0.9688);
				  l = (int) Math.round(width * 0.0145);
				  r = (int) Math.round(width * 0.0145);
				  b = (int) Math.round(height * 0.028);
				  t = (int) Math.round(height * 0.8969);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
			      
			      mUpWords.setVisibility(View.VISIBLE);
			      swipeup = false;
				  
				  checkIfSwipeUp();
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * When the arrow's second half ends, hides it, clears arrowatk so right swipes work again and
	 * calls resetIdle, which idlereset still armed from the scripted launch lets act, starting the
	 * boomerang stage.
	 */
	private void checkIfTutorialArrow2Done(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if arrow attack animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialArrow2Done(drawable);
			  } else {

				mArrowTutorial2.setVisibility(View.INVISIBLE);
				arrowatk = false;
				
				resetIdle();
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * When the scripted bomb's first half ends, shows the swipe-up prompt and sets uptutorial,
	 * which makes bottom2top play the half jump.
	 */
	private void checkIfTutorialBombDone(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if the animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialBombDone(drawable);
			  } else {
				  //show up arrow
				  ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_up_arrow);
				  canvasImage.setImageResource(R.anim.swipe_up_arrow);
				  int h = (int) Math.round(height * 0.2968);
				  int w = (int) Math.round(width * 0.0604);
				  int l = (int) Math.round(width * 0.4698);
				  int r = (int) Math.round(width * 0.4698);
				  int b = (int) Math.round(height * 0.3516);
				  int t = (int) Math.round(height * 0.3516);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
				  mAnimation9 = (AnimationDrawable) canvasImage.getDrawable();
				  mSwipeArrowUp.setVisibility(View.VISIBLE);
				  mAnimation9.start();
				  
				  //show black up tab
				  canvasImage = (ImageView) findViewById(R.id.tutorial_up);
				  canvasImage.setImageResource(R.drawable.tutorial_swipe_up);
				  h = (int) Math.round(height * 0.075);
				  w = (int) Math.round(width * 0.9688);
				  l = (int) Math.round(width * 0.0145);
				  r = (int) Math.round(width * 0.0145);
				  b = (int) Math.round(height * 0.028);
				  t = (int) Math.round(height * 0.8969);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
			      
			      mUpWords.setVisibility(View.VISIBLE);
			      
				  uptutorial = true;
				  checkIfSwipeUp();
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * After the bomb animation ends, keeps polling every 300 ms until inAir is true, and only then
	 * shows the tap prompt. While inAir stays false it polls until the screen ends.
	 */
	private void checkIfTutorialBomb2Done(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if the animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialBomb2Done(drawable);
			  } else {
				//only bring up the tap tutorial while in mid-air, otherwise keep checking
				if (inAir) {
					//show tap animation
					ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_tap_anim);
					canvasImage.setImageResource(R.anim.tutorial_tap_anim);
					int h = (int) Math.round(height * 0.328);
					int w = (int) Math.round(width * 0.2625);
					int l = (int) Math.round(width * 0.3729);
					int r = (int) Math.round(width * 0.3667);
					int b = (int) Math.round(height * 0.3469);
					int t = (int) Math.round(height * 0.325);
				    canvasImage.setPadding(l, t, r, b);
				    canvasImage.setMinimumHeight(h);
				    canvasImage.setMinimumWidth(w);
					mAnimation11 = (AnimationDrawable) canvasImage.getDrawable();
					mTap.setVisibility(View.VISIBLE);
					mAnimation11.start();
					
					//show black tap tab
					canvasImage = (ImageView) findViewById(R.id.tutorial_tap);
					canvasImage.setImageResource(R.drawable.tutorial_tap);
					h = (int) Math.round(height * 0.075);
					w = (int) Math.round(width * 0.9688);
					l = (int) Math.round(width * 0.0145);
					r = (int) Math.round(width * 0.0145);
					b = (int) Math.round(height * 0.028);
					t = (int) Math.round(height * 0.8969);
				    canvasImage.setPadding(l, t, r, b);
				    canvasImage.setMinimumHeight(h);
				    canvasImage.setMinimumWidth(w);
				      
				    mTapWords.setVisibility(View.VISIBLE);
				      
					taptutorial = true;
					
					checkIfTap();
				   
				    // Cleared so later jumps end in idle through checkIfMoveDone; swipeup stays
				    // true.
				    jumptutorialonce = false;
					
				} else {
					checkIfTutorialBomb2Done(drawable);
				}

			  }
		  }
		}, timeBetweenChecks);
	}

	
	/**
	 * Follows a launched bomb every 300 ms. At its last frame: in the move tutorial the
	 * swipe-right prompt appears instead of an explosion; otherwise, if the bomb attack is still
	 * on, the bomb explodes and checkDamage starts. A caught bomb's animation was stopped in
	 * checkBombDistance, so it does not reach this point.
	 */
	private void checkIfBombDone(final AnimationDrawable drawable) {
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  if (endAct) return;
			  //if bomb attack animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfBombDone(drawable);
			  } else {
				  // From here on taps no longer test the bomb's frames.
				  bombout = false;
				
					if (tutorialmove) {
						ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_right_arrow);
						canvasImage.setImageResource(R.anim.swipe_right_arrow);
						int h = (int) Math.round(height * 0.0906);
						int w = (int) Math.round(width * 0.1979);
						int l = (int) Math.round(width * 0.401);
						int r = (int) Math.round(width * 0.401);
						int b = (int) Math.round(height * 0.4546);
						int t = (int) Math.round(height * 0.4546);
					    canvasImage.setPadding(l, t, r, b);
					    canvasImage.setMinimumHeight(h);
					    canvasImage.setMinimumWidth(w);
						mAnimation7 = (AnimationDrawable) canvasImage.getDrawable();
						mSwipeArrowRight.setVisibility(View.VISIBLE);
						mAnimation7.start();
						
						//show black right tab
						canvasImage = (ImageView) findViewById(R.id.tutorial_right);
						canvasImage.setImageResource(R.drawable.tutorial_swipe_right);
						h = (int) Math.round(height * 0.075);
						w = (int) Math.round(width * 0.9688);
						l = (int) Math.round(width * 0.0145);
						r = (int) Math.round(width * 0.0145);
						b = (int) Math.round(height * 0.028);
						t = (int) Math.round(height * 0.8969);
					    canvasImage.setPadding(l, t, r, b);
					    canvasImage.setMinimumHeight(h);
					    canvasImage.setMinimumWidth(w);
						  
						mRightWords.setVisibility(View.VISIBLE);
	 					righttutorial = true;
						// righttutorial makes the walk in left2right also set swiperight.
						checkIfSwipeRight();
					
					} else if (bombatk) {
						//change the look to the explosion and start animation
						if (!mute) {
							sExpl.start();
						}
						ImageView canvasImage = (ImageView) findViewById(R.id.explode);
						canvasImage.setImageResource(R.anim.fight_explode);
						int h = (int) Math.round(height * 0.2125);
						int w = (int) Math.round(width * 0.1375);
						int l = (int) Math.round(width * 0.1775);
						int r = (int) Math.round(width * 0.6916);
						int b = (int) Math.round(height * 0.159375);
						int t = (int) Math.round(height * 0.6375);
					    canvasImage.setPadding(l, t, r, b);
					    canvasImage.setMinimumHeight(h);
					    canvasImage.setMinimumWidth(w);
						mAnimation6 = (AnimationDrawable) canvasImage.getDrawable();
						mExplode.setVisibility(View.VISIBLE);
						mBomb.setVisibility(View.INVISIBLE);
						mAnimation6.start();
					
						checkIfExplodeDone(mAnimation6);
						// explode is set after the explosion poll is queued; checkDamage first
						// runs 100 ms later.
						explode = true;
						checkDamage();
					
					}


			  }
		  }
		}, timeBetweenChecks);
	}
    
 
		
//---------------------------------------------THROW BACK ANIMATION-----------------------------------------------------		

	private void checkIfThrowBackDone(final AnimationDrawable c)
	{
		// After the throw-back animation ends: explosion over the enemy, the enemy's hit
		// animation, a +1 popup, a random taunt, and one point unless the game-over screen is up.
		// checkIfEnemyHitDone then clears the attack state and calls resetIdle, or sets up the
		// apple stage in that tutorial step.
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable(){
		public void run(){
			if (endAct) return;
			if (c.getCurrent() != c.getFrame(c.getNumberOfFrames() - 1)){
				checkIfThrowBackDone(c);
				}
			else{
				// ---------------------------------------this is the EXPLODE animation------------------------------------------------------
				if (!mute){
				sExpl.start();}
				ImageView canvasImage = (ImageView) findViewById(R.id.explode2);
				canvasImage.setImageResource(R.anim.fight_explode);
			    
			    int h = (int)Math.round(height*.2125);
			    int w = (int)Math.round(width*.1375);
			    // This explosion sits at left 0.51041 of the width, over the enemy, whereas
			    // checkBombHoldTime draws one at 0.21041.
			    int l = (int)Math.round(width*.51041);
			    int r = (int)Math.round(width*.35);
			    int b = (int)Math.round(height*.159375);
			    int t = (int)Math.round(height*.6375);
			    canvasImage.setPadding(l, t, r, b);
			    canvasImage.setMinimumHeight(h);
			    canvasImage.setMinimumWidth(w);
			    
				mAnimation5 = (AnimationDrawable) canvasImage.getDrawable();
				mExplode2.setVisibility(View.VISIBLE);
				mCharThrow.setVisibility(View.INVISIBLE);
				mAnimation5.start();
				checkIfExplode2Done(mAnimation5);
				// Both enemy idle and wind-up animations are stopped before mAnimation4 takes over
				// the hit animation.
				mAnimation2.stop();
				mAnimation4.stop();
				
				//----------------------------------------------ENEMY hit animation-----------------------------------------------------------
				
				ImageView canvasImage5 = (ImageView) findViewById(R.id.enemy_hits);
				canvasImage5.setImageResource(R.anim.fight_enemy_hit);
				
			    int h3 = (int)Math.round(height*.184375);
			    int w3 = (int)Math.round(width*.16666);
			    int l3 = (int)Math.round(width*.575);
			    int r3 = (int)Math.round(width*.2583);
			    int b3 = (int)Math.round(height*.215625);
			    int t3 = (int)Math.round(height*.6);
			    canvasImage5.setPadding(l3, t3, r3, b3);
			    canvasImage5.setMinimumHeight(h3);
			    canvasImage5.setMinimumWidth(w3);
			    
				mAnimation4 = (AnimationDrawable) canvasImage5.getDrawable();
				mEnemyHit.setVisibility(View.VISIBLE);
				mEnemyIdle.setVisibility(View.INVISIBLE);
				mEnemyThrow.setVisibility(View.INVISIBLE);
				mEnemyBoom.setVisibility(View.INVISIBLE);
				mEnemyShoot.setVisibility(View.INVISIBLE);
				mAnimation4.start();
				checkIfEnemyHitDone(mAnimation4);
				
				//----------------------------------------POINT ANIMATION-------------------------------------------------
				ImageView canvasImage2 = (ImageView) findViewById(R.id.points_plus);
				canvasImage2.setImageResource(R.anim.plus_one);
				
			    int h2 = (int)Math.round(height*.331);
			    int w2 = (int)Math.round(width*.117);
			    int l2 = (int)Math.round(width*.554);
			    int r2 = (int)Math.round(width*.329);
			    int b2 = (int)Math.round(height*.25);
			    int t2 = (int)Math.round(height*.419);
			    canvasImage2.setPadding(l2, t2, r2, b2);
			    canvasImage2.setMinimumHeight(h2);
			    canvasImage2.setMinimumWidth(w2);
			    
				mAnimation18 = (AnimationDrawable) canvasImage2.getDrawable();
				mPointsPlus.setVisibility(View.VISIBLE);
				mAnimation18.start();
				checkIfPointsDone(mAnimation18);
				
				Random random = new Random();
				// dialognum 1..10: 4 to 7, four values, shows random03; 8 to 10 shows random02; 1
				// to 3 shows nothing.
				dialognum = random.nextInt(maxdia - mindia + 1) + mindia;
				 
				if (dialognum >=4 && dialognum <=7){
					//------------------------------------------------enemy dialog 03----------------------------------------------------------------
					
					ImageView canvasImage8 = (ImageView) findViewById(R.id.enemy_dialog);
					canvasImage8.setImageResource(R.anim.enemy_dialog_random03);
					
				    int h5 = (int)Math.round(height*.331);
				    int w5 = (int)Math.round(width*.266);
				    int l5 = (int)Math.round(width*.581);
				    int r5 = (int)Math.round(width*.152);
				    int b5 = (int)Math.round(height*.25);
				    int t5 = (int)Math.round(height*.419);
				    canvasImage8.setPadding(l5, t5, r5, b5);
				    canvasImage8.setMinimumHeight(h5);
				    canvasImage8.setMinimumWidth(w5);
				    
					mAnimation17 = (AnimationDrawable) canvasImage8.getDrawable();
					mEnemyDialog.setVisibility(View.VISIBLE);
					mAnimation17.start();
					checkIfDialogDone(mAnimation17);
				}
				else if (dialognum >7){
					//------------------------------------------------enemy dialog 02----------------------------------------------------------------
					
					ImageView canvasImage8 = (ImageView) findViewById(R.id.enemy_dialog);
					canvasImage8.setImageResource(R.anim.enemy_dialog_random02);
					
				    int h5 = (int)Math.round(height*.331);
				    int w5 = (int)Math.round(width*.266);
				    int l5 = (int)Math.round(width*.581);
				    int r5 = (int)Math.round(width*.152);
				    int b5 = (int)Math.round(height*.25);
				    int t5 = (int)Math.round(height*.419);
				    canvasImage8.setPadding(l5, t5, r5, b5);
				    canvasImage8.setMinimumHeight(h5);
				    canvasImage8.setMinimumWidth(w5);
				    
					mAnimation17 = (AnimationDrawable) canvasImage8.getDrawable();
					mEnemyDialog.setVisibility(View.VISIBLE);
					mAnimation17.start();
					checkIfDialogDone(mAnimation17);
				}
				
				if (!reset){
					score = score+1;
					checkScore();
				}
				// When mTutorialJustFinished is set, the tutorial prompt flags are cleared once
				// and the flag clears itself.
				if(mTutorialJustFinished) {
					mTutorialJustFinished = false;
					uptutorial = false;
					righttutorial = false;
					taptutorial = false;
					swipeup = false;
			    }
				
			}
		}}, timeBetweenChecks);
	}
	
	//---------------------------------------------------Lose health/Game over/ reset screen-----------------


private void checkHealth() {
	// Runs 100 ms after being called and reads health then. With gainhealth set it only redraws
	// the bar for 3 or 2 hearts, health having been raised by onclick. Otherwise it is one hit: 3
	// becomes 2, 2 becomes 1, and at 1 the game ends, with the high score saved if beaten, a
	// single leaderboard submission, an empty bar, the game-over image and the reset or quit
	// caption.
	int timeBetweenChecks = 100;
	Handler h = new Handler();
	h.postDelayed(new Runnable() {
		public void run()
		{
            if (gainhealth){
            	if (health == 3){
            		ImageView canvasImage3 = (ImageView) findViewById(R.id.health_bar);
        			canvasImage3.setImageResource(R.drawable.health_full);

        			int h3 = (int)Math.round(height*.15);
        		    int w3 = (int)Math.round(width*.2979);
        		    int l3 = (int)Math.round(width*.0);
        		    int r3 = (int)Math.round(width*.702);
        		    int b3 = (int)Math.round(height*.85);
        		    int t3 = (int)Math.round(height*.0);
        		    canvasImage3.setPadding(l3, t3, r3, b3);
        		    canvasImage3.setMinimumHeight(h3);
        		    canvasImage3.setMinimumWidth(w3);

        			mHealth.setVisibility(View.VISIBLE);
            		
            	}
            	
            	else if (health == 2){
            		ImageView canvasImage3 = (ImageView) findViewById(R.id.health_bar);
        			canvasImage3.setImageResource(R.drawable.health_two);

        			int h3 = (int)Math.round(height*.15);
        		    int w3 = (int)Math.round(width*.2979);
        		    int l3 = (int)Math.round(width*.0);
        		    int r3 = (int)Math.round(width*.702);
        		    int b3 = (int)Math.round(height*.85);
        		    int t3 = (int)Math.round(height*.0);
        		    canvasImage3.setPadding(l3, t3, r3, b3);
        		    canvasImage3.setMinimumHeight(h3);
        		    canvasImage3.setMinimumWidth(w3);

        			mHealth.setVisibility(View.VISIBLE);
            	}
            	gainhealth = false;
            }
            
            
            else if (health == 3){
				
				ImageView canvasImage3 = (ImageView) findViewById(R.id.health_bar);
				canvasImage3.setImageResource(R.drawable.health_two);

				int h3 = (int)Math.round(height*.15);
			    int w3 = (int)Math.round(width*.2979);
			    int l3 = (int)Math.round(width*.0);
			    int r3 = (int)Math.round(width*.702);
			    int b3 = (int)Math.round(height*.85);
			    int t3 = (int)Math.round(height*.0);
			    canvasImage3.setPadding(l3, t3, r3, b3);
			    canvasImage3.setMinimumHeight(h3);
			    canvasImage3.setMinimumWidth(w3);

				mHealth.setVisibility(View.VISIBLE);

				health = 2;
				// justHit is set here as well as by each caller, so hits arriving before the hit
				// animation ends cost nothing.
				hurtonce = true;
				justHit = true;
			}
			else if (health == 2){
				ImageView canvasImage3 = (ImageView) findViewById(R.id.health_bar);
				canvasImage3.setImageResource(R.drawable.health_one);

				int h3 = (int)Math.round(height*.15);
			    int w3 = (int)Math.round(width*.2979);
			    int l3 = (int)Math.round(width*.0);
			    int r3 = (int)Math.round(width*.702);
			    int b3 = (int)Math.round(height*.85);
			    int t3 = (int)Math.round(height*.0);
			    canvasImage3.setPadding(l3, t3, r3, b3);
			    canvasImage3.setMinimumHeight(h3);
			    canvasImage3.setMinimumWidth(w3);

				mHealth.setVisibility(View.VISIBLE);

				health = 1;
				justHit = true;
			}
			else if (health == 1){
				if (!mute){
					if (!gameoverSoundonce){
			sGameover.start();
			gameoverSoundonce=true;}
				}   
				// With a stored best n of 12, a score of 15 is written and may be submitted; a
				// score of 12 or less leaves the stored value.
				SharedPreferences prefs = getSharedPreferences(
						PreferenceConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);

				mPrefsEditor = prefs.edit();
				
				int n = prefs.getInt(PreferenceConstants.PLAYER_HIGHSCORE, 0);
				

				
				if (score>n){
				mPrefsEditor.putInt(PreferenceConstants.PLAYER_HIGHSCORE, score);
				
				}
				mPrefsEditor.commit();
				
				// Submits only when online, once the leaderboard has arrived, not yet submitted
				// this game, and above the previous stored best.
				if (haveNetworkConnection() && leaderboard != null && !scoresubmit){
				if (score>n){
				leaderboard.submitScore(score);
				scoresubmit = true;}
				}
				ImageView canvasImage3 = (ImageView) findViewById(R.id.health_bar);
				canvasImage3.setImageResource(R.drawable.health_none);

				int h3 = (int)Math.round(height*.15);
			    int w3 = (int)Math.round(width*.2979);
			    int l3 = (int)Math.round(width*.0);
			    int r3 = (int)Math.round(width*.702);
			    int b3 = (int)Math.round(height*.85);
			    int t3 = (int)Math.round(height*.0);
			    canvasImage3.setPadding(l3, t3, r3, b3);
			    canvasImage3.setMinimumHeight(h3);
			    canvasImage3.setMinimumWidth(w3);

				mHealth.setVisibility(View.VISIBLE);

				
				
				
				ImageView canvasImage4 = (ImageView) findViewById(R.id.lose);
				canvasImage4.setImageResource(R.drawable.game_over);

				int h4 = (int)Math.round(height*.3375);
			    int w4 = (int)Math.round(width*.4436);
			    int l4 = (int)Math.round(width*.2781);
			    int r4 = (int)Math.round(width*.2781);
			    int b4 = (int)Math.round(height*.3313);
			    int t4 = (int)Math.round(height*.3313);
			    canvasImage4.setPadding(l4, t4, r4, b4);
			    canvasImage4.setMinimumHeight(h4);
			    canvasImage4.setMinimumWidth(w4);

				mGameOver.setVisibility(View.VISIBLE);
				
				ImageView canvasImage2 = (ImageView) findViewById(R.id.reset_quit);
				canvasImage2.setImageResource(R.drawable.reset_quit);

				int h2 = (int)Math.round(height*.075);
			    int w2 = (int)Math.round(width*.9688);
			    int l2 = (int)Math.round(width*.0145);
			    int r2 = (int)Math.round(width*.0145);
			    int b2 = (int)Math.round(height*.028);
			    int t2 = (int)Math.round(height*.8969);
			    canvasImage2.setPadding(l2, t2, r2, b2);
			    canvasImage2.setMinimumHeight(h2);
			    canvasImage2.setMinimumWidth(w2);

				mResetWords.setVisibility(View.VISIBLE);
				
				// health stays 1 and reset is set, so taps now restart or quit; any later hit
				// repeats this branch, with the sound held back by gameoverSoundonce and the
				// submission by scoresubmit.
				justHit = true;
				reset = true;
			}
		}}, timeBetweenChecks);
	
}

    // Updates the three score digit images on screen after a short delay and unlocks score achievements.
    private void checkScore() {
        // The work runs 100 ms later and reads score then, so quick repeated calls all draw the
        // latest value. Scores of 1000 or more show only their last three digits, 1234 appearing
        // as 234.
        int delay = 100; // 0.1 seconds.

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                firstdigit = score % 10;
                seconddigit = score % 100;
                thirddigit = score % 1000;

                // The zero image uses bottom 0.8937 and top 0.0187 of the height, matching
                // onCreate; the other ones digits use 0.8938 and 0.0188.
                if (firstdigit == 0) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.zero);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8937);
                    scoretop = (int) Math.round(height * .0187);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 1) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.one);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 2) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.two);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 3) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.three);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 4) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.four);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 5) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.five);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 6) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.six);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 7) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.seven);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 8) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.eight);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 9) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.nine);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .9416);
                    scoreright = (int) Math.round(width * .00);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                }
                // seconddigit is score % 100, so its tens digit is read by range: 47 falls in
                // 40..49 and shows four.
                if (seconddigit < 10) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.zero);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 10) && (seconddigit < 20)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.one);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 20) && (seconddigit < 30)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.two);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 30) && (seconddigit < 40)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.three);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 40) && (seconddigit < 50)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.four);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 50) && (seconddigit < 60)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.five);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 60) && (seconddigit < 70)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.six);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 70) && (seconddigit < 80)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.seven);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 80) && (seconddigit < 90)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.eight);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if (seconddigit >= 90) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.nine);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .8833);
                    scoreright = (int) Math.round(width * .0583);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                }
                // thirddigit is score % 1000, so its hundreds digit is read by range: 247 falls in
                // 200..299 and shows two.
                if (thirddigit < 100) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.zero);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 100) && (thirddigit < 200)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.one);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 200) && (thirddigit < 300)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.two);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 300) && (thirddigit < 400)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.three);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 400) && (thirddigit < 500)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.four);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 500) && (thirddigit < 600)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.five);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 600) && (thirddigit < 700)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.six);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 700) && (thirddigit < 800)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.seven);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 800) && (thirddigit < 900)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.eight);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if (thirddigit >= 900) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.nine);
                    int scoreh;
                    int scorew;
                    int scoreleft;
                    int scoreright;
                    int scorebottom;
                    int scoretop;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scoreleft = (int) Math.round(width * .825);
                    scoreright = (int) Math.round(width * .1166);
                    scorebottom = (int) Math.round(height * .8938);
                    scoretop = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scoreleft, scoretop, scoreright, scorebottom);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                }
                // Every tier that the score has reached is tried: 20, 40 and 100. A score that
                // jumps from below 20 straight to 45 unlocks both the 20 and the 40 entry.
                if (score >= 20) {
                    if (achievements != null) {
                        SwarmAchievement achievement = achievements.get(18242);
                        if (achievement != null) {
                            if (!achievement.unlocked) {
                                achievement.unlock();
                            }
                        }
                    }
                }
                if (score >= 40) {
                    if (achievements != null) {
                        SwarmAchievement achievement = achievements.get(18244);
                        if (achievement != null) {
                            if (!achievement.unlocked) {
                                achievement.unlock();
                            }
                        }
                    }
                }
                if (score >= 100) {
                    if (achievements != null) {
                        SwarmAchievement achievement = achievements.get(18246);
                        if (achievement != null) {
                            if (!achievement.unlocked) {
                                achievement.unlock();
                            }
                        }
                    }
                }
            }
        }, delay);
    }
	
	
	/*
	 * If you hold the bomb too long, it explodes on you
	 * 
	 * Waits for the bomb hold animation to end, then plays the explosion
	 * and the hit animation on the character
	 */
	private void checkBombHoldTime(final AnimationDrawable drawable) {
		// Throwing back first stops this drawable in left2right, and a stopped AnimationDrawable
		// stays on its current frame, so this poll then never reaches the explosion. On the
		// explosion one heart is lost, once through justHit, the character shows the hit animation
		// and movement stays locked until checkIfHitDone.
		int timeBetweenChecks = 300;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					checkBombHoldTime(drawable);
				} else {
					// Explosion on you
					if(!mute) {
						sExpl.start();
					}
					
					//Second explosion animation
					ImageView ival2 = (ImageView) findViewById(R.id.explode2);
					ival2.setImageResource(R.anim.fight_explode);
					
					int eheight2 = (int) Math.round(height*0.2125);
					int ewidth2 = (int) Math.round(width*0.1375);
					// Placed at left 0.21041 of the width, against 0.51041 for the explosion over
					// the enemy in checkIfThrowBackDone.
					int eleft2 = (int) Math.round(width*0.21041);
					int eright2 = (int) Math.round(width*0.64791);
					int ebottom2 = (int) Math.round(height*0.159375);
					int etop2 = (int) Math.round(height*0.6375);
					ival2.setPadding(eleft2, etop2, eright2, ebottom2);
					ival2.setMinimumHeight(eheight2);
					ival2.setMinimumWidth(ewidth2);
					mAnimation5 = (AnimationDrawable) ival2.getDrawable();
					mExplode2.setVisibility(View.VISIBLE);
					mAnimation5.start();
					
					checkIfExplode2Done(mAnimation5);
				
					// justHit keeps this to one heart even if another hit lands during the hit
					// animation.
					if (!justHit) {
						checkHealth();
						justHit = true;
					}
	
					
					//Hit on you
					ImageView ival = (ImageView) findViewById(R.id.char_hit);
					ival.setImageResource(R.anim.fight_char_hit);

					// The local height and width shadow the fields here, so the fields are reached
					// through WoodsFightActivity.this.
					int height = (int) Math.round(WoodsFightActivity.this.height*0.246875);
					int width = (int) Math.round(WoodsFightActivity.this.width*0.15625);
					int left = (int) Math.round(WoodsFightActivity.this.width*0.26041);
					int right = (int) Math.round(WoodsFightActivity.this.width*0.5833);
					int bottom = (int) Math.round(WoodsFightActivity.this.height*0.225);
					int top = (int) Math.round(WoodsFightActivity.this.height*0.53125);
					
					ival.setPadding(left, top, right, bottom);
					ival.setMinimumHeight(height);
					ival.setMinimumWidth(width);
					
					mAnimation = (AnimationDrawable) ival.getDrawable();
					
					mCharBombcatch.setVisibility(View.INVISIBLE);
					mCharHit.setVisibility(View.VISIBLE);
					mAnimation.start();
					
					//For after bomb explodes on you
					noBomb = true;
					
					//Movement locked for hit animation
					movement = false;
					// Clearing bombcaught makes the next right swipe walk again once movement
					// returns.
					bombcaught = false;
					
					checkIfHitDone(mAnimation);
				}
			}
		}, timeBetweenChecks);
		
	}
	
	
	/*
	 * Waits for the bomb explosion animation to end, then hides it
	 * and clears the bomb attack
	 */
	private void checkIfExplodeDone(final AnimationDrawable drawable) {
		// Each poll that finds the explosion unfinished also clears explode, which ends the
		// checkDamage polling; only the first such poll changes anything.
		int timeBetweenChecks = 300;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					explode = false;
					checkIfExplodeDone(drawable);
				} else {
					mExplode.setVisibility(View.INVISIBLE);
					bombatk = false;
				}
			}
		}, timeBetweenChecks);
	}
	
	//Actually gets rid of the explosion animation when explosion animation completes
	private void checkIfExplode2Done(final AnimationDrawable drawable) {
		// Serves both explosions drawn on explode2, over the enemy after a throw-back and by the
		// character when a held bomb goes off; unfinished polls also clear explode.
		int timeBetweenChecks = 300;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					explode = false;
					checkIfExplode2Done(drawable);
				} else {
					mExplode2.setVisibility(View.INVISIBLE);
				}
			}
		}, timeBetweenChecks);
		
	}
	
	
	/*
	 * Waits for the character's hit animation to end, then starts the
	 * idle animation and allows movement again
	 */
	private void checkIfHitDone(final AnimationDrawable drawable) {
		// Polls every 50 ms. Shared by the bomb hit, arrow shot and boomerang hit animations: all
		// three hit sprites are hidden at the end, whichever was shown. Clearing justHit is what
		// lets the next hit cost a heart again.
		int timeBetweenChecks = 50;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					checkIfHitDone(drawable);
				} else {
					movement = true;
					jumping = false;
					walking = false;
					dodge = false;
					idle = true;
					ImageView ival = (ImageView) findViewById(R.id.char_idle);
					ival.setImageResource(R.anim.fight_char_idle);

					int height = (int) Math.round(WoodsFightActivity.this.height*0.246875);
					int width = (int) Math.round(WoodsFightActivity.this.width*0.15625);
					int left = (int) Math.round(WoodsFightActivity.this.width*0.26041);
					int right = (int) Math.round(WoodsFightActivity.this.width*0.5833);
					int bottom = (int) Math.round(WoodsFightActivity.this.height*0.225);
					int top = (int) Math.round(WoodsFightActivity.this.height*0.53125);
					ival.setPadding(left, top, right, bottom);
					ival.setMinimumHeight(height);
					ival.setMinimumWidth(width);
					
					mAnimation = (AnimationDrawable) ival.getDrawable();
					
					mCharHit.setVisibility(View.INVISIBLE);
					mCharShot.setVisibility(View.INVISIBLE);
					mCharBoomHit.setVisibility(View.INVISIBLE);
					mCharIdle.setVisibility(View.VISIBLE);
					mAnimation.start();
					justHit = false;
				}
			}
		}, timeBetweenChecks);
	}
	
	
	/*
	 * Waits for the enemy's hit animation to end
	 * 2 cases:
	 * Apple tutorial: enemy back to idle, shows the apple and the tap tutorial
	 * Otherwise: clears all attack state and resets idle
	 */
	private void checkIfEnemyHitDone(final AnimationDrawable drawable) {
		// Polls every 100 ms. In the apple tutorial, calling checkHealth with gainhealth unset
		// counts as a hit, 3 hearts becoming 2, which leaves health below 3 so the apple tap that
		// follows restores a heart.
		int timeBetweenChecks = 100;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (endAct) return;
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					checkIfEnemyHitDone(drawable);
				} else {
					if (tutorialapple) {
						//Enemy back to idle
						ImageView ival = (ImageView) findViewById(R.id.enemy_idle);
						ival.setImageResource(R.anim.fight_enemy_idle);
	
						int height = (int) Math.round(WoodsFightActivity.this.height*0.184375);
						int width = (int) Math.round(WoodsFightActivity.this.width*0.16666);
						int left = (int) Math.round(WoodsFightActivity.this.width*0.575);
						int right = (int) Math.round(WoodsFightActivity.this.width*0.2583);
						int bottom = (int) Math.round(WoodsFightActivity.this.height*0.215625);
						int top = (int) Math.round(WoodsFightActivity.this.height*0.6);
						ival.setPadding(left, top, right, bottom);
						ival.setMinimumHeight(height);
						ival.setMinimumWidth(width);
						
						mAnimation2 = (AnimationDrawable) ival.getDrawable();
						
						mEnemyIdle.setVisibility(View.VISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mEnemyThrow.setVisibility(View.INVISIBLE);
						mEnemyShoot.setVisibility(View.INVISIBLE);
						mEnemyBoom.setVisibility(View.INVISIBLE);
						mAnimation2.start();
						checkHealth();
						
						
						//Apple to the side
						ImageView ival5 = (ImageView) findViewById(R.id.apple);
						ival5.setImageResource(R.anim.fight_apple_tutorial);

						int eheight5 = (int) Math.round(WoodsFightActivity.this.height*0.09375);
						int ewidth5 = (int) Math.round(WoodsFightActivity.this.width*0.0625);
						int eleft5 = (int) Math.round(WoodsFightActivity.this.width*0.279);
						int eright5 = (int) Math.round(WoodsFightActivity.this.width*0.658);
						int ebottom5 = (int) Math.round(WoodsFightActivity.this.height*0.6875);
						int etop5 = (int) Math.round(WoodsFightActivity.this.height*0.21875);
						ival5.setPadding(eleft5, etop5, eright5, ebottom5);
						ival5.setMinimumHeight(eheight5);
						ival5.setMinimumWidth(ewidth5);
						
						mApple.setVisibility(View.VISIBLE);
						mAnimation20 = (AnimationDrawable) ival5.getDrawable();
						mAnimation20.start();
						appleout = true;
						
						
						//Just the tap animation locked where it is
						ImageView ival3 = (ImageView) findViewById(R.id.tutorial_tap_anim);
						ival3.setImageResource(R.anim.tutorial_tap_anim);

						int eheight3 = (int) Math.round(WoodsFightActivity.this.height*0.328);
						int ewidth3 = (int) Math.round(WoodsFightActivity.this.width*0.2625);
						int eleft3 = (int) Math.round(WoodsFightActivity.this.width*0.173);
						int eright3 = (int) Math.round(WoodsFightActivity.this.width*0.565);
						int ebottom3 = (int) Math.round(WoodsFightActivity.this.height*0.5656);
						int etop3 = (int) Math.round(WoodsFightActivity.this.height*0.106);
						ival3.setPadding(eleft3, etop3, eright3, ebottom3);
						ival3.setMinimumHeight(eheight3);
						ival3.setMinimumWidth(ewidth3);
						
						mAnimation11 = (AnimationDrawable) ival3.getDrawable();
						
						mTap.setVisibility(View.VISIBLE);
						
	
						mAnimation11.start();
						
						
						//Tutorial text
						ImageView ival4 = (ImageView) findViewById(R.id.tutorial_apple);
						ival4.setImageResource(R.drawable.tutorial_apple);
	
						int eheight4 = (int) Math.round(WoodsFightActivity.this.height*0.075);
						int ewidth4 = (int) Math.round(WoodsFightActivity.this.width*0.9688);
						int eleft4 = (int) Math.round(WoodsFightActivity.this.width*0.0145);
						int eright4 = (int) Math.round(WoodsFightActivity.this.width*0.0145);
						int ebottom4 = (int) Math.round(WoodsFightActivity.this.height*0.028);
						int etop4 = (int) Math.round(WoodsFightActivity.this.height*0.8969);
						ival4.setPadding(eleft4, etop4, eright4, ebottom4);
						ival4.setMinimumHeight(eheight4);
						ival4.setMinimumWidth(ewidth4);
						
						mAppleWords.setVisibility(View.VISIBLE);
						
	
						tap = false;
						// tap is cleared before polling so only a tap on this apple counts.
						checkIfTap();
					} else {
						//Clear attack state and reset idle
						bombatk = false;
						arrowatk = false;
						arrowhurt = false;
						boomerangatk = false;
						nextbombatk = false;
						nextarrowatk = false;
						nextboomerangatk = false;
						// Arming idlereset is what lets this resetIdle call pick the next attack.
						idlereset = true;
						resetIdle();
					}
				}
			}
		}, timeBetweenChecks);
	}
	
	
	
	/**
	 * Animation listener that starts the given intent when the animation ends and then, when
	 * UIConstants.mOverridePendingTransition is not null, invokes it reflectively on this activity
	 * with the fade-in and fade-out animations. This activity is not finished here.
	 */
	protected class StartActivityAfterAnimation implements Animation.AnimationListener {
		private Intent mIntent;

		StartActivityAfterAnimation(Intent intent) {
			mIntent = intent;
		}
		
		public void onAnimationEnd(Animation animation) {
			startActivity(mIntent);
			// A null method object skips the transition; InvocationTargetException and
			// IllegalAccessException are only logged.
			if (UIConstants.mOverridePendingTransition != null) {
				try {
					UIConstants.mOverridePendingTransition.invoke(WoodsFightActivity.this,
							R.anim.activity_fade_in, R.anim.activity_fade_out);
				} catch (InvocationTargetException e) {
					DebugLog.d("Activity Transition", "Invocation Target Exception");
				} catch (IllegalAccessException e) {
					DebugLog.d("Activity Transition", "Illegal Access Exception");
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}
}
