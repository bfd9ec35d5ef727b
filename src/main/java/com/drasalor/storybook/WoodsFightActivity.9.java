package com.drasalor.storybook;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActivity;
import java.util.Map;

/**
 * Activity that draws the score as three digit images and unlocks score-tier achievements. Each
 * digit image is placed by padding and minimum sizes scaled from the height and width fields.
 */
public class WoodsFightActivity extends SwarmActivity implements SwipeInterface {
    /**
     * Read only when the delayed update runs, so the digits show the value score holds 100 ms
     * after checkScore is called. A score of 1000 or more shows only its last three digits.
     */
    int score;
    /**
     * Holds score % 10, the ones digit, for a non-negative score.
     */
    int firstdigit;
    /**
     * Holds score % 100, the last two digits and not the tens digit alone. The tens image is
     * picked by testing which band of ten this value falls in.
     */
    int seconddigit;
    /**
     * Holds score % 1000, the last three digits. The hundreds image is picked by testing which
     * band of a hundred this value falls in.
     */
    int thirddigit;
    /**
     * Set to VISIBLE only after the matching image has been set. It must be assigned before the
     * delayed update runs, or the visibility call fails.
     */
    private View mFirstDigit;
    private View mSecondDigit;
    private View mThirdDigit;
    /**
     * Static, so every instance of this activity shares it. It may be null, and the unlock code
     * checks for that. Keys are the integer ids looked up below.
     */
    public static Map<Integer, SwarmAchievement> achievements;
    /**
     * Scale for every padding and minimum size below. A float field defaults to 0, so if this is
     * never set, every padding and size rounds to 0.
     */
    float height;
    float width;

