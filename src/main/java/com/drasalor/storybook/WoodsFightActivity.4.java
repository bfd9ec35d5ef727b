package com.drasalor.storybook;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import com.swarmconnect.SwarmActivity;

/**
 * Fight scene activity. The enemy throws bombs, shoots arrows or throws boomerangs, and the
 * scene's progress is kept in the boolean flags below, which are checked from delayed Handler
 * callbacks.
 */
public class WoodsFightActivity extends SwarmActivity implements
		SwipeInterface {
	private View mCharJump, mCharBombcatch, mBomb, mArrow, mBoomerang,
			mBombTutorial, mArrowTutorial, mBoomerangTutorial, mEnemyIdle,
			mEnemyThrow, mEnemyShoot, mEnemyBoom;
	/**
	 * The next* flags queue which attack follows the current throw. The tutorial* flags are
	 * checked before them in checkIfThrowDone, so a tutorial stage always wins over a queued
	 * attack.
	 */
	boolean jumping = false, noBomb = true, walking = false, dodge = false,
			idle = false, bombcaught = false, bombout = false,
			tutorialmove = true, tutorialjump = false, tutorialthrow = false,
			taptutorial = false, tutorialarrow = false, tutorialboom = false,
			bombatk = false, arrowatk = false, boomerangatk = false,
			nextbombatk = false, nextarrowatk = false,
			nextboomerangatk = false, boomerangout = false, idlereset = true,
			mute = false;
	private AnimationDrawable mAnimation, mAnimation2, mAnimation3,
			mAnimation8, mAnimation15, mAnimation16;
	float width, height;
	MediaPlayer sBomb_throw;
	MediaPlayer sBoomerang_throw;
	MediaPlayer sArrow_shoot;
	MediaPlayer sBomb_catch;
	int score;

	/**
	 * Checks if the player catches the bomb
	 */
	private void checkBombDistance() {
		AnimationDrawable b = mAnimation3;
		if (bombout) {
			// The catch window is the three frames 10, 11 and 12 before the last one. With 30
			// frames, that is frames 18 to 20 (0-based). A call on any other frame does nothing,
			// so it must run while the window is on screen.
			if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 11)
					|| b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 12)
					|| b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 10)) {
				if (!mute) {
					sBomb_catch.start();
				}
				noBomb = false;
				// BOMB IS CAUGHT
				mAnimation3.stop();
				mBomb.setVisibility(4);
				// Clearing bombout makes later calls return at once, so one throw can be caught
				// only once.
				bombout = false;
				idle = false;
				bombatk = false;
				jumping = false;
				walking = false;
				dodge = false;
				ImageView canvasImage = (ImageView) findViewById(R.id.char_bombcatch);
				canvasImage.setImageResource(R.anim.fight_char_bombcatch);

				// Each padding is a fixed fraction of the screen size. For example, a width of 480
				// gives l = round(480 * 0.26041) = 125 and r = round(480 * 0.5833) = 280.
				int h = (int) Math.round(height * 0.246875);
				int w = (int) Math.round(width * .15625);
				int l = (int) Math.round(width * 0.26041);
				int r = (int) Math.round(width * 0.5833);
				int t = (int) Math.round(height * 0.53125);
				int b2 = (int) Math.round(height * 0.225);
				canvasImage.setPadding(l, t, r, b2);
				canvasImage.setMinimumHeight(h);
				canvasImage.setMinimumWidth(w);

				mAnimation = (AnimationDrawable) canvasImage.getDrawable();
				// The jump view is hidden and the catch view shown before the catch animation
				// starts, so the two sprites never show together.
				mCharJump.setVisibility(4);
				mCharBombcatch.setVisibility(0);
				mAnimation.start();
				bombcaught = true;

				checkBombHoldTime(mAnimation);
			}
		}
	}

	/**
	 * Checks if enemy finished throwing before resetting it to idle state
	 * and starting its next attack
	 * 
	 * @param animation
	 *            the enemy's throw animation
	 */
	private void checkIfThrowDone(final AnimationDrawable animation) {

		final AnimationDrawable b = animation;
		Handler h = new Handler();
		// 83 ms between checks is about 12 checks per second.
		int timeBetweenChecks = 83;
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The throw counts as done only on the last frame. On any other frame the else
				// branch posts this check again.
				if (b.getCurrent() == b.getFrame(b.getNumberOfFrames() - 1)) {

					ImageView canvasImage2 = (ImageView) findViewById(R.id.enemy_idle);
					canvasImage2.setImageResource(R.anim.fight_enemy_idle);

					int h = (int) Math.round(height * 0.184375);
					int w = (int) Math.round(width * 0.16666);
					int l = (int) Math.round(width * 0.575);
					int r = (int) Math.round(width * 0.2583);
					int t = (int) Math.round(height * 0.6);
					int b2 = (int) Math.round(height * 0.215625);
					canvasImage2.setPadding(l, t, r, b2);
					canvasImage2.setMinimumHeight(h);
					canvasImage2.setMinimumWidth(w);

					mAnimation2 = (AnimationDrawable) canvasImage2
							.getDrawable();
					mEnemyIdle.setVisibility(0);
					mEnemyThrow.setVisibility(4);
					mEnemyShoot.setVisibility(4);
					mEnemyBoom.setVisibility(4);
					mAnimation2.start();
					// Branch order sets priority: tutorial bomb, tutorial arrow and tutorial
					// boomerang come first, then the queued attacks. tutorialmove also throws the
					// normal bomb. Every branch clears all next* flags, so only one queued attack
					// is used per throw.
					if (tutorialjump) {
						idlereset = true;

						bombout = true;
						nextarrowatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						if (!mute) {
							sBomb_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.bomb_tutorial);
						canvasImage.setImageResource(R.anim.fight_bomb_tutorial);

						h = (int) Math.round(height * 0.23125);
						w = (int) Math.round(width * 0.397916);
						l = (int) Math.round(width * 0.185416);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.55);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation8 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBombTutorial.setVisibility(0);
						mAnimation8.start();
						checkIfTutorialBombDone(mAnimation8);
						bombatk = true;
					} else if (tutorialarrow) {

						idlereset = true;

						arrowatk = true;
						bombatk = false;
						mBomb.setVisibility(4);
						mBoomerang.setVisibility(4);
						nextarrowatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						if (!mute) {
							sArrow_shoot.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.arrow_tutorial);
						canvasImage.setImageResource(R.anim.fight_arrow_tutorial);

						h = (int) Math.round(height * 0.184);
						w = (int) Math.round(width * 0.577);
						l = (int) Math.round(width * 0);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.596);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation15 = (AnimationDrawable) canvasImage
								.getDrawable();
						mArrowTutorial.setVisibility(0);
						mAnimation15.start();
						checkIfTutorialArrowDone(mAnimation15);
					} else if (tutorialboom) {
						idlereset = true;

						boomerangatk = true;
						bombatk = false;
						arrowatk = false;
						mBomb.setVisibility(4);
						mArrow.setVisibility(4);
						nextboomerangatk = false;
						nextbombatk = false;
						nextarrowatk = false;

						if (!mute) {
							sBoomerang_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.boomerang_tutorial);
						canvasImage.setImageResource(R.anim.fight_boomerang_tutorial);

						h = (int) Math.round(height * 0.247);
						w = (int) Math.round(width * 0.319);
						l = (int) Math.round(width * 0.265);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.5375);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation16 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBoomerangTutorial.setVisibility(0);
						boomerangout = true;
						mAnimation16.start();
						checkIfTutorialBoomerangDone(mAnimation16);
					} else if (nextbombatk || tutorialmove) {
						idlereset = true;

						bombout = true;
						bombatk = true;
						arrowatk = false;
						mArrow.setVisibility(4);
						mBoomerang.setVisibility(4);
						boomerangatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						nextarrowatk = false;

						if (!mute) {
							sBomb_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.bomb);

						// Bomb difficulty follows the score: up to 25 is normal, 26 to 40 is
						// medium and above 40 is hard.
						if (score <= 25) {
							canvasImage.setImageResource(R.anim.fight_bomb);
						} else if (score > 25 && score <= 40) {
							canvasImage.setImageResource(R.anim.fight_bomb_med);
						} else if (score > 40) {
							canvasImage.setImageResource(R.anim.fight_bomb_hard);
						}

						h = (int) Math.round(height * 0.23125);
						w = (int) Math.round(width * 0.397916);
						l = (int) Math.round(width * 0.185416);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.55);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation3 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBomb.setVisibility(0);
						mAnimation3.start();
						checkIfBombDone(mAnimation3);
					} else if (nextarrowatk) {
						idlereset = true;

						arrowatk = true;
						bombatk = false;
						mBomb.setVisibility(4);
						mBoomerang.setVisibility(4);
						nextarrowatk = false;
						nextbombatk = false;
						nextboomerangatk = false;
						if (!mute) {
							sArrow_shoot.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.arrow);

						// Arrow difficulty follows the score: up to 15 is normal, 16 to 28 is
						// medium, 29 to 40 is hard and above 40 is extreme.
						if (score <= 15) {
							canvasImage.setImageResource(R.anim.fight_arrow);
						} else if (score > 15 && score <= 28) {
							canvasImage.setImageResource(R.anim.fight_arrow_med);
						} else if (score > 28 && score <= 40) {
							canvasImage.setImageResource(R.anim.fight_arrow_hard);
						} else if (score > 40) {
							canvasImage.setImageResource(R.anim.fight_arrow_extreme);
						}

						h = (int) Math.round(height * 0.184);
						w = (int) Math.round(width * 0.577);
						l = (int) Math.round(width * 0);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.596);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation15 = (AnimationDrawable) canvasImage
								.getDrawable();
						mArrow.setVisibility(0);
						mAnimation15.start();
						checkArrowDistance(mAnimation15);
					} else if (nextboomerangatk) {
						idlereset = true;

						boomerangatk = true;
						bombatk = false;
						arrowatk = false;
						mBomb.setVisibility(4);
						mArrow.setVisibility(4);
						nextboomerangatk = false;
						nextbombatk = false;
						nextarrowatk = false;
						if (!mute) {
							sBoomerang_throw.start();
						}

						ImageView canvasImage = (ImageView) findViewById(R.id.boomerang);

						// Boomerang difficulty uses the same bands as the bomb: up to 25, 26 to
						// 40, and above 40.
						if (score <= 25) {
							canvasImage.setImageResource(R.anim.fight_boomerang);
						} else if (score > 25 && score <= 40) {
							canvasImage.setImageResource(R.anim.fight_boomerang_med);
						} else if (score > 40) {
							canvasImage.setImageResource(R.anim.fight_boomerang_hard);
						}

						h = (int) Math.round(height * 0.247);
						w = (int) Math.round(width * 0.319);
						l = (int) Math.round(width * 0.265);
						r = (int) Math.round(width * 0.4166);
						t = (int) Math.round(height * 0.5375);
						b2 = (int) Math.round(height * 0.21825);
						canvasImage.setPadding(l, t, r, b2);
						canvasImage.setMinimumHeight(h);
						canvasImage.setMinimumWidth(w);

						mAnimation16 = (AnimationDrawable) canvasImage
								.getDrawable();
						mBoomerang.setVisibility(0);
						boomerangout = true;
						mAnimation16.start();
						checkBoomerangDistance(mAnimation16);
					}

					// The enemy is not reset to idle during any of the listed tutorial stages, or
					// while a boomerang attack is active.
					if (!tutorialmove && !tutorialjump && !taptutorial
							&& !tutorialthrow && !tutorialarrow
							&& !boomerangatk) {
						resetIdle();

					}

				} else {
					// Each retry makes a new Handler on the current thread's looper. Polling has
					// no limit and goes on until the last frame is shown.
					checkIfThrowDone(b);
				}
			}
		}, timeBetweenChecks);

	}

}
