package com.drasalor.storybook;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import com.swarmconnect.SwarmActivity;

/*
 * This file shows part 7 of 10 of WoodsFightActivity. This part holds the tutorial and
 * fight-animation callbacks that poll an AnimationDrawable until it finishes, then set up
 * the next view, and the bomb explosion check. Members used here but declared in other parts:
 *   private void checkDamage()
 *   private void checkBoomerangAway(AnimationDrawable anim)
 *   private void checkIfTap()
 *   private void checkIfSwipeUp()
 *   private void checkIfSwipeLeft()
 *   private void checkIfSwipeRight()
 *   private void resetIdle()
 *   private void checkIfExplodeDone(AnimationDrawable anim)
 */
public class WoodsFightActivity extends SwarmActivity implements SwipeInterface {
    
	private AnimationDrawable mAnimation9;
    private AnimationDrawable mAnimation6;
    private AnimationDrawable mAnimation7;
    private AnimationDrawable mAnimation4;
    private AnimationDrawable mAnimation2;
    private AnimationDrawable mAnimation11;
    private AnimationDrawable mAnimation14;

    private View mBomb;
    private View mEnemyIdle;
    private View mExplode;
    private View mEnemyShoot;
    private View mEnemyThrow;
    private View mEnemyBoom;
    private View mEnemyCatch;
    private View mTap;
    private View mBoomerang;
    private View mArrowTutorial2;
    private View mBoomerangTutorial2;
	private View mSwipeArrowUp;
	private View mSwipeArrowLeft;
	private View mSwipeArrowRight;
	private View mUpWords;
	private View mLeftWords;
	private View mRightWords;
	private View mTapWords;
	
	MediaPlayer sExpl;
	
	float width;
	float height;
	boolean explode = false;
	boolean bombout = false; //set to false once the bomb animation is done
	
	boolean tutorialmove = true;
	boolean jumptutorialonce = false;
	boolean taptutorial = false; //true while the tap tutorial is shown
	boolean righttutorial = false; //true while the swipe right tutorial is shown
	boolean uptutorial = false; //true while the swipe up tutorial is shown
	boolean swipeup = false;
	
	boolean inAir = false;
	
	boolean bombatk = false; //true when enemy tosses bomb
	boolean arrowatk = false; //true when enemy shoots arrow
	boolean boomerangatk = false; //true when enemy throws boomerang
	
	boolean boomhurtonce = false;
	boolean dodgedboomerang = false;
	
	boolean mute = false;

    
	/**
	 * Waits for the boomerang tutorial animation to reach its last frame, then shows the
	 * left-swipe arrow, its black tab and words, and starts the left-swipe check.
	 */
	private void checkIfTutorialBoomerangDone(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		// new Handler() binds to the calling thread's Looper, so each repeat runs on the same
		// thread and may touch views. The Handler isn't kept, so a pending check can't be
		// cancelled.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  //if the animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  // This isn't stack recursion: each call only posts another check 300 ms later. A
				  // drawable counts as done only while it rests on its final frame, so a final
				  // frame shown for less than 300 ms between polls can be missed.
				  checkIfTutorialBoomerangDone(drawable);
			  } else {
				  //show left arrow
				  ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_left_arrow);
				  // getDrawable() is cast to AnimationDrawable below, so this resource must be an
				  // animation list or the cast throws.
				  canvasImage.setImageResource(R.anim.swipe_left_arrow);
				  int h = (int) Math.round(height * 0.0906);
				  int w = (int) Math.round(width * 0.1979);
				  // Left and right padding plus the minimum width come to about the full width:
				  // 0.401 + 0.1979 + 0.401 = 0.9999. At width 480 that is 192 + 95 + 192 = 479 px.
				  // Heights work the same way: 0.4546 * 2 + 0.0906. If width and height are still
				  // 0, every value rounds to 0.
				  int l = (int) Math.round(width * 0.401);
				  int r = (int) Math.round(width * 0.401);
				  int b = (int) Math.round(height * 0.4546);
				  int t = (int) Math.round(height * 0.4546);
			      canvasImage.setPadding(l, t, r, b);
			      canvasImage.setMinimumHeight(h);
			      canvasImage.setMinimumWidth(w);
				  // mAnimation7 is shared with the right-swipe arrow in checkIfBombDone, so it
				  // holds whichever arrow started last.
				  mAnimation7 = (AnimationDrawable) canvasImage.getDrawable();
				  mSwipeArrowLeft.setVisibility(View.VISIBLE);
				  mAnimation7.start();
				  