    // Updates the three score digit images on screen after a short delay and unlocks score achievements.
    private void checkScore() {
        // Every score change waits this long before the digits are redrawn. Several calls inside
        // the window each post their own update, and each one reads score when it runs.
        int delay = 100; // 0.1 seconds.

        // The no-argument Handler binds to the Looper of the calling thread, so checkScore must be
        // called on a thread that has one. The posted Runnable runs on that same thread, and
        // because it touches views, that thread must be the UI thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                // Example: score 347 gives 7.
                firstdigit = score % 10;
                // Example: score 347 gives 47, which falls in the 40 to 49 band and shows the four
                // image.
                seconddigit = score % 100;
                // Example: score 347 gives 347 and shows the three image. Score 1347 also gives
                // 347, so thousands never appear.
                thirddigit = score % 1000;

                // The chain covers 0 to 9. A negative score gives a remainder from -9 to -1, no
                // branch matches, and the ones image keeps whatever it showed before.
                if (firstdigit == 0) {
                    // findViewById looks in the current content view. The layout holding
                    // firstscore must already be set, or this returns null and the next call
                    // fails.
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.zero);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    // height * .0583 is promoted to double, so Math.round returns a long, which
                    // the cast narrows to int. Example: height 800 gives 46.64, rounded to 47.
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    // Left padding for the ones slot. Example: width 480 gives 451.968, rounded to
                    // 452.
                    scorex = (int) Math.round(width * .9416);
                    // Always 0, so the ones slot has no right padding and sits against the right
                    // edge of its view.
                    scorey = (int) Math.round(width * .00);
                    // Bottom padding. Example: height 800 gives about 715.
                    score1 = (int) Math.round(height * .8937);
                    // Top padding. Example: height 800 gives about 15.
                    score2 = (int) Math.round(height * .0187);
                    // setPadding takes left, top, right, bottom. So scorex is the left padding,
                    // score2 the top, scorey the right and score1 the bottom, whatever their names
                    // suggest.
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    // Minimum sizes are in pixels. Example: height 800 and width 480 give 47 high
                    // and 40 wide.
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    // Made visible only once the image and padding above are in place.
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 1) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.one);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 2) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.two);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 3) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.three);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 4) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.four);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 5) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.five);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 6) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.six);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 7) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.seven);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 8) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.eight);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                } else if (firstdigit == 9) {
                    ImageView liveScore = (ImageView) findViewById(R.id.firstscore);
                    liveScore.setImageResource(R.drawable.nine);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .9416);
                    scorey = (int) Math.round(width * .00);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore.setPadding(scorex, score2, scorey, score1);
                    liveScore.setMinimumHeight(scoreh);
                    liveScore.setMinimumWidth(scorew);
                    mFirstDigit.setVisibility(View.VISIBLE);
                }
                // Testing score % 100 against bands of ten picks the tens digit without a
                // division. A negative score gives a negative remainder, which lands here and
                // shows zero.
                if (seconddigit < 10) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.zero);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    // Tens-slot left padding. Example: width 480 gives 424 left and 28 right. In
                    // every slot, left plus right is about .9416 of width, so each digit keeps the
                    // same inner width. Each slot sits .0583 of width further left than the one
                    // before, about 28 pixels at width 480.
                    scorex = (int) Math.round(width * .8833);
                    // Right padding equals the step between slots, so this digit ends where the
                    // ones slot begins.
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 10) && (seconddigit < 20)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.one);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 20) && (seconddigit < 30)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.two);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 30) && (seconddigit < 40)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.three);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 40) && (seconddigit < 50)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.four);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 50) && (seconddigit < 60)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.five);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 60) && (seconddigit < 70)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.six);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 70) && (seconddigit < 80)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.seven);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if ((seconddigit >= 80) && (seconddigit < 90)) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.eight);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                } else if (seconddigit >= 90) {
                    ImageView liveScore2 = (ImageView) findViewById(R.id.secondscore);
                    liveScore2.setImageResource(R.drawable.nine);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .8833);
                    scorey = (int) Math.round(width * .0583);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore2.setPadding(scorex, score2, scorey, score1);
                    liveScore2.setMinimumHeight(scoreh);
                    liveScore2.setMinimumWidth(scorew);
                    mSecondDigit.setVisibility(View.VISIBLE);
                }
                // Scores under 100, including negative ones, show zero here. So leading zeros
                // always appear: score 7 displays as 007.
                if (thirddigit < 100) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.zero);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    // Hundreds-slot left padding. Example: width 480 gives 396 left and 56 right,
                    // which is two slot steps of 28.
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 100) && (thirddigit < 200)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.one);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 200) && (thirddigit < 300)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.two);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 300) && (thirddigit < 400)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.three);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 400) && (thirddigit < 500)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.four);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 500) && (thirddigit < 600)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.five);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 600) && (thirddigit < 700)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.six);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 700) && (thirddigit < 800)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.seven);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if ((thirddigit >= 800) && (thirddigit < 900)) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.eight);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                } else if (thirddigit >= 900) {
                    ImageView liveScore3 = (ImageView) findViewById(R.id.thirdscore);
                    liveScore3.setImageResource(R.drawable.nine);
                    int scoreh;
                    int scorew;
                    int scorex;
                    int scorey;
                    int score1;
                    int score2;
                    scoreh = (int) Math.round(height * .0583);
                    scorew = (int) Math.round(width * .084);
                    scorex = (int) Math.round(width * .825);
                    scorey = (int) Math.round(width * .1166);
                    score1 = (int) Math.round(height * .8938);
                    score2 = (int) Math.round(height * .0188);
                    liveScore3.setPadding(scorex, score2, scorey, score1);
                    liveScore3.setMinimumHeight(scoreh);
                    liveScore3.setMinimumWidth(scorew);
                    mThirdDigit.setVisibility(View.VISIBLE);
                }
                // Exactly one tier is tried per update: 20 to 39, 40 to 99, or 100 and above. A
                // score that jumps from below 20 straight to 45 tries only the 40 to 99 entry
                // here. The 20 to 39 entry is never tried in that update.
                if ((score >= 20) && (score < 40)) {
                    // The map may be unset. In that case no achievement is touched, and the digits
                    // above are still redrawn.
                    if (achievements != null) {
                        // A key with no entry gives null, which the next check skips.
                        SwarmAchievement achievement = achievements.get(18242);
                        if (achievement != null) {
                            // Every update in the tier reaches this line again. Checking unlocked
                            // first means an entry already marked unlocked is not unlocked a
                            // second time.
                            if (!achievement.unlocked) {
                                achievement.unlock();
                            }
                        }
                    }
                } else if ((score >= 40) && (score < 100)) {
                    if (achievements != null) {
                        SwarmAchievement achievement = achievements.get(18244);
                        if (achievement != null) {
                            if (!achievement.unlocked) {
                                achievement.unlock();
                            }
                        }
                    }
                } else if ((score >= 100)) {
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
}
