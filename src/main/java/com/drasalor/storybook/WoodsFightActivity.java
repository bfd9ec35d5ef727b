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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.SwarmLeaderboard;
import java.util.Map;

/**
 * Activity for the woods fight. It lays out the sprites as fractions of the screen, runs the
 * tutorial or the fight, and tracks health and a three-digit score. Swipe input arrives through
 * SwipeInterface.
 */
public class WoodsFightActivity extends SwarmActivity implements SwipeInterface  {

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

	private View mCharIdle;
	private AnimationDrawable mAnimation;
	private View mCharWalk;
	private AnimationDrawable mAnimation2;
	private View mCharJump;
	private AnimationDrawable mAnimation3;
	private View mCharBombcatch;
	private View mCharThrow;
	private AnimationDrawable mAnimation4;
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
	private AnimationDrawable mAnimation14;
	private View mCharHit;
	private AnimationDrawable mAnimation15;
	private View mEnemyHit;
	private AnimationDrawable mAnimation16;
	private View mArrow;
	private AnimationDrawable mAnimation17;
	private View mBoomerang;
	private AnimationDrawable mAnimation18;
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

	float width;
	float height;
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
	
	private SharedPreferences.Editor mPrefsEditor;
	
	boolean jumping = false;
	boolean movement = true;
	boolean noBomb = true;
	boolean walking = false;
	boolean dodge = false;
	boolean enemystart = false;
	boolean explode = false;
	boolean idle = false;
	boolean bombcaught = false;
	boolean bombout = false;
	boolean tutorialmove = true;
	boolean tutorialjump = false;
	boolean jumptutorialonce = false;
	boolean tutorialthrow = false;
	boolean taptutorial = false;
	boolean swiperight = false;
	boolean righttutorial = false;
	boolean tutorialarrow = false;
	boolean tutorialboom = false;
	boolean tutorialapple = false;
	boolean tutorialapple2 = false;
	boolean tutorialdone = false;
	boolean uptutorial = false;
	boolean swipeup = false;
	boolean swipeup2 = false;
	boolean swipeleft = false;
	boolean tap = false;
	boolean inAir = false;
	boolean reset = false;
	boolean mTutorialJustFinished = false;
	boolean justHit = false;
	boolean bombatk = false;
	boolean arrowatk = false;
	boolean boomerangatk = false;
	boolean nextbombatk = false;
	boolean nextarrowatk = false;
	boolean nextboomerangatk = false;
	boolean arrowhurt = false;
	boolean boomhurtonce = false;
	boolean dodgedboomerang = false;
	boolean boomerangout = false;
	boolean moveonce = false;
	boolean dodgeonce = false;
	boolean hurtonce = false;
	int max = 3;
	int min = 1;
	int maxdia = 10;
	int mindia = 1;
	int fightnum;
	int dialognum;
	int musicNote = 0;
	int musicNote2 = 0;
	boolean idlereset = true;
	boolean appleout = false;
	boolean gainhealth = false;
	boolean gameoverSoundonce = false;
	int mAddApple = 0;
	
	int health;
	int healthnum;
	int score;
	int firstdigit;
	int seconddigit;
	int thirddigit;
	
	
	Intent menu;
	
	
	boolean mute = false;
	boolean endAct = false;
	
	
/////////////////////////////////////////////LEADERBOARDS STUFF/////////////////////////////////////////////
	public static SwarmLeaderboard leaderboard;
	public static Map<Integer, SwarmAchievement> achievements;

	boolean scoresubmit = false;

	/**
	 * Returns true only if a network whose type name is WIFI or MOBILE reports connected. Other
	 * types are ignored, and an empty list gives false.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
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
	 * Stores the result in a static field shared by every instance of this activity. It arrives
	 * asynchronously and stays null until a fetch succeeds.
	 */
	SwarmLeaderboard.GotLeaderboardCB callback = new SwarmLeaderboard.GotLeaderboardCB() {
		@Override
		public void gotLeaderboard(SwarmLeaderboard leaderboard) {

			WoodsFightActivity.leaderboard = leaderboard;
		}
	};