				  //show black left tab
				  canvasImage = (ImageView) findViewById(R.id.tutorial_left);
				  canvasImage.setImageResource(R.drawable.tutorial_swipe_left);
				  h = (int) Math.round(height * 0.075);
				  w = (int) Math.round(width * 0.9688);
				  // The tab spans 0.0145 + 0.9688 + 0.0145 of the width and sits near the bottom:
				  // 0.8969 + 0.075 + 0.028 = 0.9999 of the height.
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
	 * Runs after the second boomerang tutorial animation ends. It marks the boomerang as dodged,
	 * clears the boomerang attack state and swaps every enemy pose for the catch animation.
	 */
	private void checkIfTutorialBoomerang2Done(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  //if the animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialBoomerang2Done(drawable);
			  } else {
				  dodgedboomerang = true;
				  
				  // Cleared together with boomerangatk so the next boomerang attack starts with no
				  // hurt recorded.
				  boomhurtonce = false;
				  boomerangatk = false;
				  
				  // Stopped before the catch view becomes the only visible enemy pose.
				  mAnimation2.stop();
				  mAnimation4.stop();
				  
				  //catch the boomerang
				  ImageView canvasImage = (ImageView) findViewById(R.id.enemy_catch);
				  canvasImage.setImageResource(R.anim.fight_boomerang4);
				  int h = (int) Math.round(height * 0.184375);
				  int w = (int) Math.round(width * 0.16666);
				  // 0.575 + 0.16666 + 0.2583 ≈ 1.0 of the width. 0.6 + 0.184375 + 0.215625 = 1.0
				  // of the height.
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
				  
				  // The boomerang hand-off continues from the catch animation, not from this
				  // drawable.
				  checkBoomerangAway(mAnimation14);
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * After the arrow tutorial attack ends, shows the up-swipe arrow, its tab and words, then
	 * starts polling for an up swipe.
	 */
	private void checkIfTutorialArrowDone(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  //if arrow attack animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfTutorialArrowDone(drawable);
			  } else {
				  //show up arrow
				  ImageView canvasImage = (ImageView) findViewById(R.id.tutorial_up_arrow);
				  canvasImage.setImageResource(R.anim.swipe_up_arrow);
				  int h = (int) Math.round(height * 0.2968);
				  int w = (int) Math.round(width * 0.0604);
				  // 0.4698 * 2 + 0.0604 = 1.0 of the width. 0.3516 * 2 + 0.2968 = 1.0 of the
				  // height.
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
			      // Cleared before the up-swipe check begins, so that check starts from false.
			      // Unlike the bomb path, uptutorial is left unchanged here.
			      swipeup = false;
				  
				  checkIfSwipeUp();
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * Ends the second arrow tutorial: hides its view, clears arrowatk and returns the enemy to
	 * idle.
	 */
	private void checkIfTutorialArrow2Done(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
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
	 * Same up-swipe prompt as the arrow tutorial, but it also sets uptutorial and leaves swipeup
	 * as it is.
	 */
	private void checkIfTutorialBombDone(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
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
			      
				  // Set before checkIfSwipeUp so the flag is already true when that check runs.
				  uptutorial = true;
				  checkIfSwipeUp();
				  
			  }
		  }
		}, timeBetweenChecks);
	}

	/**
	 * After the bomb animation ends, keeps polling every 300 ms until inAir is true, and only then
	 * shows the tap prompt. It has no limit: while inAir stays false it polls indefinitely.
	 */
	private void checkIfTutorialBomb2Done(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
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
					// 0.3729 + 0.2625 + 0.3667 = 1.0021 of the width. 0.325 + 0.328 + 0.3469 =
					// 0.9999 of the height.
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
				   
				    // Cleared only after the tap check has been started.
				    jumptutorialonce = false;
					
				} else {
					checkIfTutorialBomb2Done(drawable);
				}

			  }
		  }
		}, timeBetweenChecks);
	}

	
	/**
	 * When the bomb animation ends, bombout is always cleared. Then the tutorial right-swipe
	 * prompt takes priority over a real bomb attack. If neither tutorialmove nor bombatk is set,
	 * nothing else happens.
	 */
	private void checkIfBombDone(final AnimationDrawable anim) {
		int timeBetweenChecks = 300;
		final AnimationDrawable drawable = anim;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  public void run() {
			  //if bomb attack animation hasn't finished yet, check again in timeBetweenChecks milliseconds
			  if (drawable.getCurrent() != drawable.getFrame(drawable.getNumberOfFrames() - 1)) {
				  checkIfBombDone(drawable);
			  } else {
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
						checkIfSwipeRight();
					
					} else if (bombatk) {
						//change the look to the explosion and start animation
						if (!mute) {
							// The explosion sound plays only when not muted. The visual explosion
							// runs either way.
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
						// The bomb is hidden in the same step the explosion appears, so the two
						// are never shown together.
						mBomb.setVisibility(View.INVISIBLE);
						mAnimation6.start();
					
						checkIfExplodeDone(mAnimation6);
						// explode is already true when checkDamage is called below.
						explode = true;
						checkDamage();
					
					}


			  }
		  }
		}, timeBetweenChecks);
	}


    
    
}
