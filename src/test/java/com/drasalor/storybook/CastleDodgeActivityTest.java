/*
 * Robolectric test of the castle dodge screen, driven by swipes on its swipe layout and by
 * simulated time from Device. The first test checks the three score digits start at zero, that the
 * character moves one lane per swipe and stops at the edges, that rocks launch and then fall at a
 * lane's offset, and that back tears everything down. The second test watches rocks land and
 * checks that a rock in the character's lane shows the hit sprite and leaves the score alone,
 * while any other rock adds one point. The field castle is shared between the tests and the swipe
 * helper.
 */
package com.drasalor.storybook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CastleDodgeActivityTest {
    private CastleDodgeActivity castle;

    /** A swipe, then time for the walk to end; says the lane that the character stands in. */
    private int swipe(float from, float to) {
        // Both swipes run horizontally across the middle of the screen, from and to fractions of
        // its width, so a swipe from .2 to .8 goes right.
        float w = Device.width(castle), h = Device.height(castle);
        Device.touch(castle, w * from, h / 2, w * to, h / 2);
        // The idle sprite shows again only once the walk animation is over, so charposnum is read
        // after the move has settled.
        Device.waitShown(castle, R.id.char_idle);
        return castle.charposnum;
    }

    @Test
    public void theCharacterDodgesBetweenThreeLanesWhileRocksFall() throws Exception {
        Device.setUp(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastleDodgeActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        castle = (CastleDodgeActivity) Device.start(intent);
        for (int id : new int[]{R.id.firstscore, R.id.secondscore, R.id.thirdscore}) {
            assertEquals(R.drawable.zero, shadowOf(((ImageView) castle.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(2, castle.charposnum);
        // The character starts in lane 2; right goes to 3, a second right stays at 3, then left
        // goes to 2, 1 and stays at 1.
        assertEquals(3, swipe(.2f, .8f));
        assertEquals(3, swipe(.2f, .8f));
        assertEquals(2, swipe(.8f, .2f));
        assertEquals(1, swipe(.8f, .2f));
        assertEquals(1, swipe(.8f, .2f));
        // In lane 1 the idle sprite is placed by left padding of 10.8% of the screen width,
        // rounded the same way the check expects.
        assertEquals(Math.round(Device.width(castle) * .108f), castle.findViewById(R.id.char_idle).getPaddingLeft());

        // Left padding of the falling rock for lanes 1, 2 and 3, as fractions of the screen width;
        // rockposnum indexes it from 1.
        float[] laneLeft = {.015f, .348f, .694f};
        for (int rock = 0; rock < 2; rock++) {
            Device.waitShown(castle, R.id.rock_launch);
            Device.waitShown(castle, R.id.rock_fall);
            // The launch sprite must already be hidden once the falling sprite shows, so the two
            // never overlap.
            assertFalse(castle.findViewById(R.id.rock_launch).isShown());
            int lane = castle.rockposnum;
            assertTrue(lane >= 1 && lane <= 3);
            assertEquals(Math.round(Device.width(castle) * laneLeft[lane - 1]), castle.findViewById(R.id.rock_fall).getPaddingLeft());
        }

        // Back must stop the music, start the main menu and finish this screen; ending it must
        // leave no task on the main looper, and the player must be released.
        castle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(castle.sMusicstart.isPlaying());
        assertEquals(MainMenuScreen.class.getName(), shadowOf(castle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(castle.isFinishing());
        assertTrue("the rocks stop with the screen", Device.endLeavesNothingRunning());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(castle.sMusicstart).getState());
    }

    @Test
    public void aRockInTheCharactersLaneHitsAndARockElsewhereScores() throws Exception {
        Device.setUp(false);
        castle = (CastleDodgeActivity) Device.start(new Intent(RuntimeEnvironment.getApplication(), CastleDodgeActivity.class));
        boolean hit = false, dodged = false;
        // Lanes are chosen by the game, so up to 40 rocks are watched until at least one hit and
        // one dodge have both happened.
        for (int rock = 0; rock < 40 && !(hit && dodged); rock++) {
            Device.waitShown(castle, R.id.rock_fall);
            int score = castle.score;
            // The lane comparison is taken while the rock is still falling, since no swipe happens
            // in this loop and the character stays put.
            boolean inLane = castle.rockposnum == castle.charposnum;
            Device.waitUntil(() -> !castle.findViewById(R.id.rock_fall).isShown(), "the rock never lands");
            // 150 ms more lets the hit sprite and the score update run after the rock disappears.
            Device.idle(150);
            assertEquals(inLane, castle.findViewById(R.id.char_hit).isShown());
            assertEquals(inLane ? score : score + 1, castle.score);
            hit |= inLane;
            dodged |= !inLane;
        }
        assertTrue(hit && dodged);
    }
}
