package com.drasalor.storybook;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActivity;
import java.util.Map;

/**
 * The Class WoodsFightActivity.
 */
public class WoodsFightActivity extends SwarmActivity implements SwipeInterface {
	
	/** The health. */
	int health;
	
	/** The jumping. */
	boolean jumping = false;
	
	/** The walking. */
	boolean walking = false;
	
	/** The dodge. */
	boolean dodge = false;
	
	/** The idle. */
	boolean idle = false;
	
	/** The bombcaught. */
	boolean bombcaught = false;
	
	/** The tutorialjump. */
	boolean tutorialjump = false;
	
	/** The tutorialthrow. */
	boolean tutorialthrow = false;
	
	/** The taptutorial. */
	boolean taptutorial = false;
	
	/** The swiperight. */
	boolean swiperight = false;
	
	/** The tutorialarrow. */
	boolean tutorialarrow = false;
	
	/** The tutorialboom. */
	boolean tutorialboom = false;
	
	/** The tutorialapple. */
	boolean tutorialapple = false;
	
	/** The tutorialapple2. */
	boolean tutorialapple2 = false;
	
	/** The tutorialdone. */
	boolean tutorialdone = false;
	
	/** The uptutorial. */
	boolean uptutorial = false;
	
	/** The swipeup. */
	boolean swipeup = false;
	
	/** The swipeleft. */
	boolean swipeleft = false;
	
	/** The tap. */
	boolean tap = false;
	
	/** The just hit. */
	boolean justHit = false;
	
	/** The boomerangout. */
	boolean boomerangout = false;
	
	/** The idlereset. */
	boolean idlereset = true;
	
	/** The appleout. */
	boolean appleout = false;
	
	boolean mute = false;

	
	
	/** The achievements. */
	public static Map<Integer, SwarmAchievement> achievements;
	
	/** The m prefs editor. */
	private SharedPreferences.Editor mPrefsEditor; 
	
	/** The m animation7. */
	private AnimationDrawable mAnimation7;
	
	/** The m animation9. */
	private AnimationDrawable mAnimation9;
	
	/** The m animation11. */
	private AnimationDrawable mAnimation11;
	
	/** The m animation10. */
	private AnimationDrawable mAnimation10;
	
	/** The m animation16. */
	private AnimationDrawable mAnimation16;
	
	/** The m animation12. */
	private AnimationDrawable mAnimation12;

	/** The m animation20. */
	private AnimationDrawable mAnimation20;
	
	/** The m swipe arrow right. */
    private View mSwipeArrowRight;
	
	/** The s bombcatch. */
	MediaPlayer sBomb_catch;
	
		
	/** The m boomerang tutorial. */
	private View mBoomerangTutorial;
	
	/** The m boomerang tutorial2. */
	private View mBoomerangTutorial2;
	
	/** The m char jump half. */
	private View mCharJumpHalf;
	
	/** The m swipe arrow up. */
	private View mSwipeArrowUp;
	
	/** The m char bombcatch. */
	private View mCharBombcatch;
	
	/** The m swipe arrow left. */
	private View mSwipeArrowLeft;
			
	/** The m bomb tutorial. */
	private View mBombTutorial;	
	
	/** The s boomerang_throw_back. */
	MediaPlayer sBoomerang_throw_back;


	/** The m arrow tutorial2. */
	private View mArrowTutorial2;
	
	/** The m bomb tutorial2. */
	private View mBombTutorial2;
	
	/** The m arrow tutorial. */
	private View mArrowTutorial;
		/** The m apple words. */
	private View mAppleWords;
	
	/** The m apple words2. */
	private View mAppleWords2;

/** The m up words. */
private View mUpWords;

/** The m apple. */
	private View mApple;
	
	/** The m tap. */
	private View mTap;

	
	/** The m tap words. */
	private View mTapWords;
	
	/** The m left words. */
	private View mLeftWords;
	
	/** The m throw words. */
	private View mThrowWords;
	
	/** The width. */
	float width;
	
	/** The height. */
	float height;
	
