package com.drasalor.storybook;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import com.swarmconnect.SwarmActivity;
import java.util.Random;

/**
 * Fight screen driven by boolean flags and Handler callbacks on the main thread. Tutorial steps go
 * from the move step to jump, and from throw to arrow. Sounds play only while mute is false.
 */
public class WoodsFightActivity extends SwarmActivity implements SwipeInterface {

	private View mEnemyIdle, mEnemyHit, mBomb, mEnemyThrow, mEnemyShoot,
			mEnemyBoom, mSwipeArrowRight, mCharIdle, mCharThrow,
			mCharBombcatch, mEnemyCatch, mEnemyBoomHit, mExplode, mRightWords,
			mThrowWords, mApple;
	private AnimationDrawable mAnimation, mAnimation2, mAnimation4,
			mAnimation5, mAnimation6, mAnimation7, mAnimation20, mAnimation12,
			mAnimation14, mAnimation13;
	MediaPlayer sExpl, sBomb_throw_back;
	boolean explode = false;
	boolean idle = false;
	boolean bombcaught = false;
	boolean bombout = false;
	boolean tutorialmove = true;
	boolean tutorialjump = false;
	boolean tutorialthrow = false;
	boolean swiperight = false;
	boolean tutorialarrow = false;
	boolean tutorialboom = false;
	boolean tutorialdone = false;
	boolean nextbombatk = false;
	boolean nextarrowatk = false;
	boolean nextboomerangatk = false;
	/**
	 * Inclusive bounds for fightnum: nextInt(max - min + 1) + min gives 1, 2 or 3.
	 */
	int max = 3;
	int min = 1;
	/**
	 * Inclusive bounds for healthnum, 1 to 10.
	 */
	int maxdia = 10;
	int mindia = 1;
	int fightnum, healthnum;
	float height, width;
	/**
	 * Lets resetIdle act once; it clears this flag and does not set it back.
	 */
	boolean idlereset = true;
	boolean appleout = false;
	boolean mute = false;
	int score;

