/*
 * Walks the first fight from the launcher while its tutorial is not yet done, one lesson at a
 * time, and checks the swipes, taps, scores and health each step expects. With the tutorial pref
 * unset, the start band leads straight to the fight rather than to the prompt. The first test
 * follows every lesson to the end and checks that the pref is stored and that the first
 * achievement unlocks when online. The second leaves in the middle of the jump lesson and checks
 * that nothing stays scheduled afterwards.
 */
package com.drasalor.storybook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.swarmconnect.SwarmAchievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FightTutorialTest {
    private WoodsFightActivity fight;
    private float w, h;

    /** Opens the first fight from the launcher, up to its first step. */
    private void openTheFirstFight(boolean online) throws Exception {
        Device.setUp(online);
        Activity menu = Device.launch();
        w = Device.width(menu);
        h = Device.height(menu);
        Device.tap(menu, w / 2, h * .5f);
        Device.idle(1500);
        fight = (WoodsFightActivity) Device.start(shadowOf(menu).getNextStartedActivity());
        // The tutorial_right sprite marks the first lesson being ready for input.
        Device.waitShown(fight, R.id.tutorial_right);
    }

    @Test
    public void theFirstFightTeachesEachMove() throws Exception {
        // Defining the achievement first gives the test a handle whose unlocked flag it can check
        // at the end.
        SwarmAchievement firstSteps = SwarmAchievement.define(18240);
        openTheFirstFight(true);
        // An up and a left swipe come before the right one the lesson asks for, and neither may
        // advance it.
        Device.touch(fight, w / 2, h * .8f, w / 2, h * .2f);
        Device.touch(fight, w * .8f, h / 2, w * .2f, h / 2);
        Device.idle(1500);
        assertTrue("a swipe that the step does not ask for", fight.findViewById(R.id.tutorial_right).isShown());
        Device.touch(fight, w * .2f, h / 2, w * .8f, h / 2);
        // The explosion shows the first lesson's right swipe was taken.
        Device.waitShown(fight, R.id.explode);

        Device.waitShown(fight, R.id.tutorial_up);
        // Catch, tap and throw: up, then a tap in the middle, then right, lead to the enemy being
        // hit for one point.
        Device.touch(fight, w / 2, h * .8f, w / 2, h * .2f);
        Device.waitShown(fight, R.id.tutorial_tap);
        Device.tap(fight, w / 2, h / 2);
        Device.waitShown(fight, R.id.tutorial_throw);
        Device.touch(fight, w * .2f, h / 2, w * .8f, h / 2);
        Device.waitShown(fight, R.id.enemy_hits);
        Device.idle(300);
        assertEquals(1, fight.score);

        Device.waitShown(fight, R.id.tutorial_up);
        // A jump, then a dodge to the left, brings the boomerang back onto the enemy; the score
        // goes from 1 to 3, two points for the boomerang.
        Device.touch(fight, w / 2, h * .8f, w / 2, h * .2f);
        Device.waitShown(fight, R.id.tutorial_left);
        Device.touch(fight, w * .8f, h / 2, w * .2f, h / 2);
        Device.waitShown(fight, R.id.enemy_boomhits);
        Device.idle(300);
        assertEquals(3, fight.score);

        Device.waitShown(fight, R.id.tutorial_apple);
        Device.idle(300);
        // By the apple lesson the player has lost one heart, going from 3 to 2.
        assertEquals(2, fight.health);
        Device.tap(fight, w * .31f, h * .265f);
        Device.waitShown(fight, R.id.tutorial_apple2);
        Device.idle(300);
        // The first apple restores the heart, from 2 to 3, without points, and the second, taken
        // at full health, gives 3 points, so the score goes from 3 to 6.
        Device.tap(fight, w * .31f, h * .265f);
        Device.idle(300);
        assertEquals(6, fight.score);
        // Finishing the lessons stores 1 under the tutorial key, the value that later sends the
        // start band to the prompt.
        assertEquals(1, fight.getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE).getInt("tutorial", 0));
        assertEquals(3, fight.health);
        assertTrue(firstSteps.unlocked);
    }

    @Test
    public void leavingDuringTheJumpLessonLeavesNothingRunning() throws Exception {
        openTheFirstFight(false);
        // A right swipe completes the first lesson so the jump lesson comes up.
        Device.touch(fight, w * .2f, h / 2, w * .8f, h / 2);
        Device.waitShown(fight, R.id.tutorial_up);
        Device.touch(fight, w / 2, h * .8f, w / 2, h * .2f);
        Device.idle(100);
        // 100 ms after the up swipe, the test expects inAir to be false.
        assertFalse(fight.inAir);
        fight.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving must leave no delayed callback on the main looper.
        assertTrue(Device.endLeavesNothingRunning());
    }
}
