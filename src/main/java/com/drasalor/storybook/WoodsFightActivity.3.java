package com.drasalor.storybook;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import com.swarmconnect.SwarmActivity;

/**
 * Woods fight scene. Animation progress is tracked by polling each AnimationDrawable's current
 * frame with Handler callbacks, and the fight state lives in the boolean flags below.
 */
public class WoodsFightActivity  extends SwarmActivity implements SwipeInterface {
	private View mCharWalk;
	private View mCharIdle;
	private View mCharDodge;
	private View mCharHit;
	private View mCharBoomHit;
	private View mCharShot;
	
	private View mEnemyIdle;
	
	private View mEnemyThrow;
	private View mEnemyBoom;
	private View mEnemyShoot;
	private View mEnemyCatch;
	private View mEnemyBoomHit;
	private View mPointsPlus;
	private View mEnemyDialog;
	private View mArrow;
	private View mBoomerang;
	
	private AnimationDrawable mAnimation19;
	private AnimationDrawable mAnimation;	// Animation for character
	private AnimationDrawable mAnimation2;	// boomerang
	private AnimationDrawable mAnimation4;	// enemy boomhit
	private AnimationDrawable mAnimation14; // enemy catch
	private AnimationDrawable mAnimation15; // arrow
	private AnimationDrawable mAnimation16; // boomerang flight
	private AnimationDrawable mAnimation17; // enemy dialog
	private AnimationDrawable mAnimation18; // +2 
		
	
	float height = 0.0f;
	float width = 0.0f;
	
	boolean movement = true; // whether the character can move or not
	boolean walking = false; 
	boolean dodge = false; 
	boolean explode = false; 
	boolean idle = false;
	boolean reset = false;
	boolean justHit = false; // if character just got hit give some time to scram
	boolean bombatk = false;
	boolean arrowatk = false;
	boolean boomerangatk = false;
	boolean boomhurtonce = false; // so the hit animation doesn't restart
	boolean dodgedboomerang = false;
	boolean boomerangout = false;
	boolean moveonce = false;
	boolean dodgeonce = false;
	boolean idlereset = true;
	boolean mute = false;
	
	MediaPlayer sBoomerang_hurt;
	MediaPlayer sArrow_hurt;
	MediaPlayer sBoomerang_throw_back;
	
	int score = 0; // global score
	 