	/**
	 * Polls every 100 ms until swiperight is true, then runs the swipe result once and stops
	 * posting. It must be called on a thread with a Looper, because the Handler binds to the
	 * calling thread.
	 */
	private void checkIfSwipeRight() {

		int delay = 100; // wait 100 ms between each check.

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (swiperight == false) {
					checkIfSwipeRight(); // keep polling until the player
											// swipes right
				} else {
					// During the throw step the swipe sends the caught bomb back. Otherwise the
					// swipe sets off the bomb on the player's side.
					if (tutorialthrow == true) {
						mAnimation7.stop();
						mSwipeArrowRight.setVisibility(View.INVISIBLE);
						mThrowWords.setVisibility(View.INVISIBLE);
						mAnimation12.stop();
						bombcaught = false;
						bombout = false;
						if (mute == false) {
							sBomb_throw_back.start();
						}

						ImageView character = (ImageView) findViewById(R.id.char_throw);
						character.setImageResource(R.anim.fight_char_throw);
						// Sizes and paddings are screen fractions, so the layout scales with the
						// screen. At 480x320: height 73, width 145, left 125, top 170.
						int charh = (int) Math.round(height * .226875);
						int charw = (int) Math.round(width * .3016);
						int paddingLeft = (int) Math.round(width * .26041);
						int paddingRight = (int) Math.round(width * .397916);
						int paddingBottom = (int) Math.round(height * .225);
						int paddingTop = (int) Math.round(height * .53125);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						// getDrawable only yields the new animation after setImageResource. The
						// cast needs an animation-list resource.
						mAnimation5 = (AnimationDrawable) character
								.getDrawable();
						mCharThrow.setVisibility(View.VISIBLE);
						mCharBombcatch.setVisibility(View.INVISIBLE);
						mAnimation5.start();
						// Called after start so the check watches the animation that is running.
						checkIfThrowBackDone(mAnimation5);

						// The idle pose is shown alongside the throw pose. Its left, width and
						// right fractions add up to about 1.
						ImageView character2 = (ImageView) findViewById(R.id.char_idle);
						character2.setImageResource(R.anim.fight_char_idle);
						int charh2 = (int) Math.round(height * .246875);
						int charw2 = (int) Math.round(width * .15625);
						int paddingLeft2 = (int) Math.round(width * .26041);
						int paddingRight2 = (int) Math.round(width * .5833);
						int paddingBottom2 = (int) Math.round(height * .225);
						int paddingTop2 = (int) Math.round(height * .53125);
						character2.setPadding(paddingLeft2, paddingTop2,
								paddingRight2, paddingBottom2);
						character2.setMinimumHeight(charh2);
						character2.setMinimumWidth(charw2);
						mAnimation = (AnimationDrawable) character2
								.getDrawable();
						mCharIdle.setVisibility(View.VISIBLE);
						mAnimation.start();
						idle = true;

						// Moves the tutorial on from the throw step to the arrow step.
						tutorialthrow = false;
						tutorialarrow = true;

					} else {
						mAnimation7.stop();
						mSwipeArrowRight.setVisibility(View.INVISIBLE);
						mRightWords.setVisibility(View.INVISIBLE);
						ImageView character = (ImageView) findViewById(R.id.explode);
						character.setImageResource(R.anim.fight_explode);
						int charh = (int) Math.round(height * .2125);
						int charw = (int) Math.round(width * .1375);
						int paddingLeft = (int) Math.round(width * .1775);
						int paddingRight = (int) Math.round(width * .6916);
						int paddingBottom = (int) Math.round(height * .159375);
						int paddingTop = (int) Math.round(height * .6375);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation6 = (AnimationDrawable) character
								.getDrawable();
						mExplode.setVisibility(View.VISIBLE);
						mBomb.setVisibility(View.INVISIBLE);
						mAnimation6.start();
						checkIfExplodeDone(mAnimation6);
						if (mute == false) {
							sExpl.start();
						}
						// Ends the move step and starts the jump step. The enemy then acts through
						// resetIdle.
						explode = true;
						tutorialmove = false;
						tutorialjump = true;
						resetIdle();
					}
				}
			}

		}, delay);
	}

	/**
	 * Runs once after 100 ms and does not repost. If idlereset is already false, nothing happens.
	 */
	private void resetIdle() {
		int delay = 100; // wait 100 ms before resetting.

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (idlereset == true) {
					idlereset = false;
					Random rnd = new Random();
					// Gives a value from 1 to 10. The check below passes for 6 to 10, half the
					// range.
					healthnum = rnd.nextInt((maxdia - mindia) + 1) + mindia;
					// An apple can only appear once the tutorial is done.
					if (healthnum >= 6 && tutorialdone == true) {
						ImageView character = (ImageView) findViewById(R.id.apple);
						character.setImageResource(R.anim.fight_apple);
						int charh = (int) Math.round(height * .09375);
						int charw = (int) Math.round(width * .0625);
						int paddingLeft = (int) Math.round(width * .279);
						int paddingRight = (int) Math.round(width * .658);
						int paddingBottom = (int) Math.round(height * .6875);
						int paddingTop = (int) Math.round(height * .21875);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mApple.setVisibility(View.VISIBLE);
						mAnimation20 = (AnimationDrawable) character
								.getDrawable();
						mAnimation20.start();
						checkIfAppleDone(mAnimation20);
						appleout = true;
					}
					// Only the first true tutorial flag is taken, in the order jump, arrow, boom.
					// The random attack runs only when none of them is set.
					if (tutorialjump == true) {
						mAnimation2.stop();
						ImageView character = (ImageView) findViewById(R.id.enemy_throw);
						character.setImageResource(R.anim.fight_enemy_throw2);
						int charh = (int) Math.round(height * .184375);
						int charw = (int) Math.round(width * .16666);
						int paddingLeft = (int) Math.round(width * .575);
						int paddingRight = (int) Math.round(width * .2583);
						int paddingBottom = (int) Math.round(height * .215625);
						// Top .6 plus height .184375 plus bottom .215625 is exactly 1. Left .575,
						// width .16666 and right .2583 add up to about 1. The sprite fills the box
						// between the paddings.
						int paddingTop = (int) Math.round(height * .6);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation4 = (AnimationDrawable) character
								.getDrawable();
						// Hides every other enemy pose so that only the attack sprite shows.
						mEnemyThrow.setVisibility(View.VISIBLE);
						mEnemyIdle.setVisibility(View.INVISIBLE);
						mEnemyHit.setVisibility(View.INVISIBLE);
						mEnemyCatch.setVisibility(View.INVISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mAnimation4.start();
						nextbombatk = true;
						checkIfThrowDone(mAnimation4);
					} else if (tutorialarrow == true) {
						mAnimation2.stop();
						ImageView character = (ImageView) findViewById(R.id.enemy_shoot);
						character.setImageResource(R.anim.fight_enemy_shoot2);
						int charh = (int) Math.round(height * .184375);
						int charw = (int) Math.round(width * .16666);
						int paddingLeft = (int) Math.round(width * .575);
						int paddingRight = (int) Math.round(width * .2583);
						int paddingBottom = (int) Math.round(height * .215625);
						int paddingTop = (int) Math.round(height * .6);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation4 = (AnimationDrawable) character
								.getDrawable();
						mEnemyShoot.setVisibility(View.VISIBLE);
						mEnemyIdle.setVisibility(View.INVISIBLE);
						mEnemyHit.setVisibility(View.INVISIBLE);
						mEnemyCatch.setVisibility(View.INVISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mAnimation4.start();
						nextbombatk = true;
						checkIfThrowDone(mAnimation4);
					} else if (tutorialboom == true) {
						mAnimation2.stop();
						ImageView character = (ImageView) findViewById(R.id.enemy_boom);
						character.setImageResource(R.anim.fight_enemy_boom2);
						int charh = (int) Math.round(height * .184375);
						int charw = (int) Math.round(width * .16666);
						int paddingLeft = (int) Math.round(width * .575);
						int paddingRight = (int) Math.round(width * .2583);
						int paddingBottom = (int) Math.round(height * .215625);
						int paddingTop = (int) Math.round(height * .6);
						character.setPadding(paddingLeft, paddingTop,
								paddingRight, paddingBottom);
						character.setMinimumHeight(charh);
						character.setMinimumWidth(charw);
						mAnimation4 = (AnimationDrawable) character
								.getDrawable();
						mEnemyBoom.setVisibility(View.VISIBLE);
						mEnemyIdle.setVisibility(View.INVISIBLE);
						mEnemyHit.setVisibility(View.INVISIBLE);
						mEnemyCatch.setVisibility(View.INVISIBLE);
						mEnemyBoomHit.setVisibility(View.INVISIBLE);
						mAnimation4.start();
						checkIfThrowDone(mAnimation4);
					} else {
						Random rnd2 = new Random();
						// The result maps to attacks as 1 bomb, 2 boomerang, 3 arrow. Each branch
						// sets exactly one next*atk flag and clears the other two.
						fightnum = rnd2.nextInt((max - min) + 1) + min;
						if (fightnum == 1) {
							nextbombatk = true;
							nextarrowatk = false;
							nextboomerangatk = false;
							mAnimation2.stop();
							ImageView character = (ImageView) findViewById(R.id.enemy_throw);
							// Above a score of 60 the "3" animation set is used instead. A score
							// of exactly 60 still gets the first set.
							if (score <= 60) {
								character
										.setImageResource(R.anim.fight_enemy_throw);
							} else {
								character
										.setImageResource(R.anim.fight_enemy_throw3);
							}
							int charh = (int) Math.round(height * .184375);
							int charw = (int) Math.round(width * .16666);
							int paddingLeft = (int) Math.round(width * .575);
							int paddingRight = (int) Math.round(width * .2583);
							int paddingBottom = (int) Math
									.round(height * .215625);
							int paddingTop = (int) Math.round(height * .6);
							character.setPadding(paddingLeft, paddingTop,
									paddingRight, paddingBottom);
							character.setMinimumHeight(charh);
							character.setMinimumWidth(charw);
							mAnimation4 = (AnimationDrawable) character
									.getDrawable();
							mEnemyThrow.setVisibility(View.VISIBLE);
							mEnemyIdle.setVisibility(View.INVISIBLE);
							mEnemyHit.setVisibility(View.INVISIBLE);
							mEnemyCatch.setVisibility(View.INVISIBLE);
							mEnemyBoomHit.setVisibility(View.INVISIBLE);
							mAnimation4.start();
							checkIfThrowDone(mAnimation4);
						} else if (fightnum == 3) {
							nextarrowatk = true;
							nextbombatk = false;
							nextboomerangatk = false;
							mAnimation2.stop();
							ImageView character = (ImageView) findViewById(R.id.enemy_shoot);
							if (score <= 60) {
								character
										.setImageResource(R.anim.fight_enemy_shoot);
							} else {
								character
										.setImageResource(R.anim.fight_enemy_shoot3);
							}
							int charh = (int) Math.round(height * .184375);
							int charw = (int) Math.round(width * .16666);
							int paddingLeft = (int) Math.round(width * .575);
							int paddingRight = (int) Math.round(width * .2583);
							int paddingBottom = (int) Math
									.round(height * .215625);
							int paddingTop = (int) Math.round(height * .6);
							character.setPadding(paddingLeft, paddingTop,
									paddingRight, paddingBottom);
							character.setMinimumHeight(charh);
							character.setMinimumWidth(charw);
							// The arrow attack keeps its animation in mAnimation13. The bomb
							// attack uses mAnimation4 and the boomerang uses mAnimation14.
							// checkIfThrowDone receives the one that was started.
							mAnimation13 = (AnimationDrawable) character
									.getDrawable();
							mEnemyShoot.setVisibility(View.VISIBLE);
							mEnemyIdle.setVisibility(View.INVISIBLE);
							mEnemyHit.setVisibility(View.INVISIBLE);
							mEnemyCatch.setVisibility(View.INVISIBLE);
							mEnemyBoomHit.setVisibility(View.INVISIBLE);
							mAnimation13.start();
							checkIfThrowDone(mAnimation13);
						} else if (fightnum == 2) {
							nextboomerangatk = true;
							nextbombatk = false;
							nextarrowatk = false;
							mAnimation2.stop();
							ImageView character = (ImageView) findViewById(R.id.enemy_boom);
							if (score <= 60) {
								character
										.setImageResource(R.anim.fight_enemy_boom);
							} else {
								character
										.setImageResource(R.anim.fight_enemy_boom3);
							}
							int charh = (int) Math.round(height * .184375);
							int charw = (int) Math.round(width * .16666);
							int paddingLeft = (int) Math.round(width * .575);
							int paddingRight = (int) Math.round(width * .2583);
							int paddingBottom = (int) Math
									.round(height * .215625);
							int paddingTop = (int) Math.round(height * .6);
							character.setPadding(paddingLeft, paddingTop,
									paddingRight, paddingBottom);
							character.setMinimumHeight(charh);
							character.setMinimumWidth(charw);
							mAnimation14 = (AnimationDrawable) character
									.getDrawable();
							mEnemyBoom.setVisibility(View.VISIBLE);
							mEnemyIdle.setVisibility(View.INVISIBLE);
							mEnemyHit.setVisibility(View.INVISIBLE);
							mEnemyCatch.setVisibility(View.INVISIBLE);
							mEnemyBoomHit.setVisibility(View.INVISIBLE);
							mAnimation14.start();
							checkIfThrowDone(mAnimation14);
						}

					}

				}
			}

		}, delay);
	}

}
