package com.drasalor.storybook;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.SwarmLeaderboard;
import java.util.Random;

public class WoodsFightActivity extends SwarmActivity implements SwipeInterface {

    private View mCharThrow;
    private View mEnemyBoom;
    private View mEnemyDialog;
    private View mEnemyIdle;
    private View mEnemyShoot;
    private View mEnemyThrow;
    private View mEnemyHit;
    private View mExplode2;
    private View mPointsPlus;
    private View mHealth;
    private View mGameOver;
    private View mResetWords;
   
    private AnimationDrawable mAnimation2;
    private AnimationDrawable mAnimation4;
    private AnimationDrawable mAnimation5;

    private AnimationDrawable mAnimation17;
    private AnimationDrawable mAnimation18;
    
    public static SwarmLeaderboard leaderboard;
    
    private SharedPreferences.Editor mPrefsEditor;
    
    float height;
    float width;
    
    boolean taptutorial = false;
    boolean righttutorial = false;
    boolean uptutorial = false;
    boolean swipeup = false;
    boolean reset = false;
    boolean mTutorialJustFinished = false;
    boolean justHit = false;
    boolean hurtonce = false;
    int dialognum;
    int maxdia = 10;
    int mindia = 1;
    int health;
    int score;
    boolean gainhealth = false;
    boolean gameoverSoundonce = false;
    boolean mute = false;
    boolean scoresubmit = false;
    
    MediaPlayer sExpl;
    MediaPlayer sGameover;
    
 
		
//---------------------------------------------THROW BACK ANIMATION-----------------------------------------------------		

	private void checkIfThrowBackDone(AnimationDrawable anim)
	{
		final AnimationDrawable c = anim;
		int timeBetweenChecks = 300;
		Handler h = new Handler();
		h.postDelayed(new Runnable(){
		public void run(){
			// Polls every 300 ms until the animation shows its last frame. getCurrent is compared
			// by reference with that frame, and each miss posts another check.
			if (c.getCurrent() != c.getFrame(c.getNumberOfFrames() - 1)){
				checkIfThrowBackDone(c);
				}
			else{
				// ---------------------------------------this is the EXPLODE animation------------------------------------------------------
				if (!mute){
				sExpl.start();}
				ImageView canvasImage = (ImageView) findViewById(R.id.explode2);
				canvasImage.setImageResource(R.anim.fight_explode);
			    
			    // Padding is a fraction of the screen size, so the sprite lands in the same spot
			    // on any display. For example, on 800x480 it gives left 408, right 280, top 306
			    // and bottom 77, which leaves a 112x97 area for the 110x102 minimum size.
			    int h = (int)Math.round(height*.2125);
			    int w = (int)Math.round(width*.1375);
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
				// mAnimation4 still holds the previous drawable here. It is stopped before it is
				// reassigned to the enemy hit animation below.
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
				// nextInt(10) + 1 gives a value from 1 to 10.
				dialognum = random.nextInt(maxdia - mindia + 1) + mindia;
				 
				// Values 4 to 7 (4 in 10) show dialog 03, 8 to 10 (3 in 10) show dialog 02, and 1
				// to 3 show no dialog.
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
				
				// After game over, reset is true, so hits no longer add to the score.
				if (!reset){
					score = score+1;
					checkScore();
				}
				// The tutorial flags are cleared only once, on the first explosion after the
				// tutorial ends.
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
	// Runs once, 100 ms after the call, with no rescheduling. A gainhealth pass only redraws the
	// bar for the current health. Any other pass removes one point: 3 goes to 2, 2 goes to 1, and
	// 1 ends the game.
	int timeBetweenChecks = 100;
	Handler h = new Handler();
	h.postDelayed(new Runnable() {
		public void run()
		{
            // If health is not 2 or 3 here, nothing is drawn, but the flag is still cleared below.
            if (gainhealth){
            	if (health == 3){
            		ImageView canvasImage3 = (ImageView) findViewById(R.id.health_bar);
        			canvasImage3.setImageResource(R.drawable.health_full);

        			// The bar is pinned top-left. A right padding of .702 of the width leaves
        			// about .298, which matches the .2979 minimum width. A bottom padding of .85
        			// leaves the top .15 of the height.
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
				// hurtonce is set only on the first hit from full health.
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
				// This branch does not lower health, so later calls come back here.
				// gameoverSoundonce keeps the sound to one play, and scoresubmit keeps the
				// leaderboard submission to one.
				if (!mute){
					if (!gameoverSoundonce){
			sGameover.start();
			gameoverSoundonce=true;}
				}   
				SharedPreferences prefs = getSharedPreferences(
						"ReplicaIslandPrefs", Context.MODE_PRIVATE);

				mPrefsEditor = prefs.edit();
				
				// n is read before putInt, so both checks below compare against the previous best,
				// which defaults to 0.
				int n = prefs.getInt("score", 0);
				

				
				if (score>n){
				mPrefsEditor.putInt("score", score);
				
				}
				// Commits synchronously even when nothing was put.
				mPrefsEditor.commit();
				
				// Submits only when online, not yet submitted this game, and above the previous
				// stored best.
				if (haveNetworkConnection() && !scoresubmit){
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

				// Equal left/right and top/bottom padding centres the game over image.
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

				// The reset/quit strip spans almost the full width and sits near the bottom edge.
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
				
				justHit = true;
				// reset blocks further score increments in checkIfThrowBackDone.
				reset = true;
			}
		}}, timeBetweenChecks);
	
}
}