	/**
	 * Polls every 100 ms, but only while explode is true and the character is neither idle nor
	 * dodging. Once idle or dodge is set during an explosion, polling stops whether or not bombatk
	 * led to a hit.
	 */
	private void checkDamage() {
		int timeBetweenChecks = 100;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (explode == true && (idle == true || dodge == true)){
	        		// justHit limits checkHealth to one call until something clears the flag,
	        		// which gives the character time to get away.
	        		if (justHit == false) {
	        			checkHealth();
	        			justHit = true;
	        		}
	        		if (bombatk) {
	        			mAnimation.stop();
	        			if (dodgeonce) { mAnimation19.stop(); }
	        			ImageView canvasImage = (ImageView) findViewById(R.id.char_hit);
	        			canvasImage.setImageResource(R.anim.fight_char_hit);
	        			
	        			// Sizes are fractions of the screen. With width 1920 and height 640: l =
	        			// 500, t = 340, h = 158, w = 300.
	        			int h = (int) Math.round(height*.246875);
	        			int w = (int) Math.round(width*.15625);
	        			int l = (int) Math.round(width*.26041);
	        			int r = (int) Math.round(width*.5833);
	        			int b = (int) Math.round(height*.225);
	        			int t = (int) Math.round(height*.53125);
	        				        			
	        			canvasImage.setPadding(l, t, r, b);
	        			canvasImage.setMinimumHeight(h);
	        			canvasImage.setMinimumWidth(w);
	        			
	        			// mAnimation now refers to the hit animation, so later mAnimation.stop()
	        			// calls stop this one and not the idle animation.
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
	 * Polls every 83 ms until the catch animation b shows its last frame, and only then hides the
	 * boomerang and resolves the throw.
	 */
	private void checkBoomerangAway(final AnimationDrawable b) {
		int timeBetweenChecks = 83;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	// Frames are compared by reference against the frame drawable, not by index.
	        	if (b.getCurrent() != b.getFrame(b.getNumberOfFrames() -1)){
	        		checkBoomerangAway(b);
	        	} else {
	        		boomerangout = false;
	        		
	        		mBoomerang.setVisibility(View.INVISIBLE);
	        		
	        		// A dodged boomerang returns and hits the enemy. Otherwise the character
	        		// simply goes back to idle.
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
		        		// Inside run(), this int b and the int h above shadow the method's
		        		// parameter b and the Handler h from here to the end of the block.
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
		    			
		    			// The +2 still animates after a reset, but the score only changes when
		    			// reset is false.
		    			if (!reset) {
		    				// Two points per boomerang that the enemy is hit by.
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
		
	private void checkIfDialogDone(final AnimationDrawable b) {
		int timeBetweenChecks = 53;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (b.getCurrent() != b.getFrame(b.getNumberOfFrames() -1)){
	        		checkIfDialogDone(b);
	        	} else {
	        		mEnemyDialog.setVisibility(View.INVISIBLE);
	        	}
	        }
	    }, timeBetweenChecks);
	}
	
	private void checkIfPointsDone(final AnimationDrawable b) {
		int timeBetweenChecks = 53;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (b.getCurrent() != b.getFrame(b.getNumberOfFrames() -1)){
	        		checkIfPointsDone(b);
	        	} else {
	        		mPointsPlus.setVisibility(View.INVISIBLE);
	        	}
	        }
	    }, timeBetweenChecks);
	}
	
	/**
	 * The hit window is the 5th, 6th and 7th frames from the end, so the flight animation needs at
	 * least 7 frames.
	 */
	private void checkBoomerangDistance(final AnimationDrawable b) {
		int timeBetweenChecks = 83;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -5) || b.getCurrent() == b.getFrame(b.getNumberOfFrames() -6) || b.getCurrent() == b.getFrame(b.getNumberOfFrames() -7)) {
	        		// This sound plays on every 83 ms tick that falls inside the hit window.
	        		if (!mute) sBoomerang_throw_back.start();
	        		if (idle || walking == true) {
	        			// boomhurtonce stops the boomhit animation from restarting on each tick
	        			// inside the window. It is cleared only when the last frame is reached.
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
		        			// moveonce marks that the walk view has been shown, so it is only
		        			// hidden in that case.
		        			if (moveonce) { mCharWalk.setVisibility(View.INVISIBLE); }
		        			mCharBoomHit.setVisibility(View.VISIBLE);
		        			
		        			mAnimation.start();
		        			movement = false;
			    			boomerangatk = false;
		        			boomhurtonce = true;
		        			dodgedboomerang = false;
		        			
		        			checkIfHitDone(mAnimation);
	        			}
	        		}
	        		// Polling always continues through the window and reads mAnimation16 rather
	        		// than b, so it follows whatever animation that field holds now.
	        		checkBoomerangDistance(mAnimation16);
	        	} else if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -1)){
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
	 * The hit window is the 7th and 8th frames from the end, so the arrow animation needs at least
	 * 8 frames.
	 */
	private void checkArrowDistance(final AnimationDrawable b) {
		int timeBetweenChecks = 83;
		final Handler h = new Handler();
		h.postDelayed(new Runnable(){
	        @Override
	        public void run(){
	        	if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() -7) || b.getCurrent() == b.getFrame(b.getNumberOfFrames() -8)) {
	        		// Any of idle, walking or dodge counts as being in the arrow's path.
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
				    			
					    movement = false;
				    	dodge = false;
				    	walking = false;
				    	arrowatk = false;
			    		
			    	}
			    	// After a hit, justHit is true and polling stops here. Polling only continues
			    	// when justHit is still false.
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
	
	
}
