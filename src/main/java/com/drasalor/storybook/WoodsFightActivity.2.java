package com.drasalor.storybook;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActivity;
import java.util.Map;

public class WoodsFightActivity extends SwarmActivity implements SwipeInterface{
	
	/**
	 * Keyed by achievement id. It may be null, and callers check for that before use.
	 */
	public static Map<Integer, SwarmAchievement> achievements;
	int health;
	private AnimationDrawable mAnimation;
	private AnimationDrawable mAnimation5;
	private AnimationDrawable mAnimation18;
	private AnimationDrawable mAnimation17;
	private AnimationDrawable mAnimation19;
	private AnimationDrawable mAnimation20;
	MediaPlayer sBomb_throw_back;
	MediaPlayer sMusicstart, sDodge, sWalk, sJump, sApple;
	Intent menu;
	
	private View mCharIdle;
	private View mCharJump;
	private View mCharJumpHalf;
	private View mCharThrow;
	private View mCharBombcatch;
	private View mCharWalk;
	private View mCharDodge;
	private View mEnemyDialog;
	private View mHealth;
	private View mPointsPlus;
	private View mResetWords;
	private View mGameOver;
	private View mApple;
	int score;
	int mAddApple = 0;
	
	boolean jumping = false, movement = true, noBomb = true;
	boolean walking = false, dodge = false, idle = false;
	boolean bombcaught = false, bombout = false;
	boolean tutorialmove = true, tutorialjump = false, jumptutorialonce = false;
	boolean tutorialthrow = false, taptutorial = false, swiperight = false;
	boolean righttutorial = false, tutorialarrow = false, tutorialboom = false;
	boolean uptutorial = false, swipeup = false, swipeleft = false, tap = false;
	boolean inAir = false, reset = false, arrowatk = false, dodgedboomerang = false;
	boolean boomerangout = false, moveonce = false, dodgeonce = false;
	int musicNote = 0;
	float width, height, x, y;

	boolean appleout = false, gainhealth = false, gameoverSoundonce = false;
	boolean mute = false, endAct = false, scoresubmit = false;
	
