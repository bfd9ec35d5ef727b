/*
 * Runs the main menu. It places the title and three button images as fractions of the screen,
 * loops the menu music, and starts the Swarm SDK when a network is up. Taps come from an
 * ActivitySwipeDetector on the full-screen layout and are sorted into buttons by their height. A
 * tap in the start band flickers that button, fades the rest and stops the music; once the flicker
 * ends, StartActivityAfterAnimation opens the next screen. The endAct flag, set on leaving, tells
 * onResume and the music completion listener that the player was stopped.
 */
package com.drasalor.storybook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.SwarmLeaderboard;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class MainMenuScreen extends SwarmActivity implements SwipeInterface
{
    // Swarm credentials
    private static final int SWARM_APP_ID = 0;
    private static final String SWARM_APP_KEY = "YOUR_SWARM_APP_KEY";

	private View mBackground;
	private View mTitle;
	private View mStart;
	private View mHighscores;
	private View mAwards;
	private View mTicker;
    /**
     * Screen size in pixels from the display metrics; every layout fraction and tap band is taken
     * of these.
     */
    float width, height;
    float x, y;
    /**
     * Set when a tap leaves this screen and stops the music; it is read by onResume and by the
     * completion listener.
     */
    boolean endAct;
    MediaPlayer sMenu;
    /**
     * Set when the saved tutorial value is above zero; the start band then opens
     * TutorialMenuScreen instead of WoodsFightActivity.
     */
    boolean tutorialdone;
    Intent next;

    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;
    private Animation mButtonFlickerAnimation;
    
    /**
     * Returns true if any network listed by the connectivity service is of type WIFI or MOBILE and
     * is connected; with no networks listed it returns false.
     */
    private boolean haveNetworkConnection()
    {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo)
        {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    // Achievement Stuff
    SwarmLeaderboard.GotLeaderboardCB callback = new SwarmLeaderboard.GotLeaderboardCB()
    {
        @Override
        public void gotLeaderboard(SwarmLeaderboard leaderboard)
        {
            // Swarm calls this when the leaderboard request made in onCreate returns, and the
            // result is kept in the static field.
            MainMenuScreen.leaderboard = leaderboard;
        }
    };


    public static SwarmLeaderboard leaderboard;


    /**
     * Receives the achievement map from Swarm and stores it in WoodsFightActivity's static field.
     */
    SwarmAchievement.GotAchievementsMapCB accallback = new SwarmAchievement.GotAchievementsMapCB() {
    public void gotMap(Map<Integer, SwarmAchievement> achievements) {
        WoodsFightActivity.achievements = achievements;
    }
};

    public static Map<Integer, SwarmAchievement> achievements;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

        // Without a connection, Swarm is not initialised here and the leaderboard field stays as
        // it was.
        if (haveNetworkConnection()) {
            // Init the Swarm SDK
            Swarm.init(this, SWARM_APP_ID, SWARM_APP_KEY);
                // Get a leaderboard
            SwarmLeaderboard.getLeaderboardById(13550, callback);
        }



        // The detector covers the whole swipe_layout, so buttons are found by tap position rather
        // than by their own click handling.
        ActivitySwipeDetector swipe = new ActivitySwipeDetector(this);
        LinearLayout swipe_layout = (LinearLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setOnTouchListener(swipe);
		mBackground = findViewById(R.id.Background);
		mTitle = findViewById(R.id.title);
		mStart = findViewById(R.id.start_button);
        mHighscores = findViewById(R.id.high_button);
        mAwards = findViewById(R.id.award_button);
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        ImageView canvasImage = (ImageView) findViewById(R.id.title);
        canvasImage.setImageResource(R.drawable.title_header);
        // Padding boxes the image in place. For the title, top .1406 plus bottom .5938 plus
        // minimum height .2656 make the full height. On a screen 800 high, t=112, b=475 and h=212,
        // leaving the image about 213 pixels in between.
        int h = (int) Math.round(height*.2656);
        int w = (int) Math.round(width*.6354);
        int l = (int) Math.round(width*.1854);
        int r = (int) Math.round(width*.1791);
        int b = (int) Math.round(height*.5938);
        int t = (int) Math.round(height*.1406);
        canvasImage.setPadding(l,t,r,b);
        canvasImage.setMinimumHeight(h);
        canvasImage.setMinimumWidth(w);

        ImageView canvasImage2 = (ImageView) findViewById(R.id.start_button);
        canvasImage2.setImageResource(R.drawable.title_start);
        // The top padding fractions of the start, highscore and award images (.4563, .5983 and
        // .7188) are where the tap bands in onclick begin.
        int h2 = (int) Math.round(height*.1188);
        int w2 = (int) Math.round(width*.7083);
        int l2 = (int) Math.round(width*.1396);
        int r2 = (int) Math.round(width*.1521);
        int b2 = (int) Math.round(height*.4250);
        int t2 = (int) Math.round(height*.4563);
        canvasImage2.setPadding(l2,t2,r2,b2);
        canvasImage2.setMinimumHeight(h2);
        canvasImage2.setMinimumWidth(w2);

        ImageView canvasImage3 = (ImageView) findViewById(R.id.high_button);
        canvasImage3.setImageResource(R.drawable.title_highscores);
        int h3 = (int) Math.round(height*.1188);
        int w3 = (int) Math.round(width*.7083);
        int l3 = (int) Math.round(width*.1396);
        int r3 = (int) Math.round(width*.1521);
        int b3 = (int) Math.round(height*.2906);
        int t3 = (int) Math.round(height*.5983);
        canvasImage3.setPadding(l3,t3,r3,b3);
        canvasImage3.setMinimumHeight(h3);
        canvasImage3.setMinimumWidth(w3);

        ImageView canvasImage4 = (ImageView) findViewById(R.id.award_button);
        canvasImage4.setImageResource(R.drawable.title_awards);
        int h4 = (int) Math.round(height*.1188);
        int w4 = (int) Math.round(width*.7083);
        int l4 = (int) Math.round(width*.1396);
        int r4 = (int) Math.round(width*.1521);
        int b4 = (int) Math.round(height*.1625);
        int t4 = (int) Math.round(height*.7188);
        canvasImage4.setPadding(l4,t4,r4,b4);
        canvasImage4.setMinimumHeight(h4);
        canvasImage4.setMinimumWidth(w4);

		mTicker = findViewById(R.id.ticker);
		// findViewById gives null when the layout has no ticker view, and the focus and selection
		// steps are then skipped.
		if (mTicker != null)
		{
			mTicker.setFocusable(true);
			mTicker.requestFocus();
			mTicker.setSelected(true);		
		}

		mTitle.setVisibility(View.VISIBLE);
		mStart.startAnimation(mFadeInAnimation);
		mHighscores.startAnimation(mFadeInAnimation);
		mAwards.startAnimation(mFadeInAnimation);

        SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFERENCE_NAME, MODE_PRIVATE);
        // A missing tutorial key reads as 0, which leaves tutorialdone false.
        if(prefs.getInt(PreferenceConstants.PREFERENCE_TUTORIAL, 0) > 0)
        {
            tutorialdone = true;
        }

        sMenu = MediaPlayer.create(MainMenuScreen.this, R.raw.menu_music);
        // checkMusic follows start so that the completion listener restarts the track each time it
        // ends.
        sMenu.start();
        checkMusic();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
        // Pausing keeps the track position, so the start call in onResume continues from there.
        sMenu.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mTicker != null)
		{
			mTicker.clearAnimation();
			mTicker.setAnimation(mFadeInAnimation);			
		}
        // A tap that left this screen stopped the music, and a stopped player plays no more:
        // coming back makes it anew.
        if (endAct)
        {
            endAct = false;
            sMenu.release();
            sMenu = MediaPlayer.create(MainMenuScreen.this, R.raw.menu_music);
        }
        sMenu.start();
        // Each resume sets a fresh completion listener on the current player, which matters when
        // the player has just been recreated.
        checkMusic();
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        sMenu.release();
    }

    // Achievement Stuff
    private void showLogin() {
        Swarm.showLogin();
    }

    private void showLeaderboards() {
        Swarm.showLeaderboards();
    }

    private void showAchievements() {
        Swarm.showAchievements();
    }

    @Override
    public void onclick(View v, MotionEvent event)
    {
        switch(v.getId())
        {
            case R.id.swipe_layout:
                // The detector calls onclick only from its ACTION_UP branch, so the raw
                // coordinates are the release point in screen pixels.
                if (event.getAction()== MotionEvent.ACTION_UP){
                    x = event.getRawX();
                    y = event.getRawY();
                }

                	// Bands are open intervals of the height. With 800 pixels, start runs from
                	// about 365 to 479, highscores from 479 to 575 and awards from 575 to 685; a
                	// tap exactly on an edge or outside all bands does nothing.
                	if(y > height*.4563 && y < height*.5983)	{
                		if(tutorialdone) {
            				next = new Intent(getBaseContext(), TutorialMenuScreen.class);}
                		else {
            				next = new Intent(getBaseContext(), WoodsFightActivity.class);}
                		mStart.startAnimation(mButtonFlickerAnimation);
                		// The listener is set on the shared flicker animation and fires when this
                		// flicker ends, which then opens next.
                		mButtonFlickerAnimation.setAnimationListener(new StartActivityAfterAnimation(next));
                		mBackground.startAnimation(mFadeOutAnimation);
                		mTitle.startAnimation(mFadeOutAnimation);
                        mHighscores.startAnimation(mFadeOutAnimation);
                        mAwards.startAnimation(mFadeOutAnimation);
                		// Marks the player as finished, so onResume builds a new one if this
                		// screen returns.
                		endAct = true;
                        sMenu.stop();
                    }
                    else if(y > height*.5983 && y < height*.7188)    {
                        // Swarm's login is shown before each of its screens.
                        showLogin();
                        showLeaderboards();
                    }
                    else if(y > height*.7188 && y < height*.8563)   {
                        showLogin();
                        showAchievements();
                    }
                break;
        }
    }
    /**
     * These four swipe callbacks are required by SwipeInterface; their switches have no cases, so
     * swipes do nothing on this screen.
     */
    public void left2right(View v)
    {
        switch(v.getId())
        {

        }
    }
    public void right2left(View v)
    {
        switch(v.getId())
        {

        }
    }
    public void bottom2top(View v)
    {
        switch(v.getId())
        {

        }
    }
    public void top2bottom(View v)
    {
        switch(v.getId())
        {

        }
    }

    /**
     * After a 1 ms delay on this thread's Handler, sets a completion listener on the player in
     * sMenu. When the track ends, the listener restarts it and sets itself again while endAct is
     * false; otherwise it releases the player. It reads the sMenu field at the moment it fires,
     * not the mp argument.
     */
    private void checkMusic()
    {
        int timeBetweenChecks = 1;
        Handler h = new Handler();
        h.postDelayed(new Runnable()
        {
            public void run()
            {
                sMenu.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        if(endAct==false)
                        {
                            sMenu.start();
                            checkMusic();
                        }
                        else
                        {
                            sMenu.release();
                        }
                    }
                });
            }
        }, timeBetweenChecks);
    }

    /**
     * Starts its intent when the animation it listens to ends. It then asks for the fade
     * transition through the reflected overridePendingTransition if that method was found, and
     * only logs failures of the reflective call.
     */
    protected class StartActivityAfterAnimation implements Animation.AnimationListener
    {
        StartActivityAfterAnimation(Intent intent)
        {
            mIntent = intent;
        }

        public void onAnimationEnd(Animation animation)
        {
            MainMenuScreen.this.startActivity(mIntent);
            // This runs right after startActivity, which is when overridePendingTransition takes
            // effect.
            if (UIConstants.mOverridePendingTransition != null)
            {
                try
                {
                    UIConstants.mOverridePendingTransition.invoke(MainMenuScreen.this, R.anim.activity_fade_in, R.anim.activity_fade_out);
                }
                catch (InvocationTargetException ite)
                {
                    DebugLog.d("Activity Transition", "Invocation Target Exception");
                }
                catch (IllegalAccessException ie)
                {
                    DebugLog.d("Activity Transition", "Illegal Access Exception");
                }
            }
        }

        public void onAnimationRepeat(Animation animation) { }
        public void onAnimationStart(Animation animation) { }

        private Intent mIntent;
    }
}
