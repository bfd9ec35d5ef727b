/*
 * Runs a yes-or-no screen shown before play. It places a header and two button images as fractions
 * of the screen, loops the menu music, and routes taps from an ActivitySwipeDetector by which half
 * of the screen they land in. Either answer flickers its button, fades the rest, stops the music
 * and opens WoodsFightActivity when the flicker ends. The left-half answer also writes 0 under the
 * tutorial preference key, and Back returns to MainMenuScreen. The endAct flag links tap handling,
 * onResume and the music completion listener.
 */
package com.drasalor.storybook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.swarmconnect.SwarmActivity;

import java.lang.reflect.InvocationTargetException;

public class TutorialMenuScreen extends SwarmActivity implements SwipeInterface
{
    private View mBackground;
    private View mHeader;
    private View mYes;
    private View mNo;
    float width, height;
    float x, y;
    /**
     * Editor for the shared preferences, set only on a left-half tap.
     */
    private SharedPreferences.Editor mPrefsEditor;
    Intent menu;
    boolean endAct;
    MediaPlayer sMenu;

    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;
    private Animation mButtonFlickerAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_menu);

        ActivitySwipeDetector swipe = new ActivitySwipeDetector(this);
        LinearLayout swipe_layout = (LinearLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setOnTouchListener(swipe);

        mBackground = findViewById(R.id.Background);
        mHeader = findViewById(R.id.header);
        mYes = findViewById(R.id.yes_button);
        mNo = findViewById(R.id.no_button);
        mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;


        ImageView canvasImage = (ImageView) findViewById(R.id.header);
        canvasImage.setImageResource(R.drawable.tutorial_menu_header);
        // The header's vertical fractions (.153 top, .322 bottom and .525 height) add up to the
        // full height; on a screen 800 high that is t=122, b=258 and h=420.
        int h = (int) Math.round(height*.525);
        int w = (int) Math.round(width*.702);
        int l = (int) Math.round(width*.15);
        int r = (int) Math.round(width*.15);
        int b = (int) Math.round(height*.322);
        int t = (int) Math.round(height*.153);
        canvasImage.setPadding(l,t,r,b);
        canvasImage.setMinimumHeight(h);
        canvasImage.setMinimumWidth(w);

        ImageView canvasImage2 = (ImageView) findViewById(R.id.yes_button);
        canvasImage2.setImageResource(R.drawable.tutorial_yes_button);
        int h2 = (int) Math.round(height*.166);
        int w2 = (int) Math.round(width*.283);
        // The yes and no images share size and vertical placement and mirror their side paddings
        // of .044 and .623, so yes sits at the left and no at the right, matching the halves that
        // onclick tests.
        int l2 = (int) Math.round(width*.044);
        int r2 = (int) Math.round(width*.623);
        int b2 = (int) Math.round(height*.053);
        int t2 = (int) Math.round(height*.781);
        canvasImage2.setPadding(l2,t2,r2,b2);
        canvasImage2.setMinimumHeight(h2);
        canvasImage2.setMinimumWidth(w2);

        ImageView canvasImage3 = (ImageView) findViewById(R.id.no_button);
        canvasImage3.setImageResource(R.drawable.tutorial_no_button);
        int h3 = (int) Math.round(height*.166);
        int w3 = (int) Math.round(width*.283);
        int l3 = (int) Math.round(width*.623);
        int r3 = (int) Math.round(width*.044);
        int b3 = (int) Math.round(height*.053);
        int t3 = (int) Math.round(height*.781);
        canvasImage3.setPadding(l3,t3,r3,b3);
        canvasImage3.setMinimumHeight(h3);
        canvasImage3.setMinimumWidth(w3);

        mHeader.setVisibility(View.VISIBLE);
        mYes.setVisibility(View.VISIBLE);
        mNo.setVisibility(View.VISIBLE);

        // Started before checkMusic, so the completion listener, once set, loops the track.
        sMenu = MediaPlayer.create(TutorialMenuScreen.this, R.raw.menu_music);
        sMenu.start();
        checkMusic();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing keeps the track position for onResume to continue.
        sMenu.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A tap that left this screen stopped the music, and a stopped player plays no more:
        // coming back makes it anew.
        if (endAct)
        {
            endAct = false;
            sMenu.release();
            sMenu = MediaPlayer.create(TutorialMenuScreen.this, R.raw.menu_music);
        }
        sMenu.start();
        checkMusic();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        sMenu.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // result stays false for every key, back included.
        boolean result = false;

        // Back stops the music, opens a new MainMenuScreen and finishes this one, without calling
        // the superclass handler.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            menu = new Intent(getBaseContext(), MainMenuScreen.class);
            endAct = true;
            sMenu.stop();
            startActivity(menu);
            finish();
        }

        return result;
    }

    @Override
    public void onclick(View v, MotionEvent event)
    {
        switch(v.getId())
        {
            case R.id.swipe_layout:
                // Called only from the detector's ACTION_UP branch, so x and y hold the release
                // point in screen pixels.
                if (event.getAction()== MotionEvent.ACTION_UP)
                {
                    x = event.getRawX();
                    y = event.getRawY();
                }
                // The split is at half the width. On a 480-pixel screen, x=300 takes the right
                // branch, x=100 the left branch, and x exactly 240 matches neither and does
                // nothing.
                if(x>width/2)
                {
                    // The right half leaves the tutorial preference unchanged.
                    Intent i = new Intent(getBaseContext(), WoodsFightActivity.class);
                    mNo.startAnimation(mButtonFlickerAnimation);
                    mButtonFlickerAnimation.setAnimationListener(new StartActivityAfterAnimation(i));
                    mBackground.startAnimation(mFadeOutAnimation);
                    mHeader.startAnimation(mFadeOutAnimation);
                    mYes.startAnimation(mFadeOutAnimation);
                    endAct = true;
                    sMenu.stop();
                }
                else if(x<width/2)
                {
                    //Set tutorial in shared preferences
                    SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFERENCE_NAME, MODE_PRIVATE);
                    mPrefsEditor = prefs.edit();
                    // Writing 0 fails MainMenuScreen's check for a value above 0, so its start
                    // band then opens WoodsFightActivity directly.
                    mPrefsEditor.putInt(PreferenceConstants.PREFERENCE_TUTORIAL, 0);
                    // commit writes the value synchronously, before the flicker and transition
                    // begin.
                    mPrefsEditor.commit();

                    Intent i = new Intent(getBaseContext(), WoodsFightActivity.class);
                    mYes.startAnimation(mButtonFlickerAnimation);
                    mButtonFlickerAnimation.setAnimationListener(new StartActivityAfterAnimation(i));
                    mBackground.startAnimation(mFadeOutAnimation);
                    mHeader.startAnimation(mFadeOutAnimation);
                    mNo.startAnimation(mFadeOutAnimation);
                    endAct = true;
                    sMenu.stop();
                }
                break;
        }
    }
    /**
     * Swipe callbacks with empty switches; swipes do nothing on this screen.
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
     * After 1 ms, sets a completion listener on the current sMenu. While endAct is false, it
     * restarts the track and sets itself again; otherwise it releases the player.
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
     * Starts its intent when the animation it listens to ends, then applies the fade transition
     * through the reflected method if UIConstants found it.
     */
    protected class StartActivityAfterAnimation implements Animation.AnimationListener
    {
        StartActivityAfterAnimation(Intent intent)
        {
            mIntent = intent;
        }

        public void onAnimationEnd(Animation animation)
        {
            TutorialMenuScreen.this.startActivity(mIntent);
            if (UIConstants.mOverridePendingTransition != null)
            {
                // Reflection errors are only logged; the new activity has already been started,
                // just without the custom transition.
                try
                {
                    UIConstants.mOverridePendingTransition.invoke(TutorialMenuScreen.this, R.anim.activity_fade_in, R.anim.activity_fade_out);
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