	@Override
	public void onclick(View view, MotionEvent event){
		switch(view.getId()){
		case R.id.swipe_layout:
			// Coordinates are refreshed only on ACTION_UP, so other actions use the last lifted
			// position.
			if(event.getAction() == MotionEvent.ACTION_UP){
				x = event.getRawX();
				y = event.getRawY();
			}
			// While airborne a tap either satisfies the tap tutorial or is checked against the
			// bomb, except during the move tutorial, where it does nothing.
			if(jumping){
				if(taptutorial)
					tap = true;
				else if(!tutorialmove)
					checkBombDistance();
			}
			else if(reset){
				// After game over, a tap on the left half restarts the round and a tap on the
				// right half returns to the main menu.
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
					// On 800x480 the bar gets right padding 562 and bottom padding 408, with a
					// minimum size of 238x72. Left share 0.2979 plus right share 0.702 covers the
					// full width.
					mHealthBar.setPadding(de_left, de_top, de_right, de_bottom);
					mHealthBar.setMinimumHeight(finalheight);
					mHealthBar.setMinimumWidth(finalwidth);
					mHealth.setVisibility(View.VISIBLE);
					// Health never exceeds 3: a restart sets it to 3 and apples add one only while
					// it is below 3.
					health = 3;
					reset = false;
					mAddApple = 0;
					gameoverSoundonce = false;
				}
				else{
					menu = new Intent(getBaseContext(), MainMenuScreen.class);
					// Set before stopping the music so a later completion releases the player
					// instead of looping it.
					endAct = true;
					sMusicstart.stop();
					startActivity(menu);
					finish();
				}
			}
			if(appleout){
				// Apple hit box: on 800x480 x must lie between 215.2 and 283, and y between 100.2
				// and 154.8.
				if(x < (width*.35375) && x > (width*.269) && y > (height*.20875) && y < (height*.3225)){
					tap = true;
					// Apples tapped after game over count for neither the achievement nor the
					// score.
					if(!reset)
						mAddApple++;
					// The achievement is skipped while the map is null, and it unlocks at most
					// once.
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
					// An apple restores one heart when health is below full. At full health it is
					// worth 3 points instead.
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
					// The apple is cleared here so checkIfAppleDone and further taps find appleout
					// false.
					mAnimation20.stop();
					mApple.setVisibility(View.INVISIBLE);
					appleout = false;
				}
				
			}
			break;	
		}
	}
	@Override
	public void left2right(View view){
		switch(view.getId()){
		case R.id.swipe_layout:
			if(!walking && !jumping && !dodge && movement && !arrowatk && !tutorialjump && !tutorialarrow && !tutorialboom){
				// In the throw tutorial a right swipe is only recorded, with no throw or walk.
				if(tutorialthrow)
					swiperight = true;
				else if(bombcaught){
					if(mute == false)
						sBomb_throw_back.start();
					mAnimation.stop();
					bombcaught = false;
					bombout = false;
					noBomb = true;
						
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
					// mAnimation now points at idle, so the next move stops idle rather than the
					// throw.
					mAnimation = (AnimationDrawable) mCharIdleImage.getDrawable();
					mCharIdle.setVisibility(View.VISIBLE);
					mAnimation.start();
					idle = true;
				}
				else{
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
					moveonce = true;
					idle = false;
					walking = true;
					checkIfMoveDone(mAnimation);
				}
			}
			break;
		}
	}
	@Override
	public void right2left(View view){
		switch(view.getId()){
		case R.id.swipe_layout:
			// Dodging needs noBomb, so it is blocked while a bomb is held.
			if(!walking && !jumping && !dodge && movement && noBomb && !arrowatk && !tutorialmove && !tutorialjump && !tutorialthrow && !tutorialarrow){
				// A dodge while the boomerang is out counts as dodging it and shows the enemy's
				// surprised dialog.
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
				dodgeonce = true;
				idle = false;
				dodge = true;
				// mAnimation is not reassigned here. The finished dodge is tracked through
				// mAnimation19, and idle replaces mAnimation afterwards.
				checkIfMoveDone(mAnimation19);
			}
			break;
		}
	}
	@Override
	public void bottom2top(View view){
		switch(view.getId()){
		case R.id.swipe_layout:
			if(!jumping && !walking && !dodge && movement && noBomb && !tutorialmove && !tutorialthrow && !tutorialboom){
				// The jump sound plays for both the tutorial half-jump and the full jump.
				if(mute == false)
					sJump.start();
				if(uptutorial){
					swipeup = true;
					// Marks the half-jump so checkIfMoveDone keeps the character in the air.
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
	@Override
	public void top2bottom(View view){
		switch(view.getId()){
		case R.id.swipe_layout:

			break;
		}
	}
	
	
	private void checkIfAppleDone(AnimationDrawable a) {
		final AnimationDrawable anim = a;
		final int timeBetweenChecks = 300;
 
		// A Handler created here posts to this thread's looper, so the check runs on the UI thread
		// and may touch views.
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
			public void run(){
				// Same polling as checkIfMoveDone: once the last frame is seen, the apple is
				// hidden and can no longer be tapped.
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
	private void checkIfMoveDone(AnimationDrawable a) {
		final AnimationDrawable anim = a;
		final int timeBetweenChecks = 300;
 
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
			public void run(){
				// Compares drawables by identity and re-posts every 300 ms until the last frame is
				// showing, so the idle pose returns up to 300 ms after the animation ends.
				if(anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames()-1)) {
					checkIfMoveDone(anim);
				}
				else{
					// The tutorial half-jump leaves jumping true and only sets inAir, so the
					// character holds the air pose and taps keep reaching the jumping branch of
					// onclick.
					if(swipeup && jumptutorialonce){
						inAir = true;
					}
					else{
						jumping = false;
						walking = false;
						dodge = false;
						idle = true;
						ImageView mCharIdleImage = (ImageView) findViewById(R.id.char_idle);
						mCharIdleImage.setImageResource(R.anim.fight_char_idle);
						int finalheight = (int) Math.round(height*.246875);
						int finalwidth = (int) Math.round(width*.15625);
						int de_left = (int) Math.round(width*.26041);
						int de_right = (int) Math.round(width*.5833);
						// Idle pose is placed by padding: on an 800x480 screen this is left 208,
						// right 467, top 255, bottom 108, min 125x119.
						int de_bottom = (int) Math.round(height*.225);
						int de_top = (int) Math.round(height*.53125);
						mCharIdleImage.setPadding(de_left, de_top, de_right, de_bottom);
						mCharIdleImage.setMinimumHeight(finalheight);
						mCharIdleImage.setMinimumWidth(finalwidth);
						mAnimation = (AnimationDrawable) mCharIdleImage.getDrawable();
						mCharJump.setVisibility(View.INVISIBLE);
						// Walk and dodge views are hidden only once they have been used, so their
						// first hide waits until moveonce or dodgeonce is set.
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
	
	private void checkMusic() {
		final int timeBetweenChecks = 1;
 
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
			public void run(){
				if(musicNote == 0) {
					// Runs once, 1 ms after posting, and only while musicNote is 0. Each
					// completion restarts the track until endAct is set, then releases the player.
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
	

}