	/**
	 * Also fills a static field asynchronously. It keeps any earlier value when no fetch is made.
	 */
	SwarmAchievement.GotAchievementsMapCB accallback = new SwarmAchievement.GotAchievementsMapCB() {
		@Override
		public void gotMap(Map<Integer, SwarmAchievement> achievements) {

			WoodsFightActivity.achievements = achievements;
		}
	};

	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woods_fight);
        
        // Leaderboard and achievements are requested only when connected. Offline, the static
        // fields keep whatever they held before.
        if (haveNetworkConnection() == true) {
    		SwarmLeaderboard.getLeaderboardById(13550, callback);
    		SwarmAchievement.getAchievementsMap(accallback);
    	}
        
        // The detector is handed this activity, which implements SwipeInterface, so swipes on
        // swipe_layout come back here.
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
		SharedPreferences prefs = this.getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
		 	
		// Pixel size of the screen in its current orientation. Every padding below is a fraction
		// of it.
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
	    height = metrics.heightPixels;

	    ImageView healthimg = (ImageView) findViewById(R.id.health_bar);
		healthimg.setImageResource(R.drawable.health_full);
		// Each side's padding plus the minimum size adds up to roughly the full screen, so the
		// image keeps only the leftover box. On an 800x480 screen this gives a height of 72 and a
		// width of 238, with right padding 562 (800 - 562 = 238) and bottom padding 408 (480 - 408
		// = 72). That puts the bar in the top-left corner.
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
		// Starts at 3, matching the health_full image set above.
		health = 3;
		
		ImageView digitimg = (ImageView) findViewById(R.id.firstscore);
		digitimg.setImageResource(R.drawable.zero);
		// All three digits share this height, width, top and bottom. Only the left and right
		// offsets differ.
		int digitheight = (int) Math.round(height*0.0583);
		int digitwidth = (int) Math.round(width*0.084);
		// firstscore sits at the right edge. The second and third digits each step left by about
		// 0.058 of the width.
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
		
		// Starts at 0, matching the zero images on all three digits.
		score = 0;
		//////////////////CHECK TUTORIAL NEEDED//////////////////
		if(prefs.getInt("tutorial", 0) > 0){
			tutorialmove = false;
			tutorialdone = true;
		}
		//////////////////CHECK TUTORIAL NEEDED//////////////////
		
		ImageView imgView = (ImageView) findViewById(R.id.char_idle);
		// The cast below needs this resource to be an animation list. Any other drawable type
		// would throw ClassCastException.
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
		// The character begins in its idle animation.
		idle = true;
		
		ImageView enemythrowimg = (ImageView) findViewById(R.id.enemy_throw);
		enemythrowimg.setImageResource(R.anim.fight_enemy_throw2);
		// Here too, left 0.575, width 0.16666 and right 0.2583 add up to 1. Top 0.60, height
		// 0.184375 and bottom 0.215625 also add up to 1.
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
		// The fight opens with the enemy's throw animation already running and the bomb attack
		// flagged as next.
		nextbombatk = true;
		
		
		checkIfThrowDone(mAnimation4);

		// Hardware volume keys adjust the music stream while this screen is showing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Created here because onResume, onPause and onKeyDown all use it, and onCreate always
		// runs before them.
		sMusicstart = MediaPlayer.create(this, R.raw.musicstart);
		sMusicstart.start();
		checkMusic();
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
    
	@Override
	protected void onPause() {
		super.onPause();
		// Paused rather than stopped, so onResume can continue it from the same point.
		sMusicstart.pause();
		mute = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only while musicNote is still 0.
		if(musicNote == 0){
			sMusicstart.start();
		}
		checkMusic();
		mute = false;
	}
	  
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean result = false;
			// 4 is KeyEvent.KEYCODE_BACK. The music is stopped before leaving so it does not keep
			// playing under the menu.
			if (keyCode == 4 ) {
				menu = new Intent(getBaseContext(), MainMenuScreen.class);
				endAct = true;
				sMusicstart.stop();
				startActivity(menu);
				WoodsFightActivity.this.finish();
			}
			// Always false, so no key is reported as consumed, including Back after it has been
			// handled here.
			return result;
		}
}