	/**
	 * Check if tap.
	 */
	//method to check when tap is done
		private void checkIfTap() {
			// Polls every 100 ms until the flag is set. Each pass posts a new Runnable rather than
			// looping, so the stack does not grow and the UI thread is never blocked.
			int timeBetweenChecks = 100; //1/10 second
			// A Handler made here posts to the calling thread's Looper, so this must be called
			// from a thread that has one. Every later pass then runs on that same thread.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
			public void run() {
		        // Polling stops once tap is true, whichever branch runs. If none of the three
		        // tutorial flags is set, nothing happens and no new check is posted.
		        if (!tap) //if user hasn't done action 
		        	checkIfTap(); //run again in 1/10 second
		        else{//if done
		        	
		        	// The branches are tried in this order, and each one sets up the flag for the
		        	// next stage. Only one stage runs per tap.
		        	if (taptutorial){ //if tapping is done
		        		mAnimation11.stop();
				        mTap.setVisibility(View.INVISIBLE);
				        mTapWords.setVisibility(View.INVISIBLE);
				        
						idle = false;
				        jumping = false;
				        walking = false;
				        dodge = false;
				        // Sounds play only when not muted; the animation runs either way.
				        if(mute == false)
				        	sBomb_catch.start(); //play catch sound
				        //BOMBCATCH ANIMATION
						View characterBox = findViewById(R.id.char_bombcatch);
						ImageView helpApple = (ImageView) characterBox; //get samurai animation from XML
						helpApple.setImageResource(R.anim.fight_char_bombcatch);
						// Size and padding are fractions of the screen, so the image lands in the
						// same spot on any display. Each group of fractions adds up to about 1
						// across and 1 down. For example, width 480 gives l=125, w=75, r=280, a
						// total of 480.
						int h = (int) Math.round(height*0.246875); //max height		
						int w = (int) Math.round(width*0.15625); //max width
						int l = (int) Math.round(width*0.26041);
						int r = (int) Math.round(width*0.5833);
						int b = (int) Math.round(height*0.225);
						int t = (int) Math.round(height*0.53125);
						helpApple.setPadding(l, t, r, b);
						helpApple.setMinimumHeight(h);
						helpApple.setMinimumWidth(w);
						// The drawable is read only after setImageResource, because that call
						// replaces it. Casting before it would pick up the old image.
						mAnimation12 = (AnimationDrawable) helpApple.getDrawable(); //get bombcatch animation from XML file
				        mCharBombcatch.setVisibility(View.VISIBLE); //start samurai bombcatch animation
				        mBombTutorial2.setVisibility(View.INVISIBLE);
				        mCharJumpHalf.setVisibility(View.INVISIBLE);
				        mAnimation12.start();
				        bombcaught = true;				        		
		        		
						//Right swipe guiding arrow
				        characterBox = findViewById(R.id.tutorial_right_arrow);
						helpApple = (ImageView) characterBox; //get right arrow from XML
						helpApple.setImageResource(R.anim.swipe_right_arrow);
						// This box is centred: left and right are equal, and so are top and
						// bottom. With width 480, l=r=192 and w=95, for a total of 479.
						h = (int) Math.round(height*0.0906); //max height		
						w = (int) Math.round(width*0.1979); //max width
						l = (int) Math.round(width*0.401);
						r = (int) Math.round(width*0.401);
						b = (int) Math.round(height*0.4546);
						t = (int) Math.round(height*0.4546);
						helpApple.setPadding(l, t, r, b);
						helpApple.setMinimumHeight(h);
						helpApple.setMinimumWidth(w);
						mAnimation7 = (AnimationDrawable) helpApple.getDrawable(); //get swipe arrow right animation
				        mSwipeArrowRight.setVisibility(View.VISIBLE);
				        mAnimation7.start(); //start swipe arrow right animation
				        
				        //throw words
						characterBox = findViewById(R.id.tutorial_throw);
						helpApple = (ImageView) characterBox; //show throw word tutorial
						helpApple.setImageResource(R.drawable.tutorial_throw);
						// The word banner is a nearly full-width strip near the bottom. The same
						// numbers are reused for the apple2 words.
						h = (int) Math.round(height*0.075); //max height		
						w = (int) Math.round(width*0.9688); //max width
						l = (int) Math.round(width*0.0145);
						r = (int) Math.round(width*0.0145);
						b = (int) Math.round(height*0.028);
						t = (int) Math.round(height*0.8969);
						helpApple.setPadding(l, t, r, b);
						helpApple.setMinimumHeight(h);
						helpApple.setMinimumWidth(w);
				        mThrowWords.setVisibility(View.VISIBLE);	
			            
						//update states
				        taptutorial = false;
						// swiperight is cleared before polling starts, so an earlier swipe cannot
						// skip the throw step.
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
						ImageView helpApple = (ImageView) characterBox; //get apple from XML
						helpApple.setImageResource(R.anim.fight_apple_tutorial);
						int h = (int) Math.round(height*0.09375); //max height		
						int w = (int) Math.round(width*0.0625); //max width
						int l = (int) Math.round(width*0.279);
						int r = (int) Math.round(width*0.658);
						int b = (int) Math.round(height*0.6875);
						int t = (int) Math.round(height*0.21875);
						helpApple.setPadding(l, t, r, b);
						helpApple.setMinimumHeight(h);
						helpApple.setMinimumWidth(w);
				        mApple.setVisibility(View.VISIBLE);
				        mAnimation20 = (AnimationDrawable) helpApple.getDrawable(); //get apple tutorial animation
				        mAnimation20.start();
				        // appleout is set once the apple animation has started.
				        appleout = true;
				        
			            //tap animation
						characterBox = findViewById(R.id.tutorial_tap_anim);
						helpApple = (ImageView) characterBox; //get tap animation from XML
						helpApple.setImageResource(R.anim.tutorial_tap_anim);
						h = (int) Math.round(height*0.328); //max height		
						w = (int) Math.round(width*0.2625); //max width
						l = (int) Math.round(width*0.173);
						r = (int) Math.round(width*0.565);
						b = (int) Math.round(height*0.5656);
						t = (int) Math.round(height*0.106);
						helpApple.setPadding(l, t, r, b);
						helpApple.setMinimumHeight(h);
						helpApple.setMinimumWidth(w);
						// mAnimation11 now points at the new tap animation. The apple2 branch
						// stops this one.
						mAnimation11 = (AnimationDrawable) helpApple.getDrawable(); //get tap animation
				        mTap.setVisibility(View.VISIBLE);
				        mAnimation11.start(); //start tap animation
				        
				        //apple2 tutorial words
						characterBox = findViewById(R.id.tutorial_apple2);
						helpApple = (ImageView) characterBox; //show apple2 tutorial words
						helpApple.setImageResource(R.drawable.tutorial_apple2);
						h = (int) Math.round(height*0.075); //max height		
						w = (int) Math.round(width*0.9688); //max width
						l = (int) Math.round(width*0.0145);
						r = (int) Math.round(width*0.0145);
						b = (int) Math.round(height*0.028);
						t = (int) Math.round(height*0.8969);
						helpApple.setPadding(l, t, r, b);
						helpApple.setMinimumHeight(h);
						helpApple.setMinimumWidth(w);
				        mAppleWords2.setVisibility(View.VISIBLE);
				        
				        //update states
				        tap = false;
				        tutorialapple = false;
				        // Switching the flag here means the next tap goes to the apple2 branch,
				        // not back to this one.
				        tutorialapple2 = true;
				        justHit = false;
				        
						
				        checkIfTap(); //check for the next tap		    
		        	}
		        	else if (tutorialapple2){
						// The flag is cleared first so this final stage runs only once.
						tutorialapple2 = false;
						//hide tap animation and apple2 words
						mAnimation11.stop();
				        mTap.setVisibility(View.INVISIBLE);
				        
				        mAppleWords2.setVisibility(View.INVISIBLE);	
				        
				        // idlereset has to be true before resetIdle is called.
				        idlereset = true;
						resetIdle();	
						
						tutorialdone = true;
										
						// Saving tutorial=1 records that the tutorial has been finished. commit
						// writes it before returning.
						SharedPreferences prefs = getSharedPreferences("ReplicaIslandPrefs", 0);
						mPrefsEditor = prefs.edit();
						mPrefsEditor.putInt("tutorial",1);
						mPrefsEditor.commit();
											
						// Health is set to 3 only once the tutorial is over.
						health = 3;
						//swarm achievement
						if (achievements != null)
						{
							SwarmAchievement achievement; 
							// Attempt to look up the achievement from our local set
							achievement = achievements.get(18240);
							// The unlock is skipped if the achievement map has not loaded, if the
							// entry is missing, or if it is already unlocked.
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
			int timeBetweenChecks = 100; //1/10 second
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
			public void run() {
		        // Same 100 ms polling as checkIfTap. swipeup is not cleared here, so a later call
		        // to this method will finish on its first pass.
		        if (!swipeup) //if user hasn't done action 
		        	checkIfSwipeUp(); //run again in 1/10 second
		        else if (tutorialarrow){//if done
		        	mAnimation9.stop();
			        mSwipeArrowUp.setVisibility(View.INVISIBLE);
			        
			        mUpWords.setVisibility(View.INVISIBLE);	
	                
			        //update character box for arrow tutorial
			        View characterBox = findViewById(R.id.arrow_tutorial2);
					ImageView helpApple = (ImageView) characterBox; //get arrow2 animation from XML
					helpApple.setImageResource(R.anim.fight_arrow_tutorial2);
					int h = (int) Math.round(height*0.184); //max height		
					int w = (int) Math.round(width*0.577); //max width
					int l = (int) Math.round(width*0.0);
					int r = (int) Math.round(width*0.4166);
					int b = (int) Math.round(height*0.21825);
					int t = (int) Math.round(height*0.596);
					helpApple.setPadding(l, t, r, b);
					helpApple.setMinimumHeight(h);
					helpApple.setMinimumWidth(w);
					
					mAnimation10 = (AnimationDrawable) helpApple.getDrawable(); //get arrow tutorial2 animation from XML file
					mArrowTutorial2.setVisibility(View.VISIBLE); //show arrow tutorial2 animation
					// The second arrow animation replaces the first, and only one of the two is
					// shown at a time.
					mArrowTutorial.setVisibility(View.INVISIBLE);
			        mAnimation10.start();
	                // Ending the swipe-up stage does not end the arrow lesson. That waits for this
	                // animation to finish.
	                checkIfTutorialArrow2Done(mAnimation10); //check if arrow tutorial2 animation is done
	                
	                //update states
	                tutorialarrow = false;
	                // The boomerang lesson comes after the arrow lesson.
	                tutorialboom = true;
		        }
		        else{
		        	mAnimation9.stop();
			        mSwipeArrowUp.setVisibility(View.INVISIBLE);
			        
			        mUpWords.setVisibility(View.INVISIBLE);	
	                
			        //update character box for bomb tutorial2
			        View characterBox = findViewById(R.id.bomb_tutorial2);
					ImageView helpApple = (ImageView) characterBox; //get bomb tutorial2 animation from XML
					helpApple.setImageResource(R.anim.fight_bomb_tutorial2);
					int h = (int) Math.round(height*0.23125); //max height		
					int w = (int) Math.round(width*0.397916); //max width
					int l = (int) Math.round(width*0.185416);
					int r = (int) Math.round(width*0.4166);
					int b = (int) Math.round(height*0.21825);
					int t = (int) Math.round(height*0.55);
					helpApple.setPadding(l, t, r, b);
					helpApple.setMinimumHeight(h);
					helpApple.setMinimumWidth(w);
					
					mAnimation10 = (AnimationDrawable) helpApple.getDrawable(); //get bomb tutorial2 animation from XML file	    	
					mBombTutorial2.setVisibility(View.VISIBLE); //show bomb tutorial2 animation
					mBombTutorial.setVisibility(View.INVISIBLE);
			        mAnimation10.start();
	              
	                // The bomb lesson likewise waits for this animation to end.
	                checkIfTutorialBomb2Done(mAnimation10); //check if bomb tutorial2 animation is done
	                
	                //update states
	                tutorialjump = false;
	                uptutorial = false;  
	                // Setting taptutorial sends the next tap into the catch branch of checkIfTap.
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
			int timeBetweenChecks = 100; //1/10 second
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
			public void run() {
		        // swipeleft is not cleared once it is seen, so a later call will also finish at
		        // once.
		        if (!swipeleft) //if user hasn't done action 
		        	checkIfSwipeLeft(); //run again in 1/10 second
		        else{//if done
		        	// This stops mAnimation7, the field the swipe-right arrow uses in checkIfTap.
		        	mAnimation7.stop();
			        mSwipeArrowLeft.setVisibility(View.INVISIBLE);
			        
			        mLeftWords.setVisibility(View.INVISIBLE);	
	                
			        //update character box for boomerang tutorial
			        View characterBox = findViewById(R.id.boomerang_tutorial2);
					ImageView helpApple = (ImageView) characterBox; //get boomerang animation from XML
					helpApple.setImageResource(R.anim.fight_boomerang_tutorial2);
					int h = (int) Math.round(height*0.247); //max height		
					int w = (int) Math.round(width*0.319); //max width
					int l = (int) Math.round(width*0.265);
					int r = (int) Math.round(width*0.4166);
					int b = (int) Math.round(height*0.21825);
					int t = (int) Math.round(height*0.5375);
					helpApple.setPadding(l, t, r, b);
					helpApple.setMinimumHeight(h);
					helpApple.setMinimumWidth(w);
					
					mAnimation16 = (AnimationDrawable) helpApple.getDrawable(); //get boomerang animation from XML file	    	
					mBoomerangTutorial.setVisibility(View.INVISIBLE);
					mBoomerangTutorial2.setVisibility(View.VISIBLE);
					// boomerangout is set before the throw animation starts.
					boomerangout = true;
					mAnimation16.start();
			        
			        if(mute == false)
			        	sBoomerang_throw_back.start(); //play sound
	                // The boomerang lesson waits for this animation to end before moving on.
	                checkIfTutorialBoomerang2Done(mAnimation16); //check if boomerang tutorial2 animation is done
	                
	                //update states
	                tutorialboom = false;
	                // The next tap goes to the apple branch of checkIfTap.
	                tutorialapple = true;
		        }
			}
		}, timeBetweenChecks);
		}
	

}
