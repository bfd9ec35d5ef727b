package com.drasalor.storybook;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import com.swarmconnect.SwarmActivity;

import java.lang.reflect.InvocationTargetException;

public class WoodsFightActivity extends SwarmActivity implements SwipeInterface {
	MediaPlayer sExpl;
	private AnimationDrawable mAnimation, mAnimation2, mAnimation5, mAnimation11, mAnimation20;
	float height;
	float width;
	boolean jumping = false;
	boolean movement = true;
	boolean noBomb = true;
	boolean walking = false;
	boolean dodge = false;
	boolean explode = false;
	boolean idle = false;
	boolean bombcaught = false;
	boolean tutorialapple = false;
	boolean tap = false;
	boolean justHit = false;
	boolean bombatk = false;
	boolean arrowatk = false;
	boolean boomerangatk = false;
	boolean nextbombatk = false;
	boolean nextarrowatk = false;
	boolean nextboomerangatk = false;
	boolean arrowhurt = false;
	boolean idlereset = true;
	boolean appleout = false;
	boolean mute = false;
	private View mCharShot;
	private View mCharHit;
	private View mCharIdle;
	private View mCharBombcatch;
	private View mCharBoomHit;
	private View mApple;
	private View mTap;
	private View mAppleWords;
	private View mExplode;
	private View mExplode2;
	private View mEnemyIdle;
	private View mEnemyBoomHit;
	private View mEnemyThrow;
	private View mEnemyShoot;
	private View mEnemyBoom;
	
	
	/*
	 * If you hold the bomb too long, it explodes on you
	 * 
	 * Waits for the bomb hold animation to end, then plays the explosion
	 * and the hit animation on the character
	 */
	private void checkBombHoldTime(final AnimationDrawable anim) {
		// Runs again every 300 ms until the last frame is showing, so the explosion and hit happen
		// only once the hold animation has reached its end. new Handler() uses the calling
		// thread's looper, so this must first be called on the UI thread for the view changes
		// below to be valid.
		final AnimationDrawable drawable = anim;
		int timeBetweenChecks = 300;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				// Completion is detected by checking which frame is showing, not by a callback.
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
					
					// Sizes are fractions of the screen, and padding places the sprite inside a
					// full-size view. With width 480, left 101 + min width 66 + right 311 = 478,
					// so the sprite sits about 101 px from the left edge.
					int eheight2 = (int) Math.round(height*0.2125);
					int ewidth2 = (int) Math.round(width*0.1375);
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
				
					// justHit keeps a single explosion from costing health twice while the hit
					// animation plays. checkIfHitDone clears it.
					if (!justHit) {
						checkHealth();
						justHit = true;
					}
	
					
					//Hit on you
					ImageView ival = (ImageView) findViewById(R.id.char_hit);
					ival.setImageResource(R.anim.fight_char_hit);

					// These locals hide the height and width fields, so the fields are reached
					// through WoodsFightActivity.this. With width 480: left 125 + width 75 + right
					// 280 = 480.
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
					
					// The bomb-holding sprite is hidden before the hit sprite is shown, so the two
					// never appear together.
					mCharBombcatch.setVisibility(View.INVISIBLE);
					mCharHit.setVisibility(View.VISIBLE);
					mAnimation.start();
					
					//For after bomb explodes on you
					noBomb = true;
					
					//Movement locked for hit animation
					movement = false;
					// The bomb is gone once it explodes, so it can no longer be caught or thrown.
					bombcaught = false;
					
					// Movement stays locked until this check sees the hit animation's last frame.
					checkIfHitDone(mAnimation);
				}
			}
		}, timeBetweenChecks);
		
	}
	
	
	/*
	 * Waits for the bomb explosion animation to end, then hides it
	 * and clears the bomb attack
	 */
	private void checkIfExplodeDone(final AnimationDrawable anim5) {
		final AnimationDrawable drawable = anim5;
		int timeBetweenChecks = 300;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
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
	private void checkIfExplode2Done(final AnimationDrawable anim6) {
		final AnimationDrawable drawable = anim6;
		int timeBetweenChecks = 300;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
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
	private void checkIfHitDone(final AnimationDrawable anim2) {
		final AnimationDrawable drawable = anim2;
		// Polls more often than the explosion checks (50 ms rather than 300 ms), so control
		// returns soon after the hit animation ends.
		int timeBetweenChecks = 50;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					checkIfHitDone(drawable);
				} else {
					// Every action flag is cleared so the character starts again from idle,
					// whatever it was doing when hit.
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
					
					// The shot and boomerang-hit sprites are hidden too, because this check also
					// ends hits other than the bomb.
					mCharHit.setVisibility(View.INVISIBLE);
					mCharShot.setVisibility(View.INVISIBLE);
					mCharBoomHit.setVisibility(View.INVISIBLE);
					mCharIdle.setVisibility(View.VISIBLE);
					mAnimation.start();
					// Cleared only after idle starts, so another hit can now cost health again.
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
	private void checkIfEnemyHitDone(final AnimationDrawable anim12) {
		final AnimationDrawable drawable = anim12;
		int timeBetweenChecks = 100;

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
					checkIfEnemyHitDone(drawable);
				} else {
					// During the apple tutorial, no attack state is cleared. The enemy is put back
					// to idle by hand, and the apple and tap hint are shown.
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
						// appleout marks the apple as shown on screen.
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
						
	
						// tap is cleared before checkIfTap starts waiting, so an earlier tap
						// cannot end the tutorial at once.
						tap = false;
						checkIfTap();
					} else {
						//Clear attack state and reset idle
						bombatk = false;
						arrowatk = false;
						arrowhurt = false;
						boomerangatk = false;
						// The queued next attacks are cleared as well, so none starts after
						// resetIdle.
						nextbombatk = false;
						nextarrowatk = false;
						nextboomerangatk = false;
						idlereset = true;
						resetIdle();
					}
				}
			}
		}, timeBetweenChecks);
	}
	
	
	
	/**
	 * Starts the given intent when an Animation ends, so the screen change waits for the outgoing
	 * animation.
	 */
	protected class StartActivityAfterAnimation implements Animation.AnimationListener {
		private Intent mIntent;

		StartActivityAfterAnimation(Intent intent) {
			mIntent = intent;
		}
		
		public void onAnimationEnd(Animation animation) {
			startActivity(mIntent);
			// The transition method is called by reflection and only when the handle exists.
			// Android applies a pending transition only if it is set right after startActivity, so
			// this call must stay directly after it.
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
