/*
 * End-to-end tests of the woods fight, played through the Fight helper and simulated time. Points
 * are 1 for a bomb thrown back, 2 for a dodged boomerang and none for a jumped arrow, with 3 for
 * an apple taken at full health; the three score views show the ones, tens and hundreds digits.
 * Other tests show how each attack hurts a player who answers it badly or not at all, that apples
 * restore a heart, and that score thresholds unlock achievements and speed up the animations. The
 * last part covers the end of a round, submission of the best score, back, and pausing.
 */
package com.drasalor.storybook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.swarmconnect.SwarmAchievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WoodsFightActivityTest {
    @Test
    public void aPlayerWhoAnswersEveryAttackScores() throws Exception {
        Fight fight = new Fight(true);
        fight.takeApples = true;
        // Running totals for each kind of attack and for the points the test expects from answered
        // attacks.
        int bombs = 0, arrows = 0, boomerangs = 0, points = 0;
        // Up to 40 attacks are played until each kind has come at least once and an apple has been
        // taken.
        for (int k = 0; k < 40 && (bombs == 0 || arrows == 0 || boomerangs == 0 || fight.applesTaken == 0); k++) {
            int attack = fight.nextAttack();
            // Apples may be tapped inside nextAttack, so the expected score is the attack points
            // plus 3 for each apple taken.
            assertEquals(points + 3 * fight.applesTaken, fight.screen.score);
            int score = fight.screen.score;
            fight.answer(attack);
            if (attack == R.id.arrow) {
                arrows++;
                // An arrow gives no points to wait for, so 1500 ms simply lets the jump end.
                Device.idle(1500);
            } else if (attack == R.id.bomb) {
                bombs++;
                points += 1;
            } else {
                boomerangs++;
                points += 2;
            }
            if (attack != R.id.arrow) fight.waitScoreOver(score);
            assertEquals(points + 3 * fight.applesTaken, fight.screen.score);
            // A player who answers every attack never loses a heart.
            assertEquals(3, fight.screen.health);
        }
        assertTrue(bombs > 0 && arrows > 0 && boomerangs > 0 && fight.applesTaken > 0);
        Device.idle(200);
        int score = fight.screen.score;
        int[] digits = {R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
                R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine};
        // The digits follow the score: 47 shows seven, four and zero, since 47 / 100 is 0.
        assertEquals(digits[score % 10], fight.image(R.id.firstscore));
        assertEquals(digits[score / 10 % 10], fight.image(R.id.secondscore));
        assertEquals(digits[score / 100], fight.image(R.id.thirdscore));
        assertEquals(R.drawable.health_full, fight.image(R.id.health_bar));
    }

    @Test
    public void aBombOutOfReachExplodesWhereThePlayerStands() throws Exception {
        Fight fight = new Fight(false);
        fight.await(R.id.bomb);
        // Jumping at frame 8 is too early, so the tap at frame 14 finds no bomb held and the bomb
        // goes off at the player's feet.
        fight.waitFrame(R.id.bomb, 8);
        fight.swipeUp();
        fight.waitFrame(R.id.bomb, 14);
        fight.tap(.5f, .5f);
        assertFalse(fight.screen.findViewById(R.id.char_bombcatch).isShown());
        fight.waitHit();
        assertTrue(fight.screen.findViewById(R.id.explode).isShown());
        assertEquals(2, fight.screen.health);
    }

    @Test
    public void aBombHeldTooLongExplodesInTheHands() throws Exception {
        Fight fight = new Fight(false);
        fight.await(R.id.bomb);
        // Caught at frame 12 but held until frame 20, the bomb goes off in the player's hands.
        fight.waitFrame(R.id.bomb, 12);
        fight.swipeUp();
        fight.waitFrame(R.id.bomb, 20);
        fight.tap(.5f, .5f);
        assertTrue(fight.screen.findViewById(R.id.char_bombcatch).isShown());
        fight.waitHit();
        assertTrue(fight.screen.findViewById(R.id.explode2).isShown());
        assertTrue(fight.screen.findViewById(R.id.char_hit).isShown());
        assertEquals(2, fight.screen.health);
    }

    @Test
    public void anArrowHitsOnlyAPlayerOnTheGround() throws Exception {
        Fight fight = new Fight(false);
        fight.await(R.id.arrow);
        // The first arrow is jumped; the second is left alone and must hit.
        fight.answer(R.id.arrow);
        fight.await(R.id.arrow);
        fight.waitHit();
        assertTrue(fight.screen.findViewById(R.id.char_shot).isShown());
        assertEquals(2, fight.screen.health);
    }

    @Test
    public void aBoomerangHitsAPlayerWhoStays() throws Exception {
        Fight fight = new Fight(false);
        fight.await(R.id.boomerang);
        int score = fight.screen.score;
        fight.waitHit();
        assertTrue(fight.screen.findViewById(R.id.char_boomhit).isShown());
        assertEquals(2, fight.screen.health);
        Device.idle(1500);
        // An ignored boomerang hurts the player and returns to the enemy without scoring for
        // either side.
        assertEquals("the boomerang goes back to the enemy's hand", score, fight.screen.score);
    }

    @Test
    public void applesRestoreAHeart() throws Exception {
        SwarmAchievement twentyApples = SwarmAchievement.define(18248);
        Fight fight = new Fight(true);
        fight.nextAttack();
        fight.waitHit();
        fight.awaitApple();
        int score = fight.screen.score, health = fight.screen.health;
        assertTrue(health < 3);
        // Setting the apple counter to 19 makes this tap the twentieth apple, which must unlock
        // the achievement.
        fight.screen.mAddApple = 19;
        fight.tapApple();
        assertEquals(health + 1, fight.screen.health);
        assertEquals(score, fight.screen.score);
        assertTrue(fight.screen.findViewById(R.id.points_plus).isShown());
        assertFalse(fight.screen.findViewById(R.id.apple).isShown());
        Device.idle(150);
        // The bar shows full after going from 2 to 3 hearts, and two hearts after going from 1 to
        // 2.
        assertEquals(health == 2 ? R.drawable.health_full : R.drawable.health_two, fight.image(R.id.health_bar));
        assertTrue(twentyApples.unlocked);
    }

    @Test
    public void scoreAchievementsUnlockAt20And40And100() throws Exception {
        SwarmAchievement[] achievements = {SwarmAchievement.define(18242), SwarmAchievement.define(18244), SwarmAchievement.define(18246)};
        Fight fight = new Fight(true);
        // The score is set one below each threshold so one earned attack crosses it, and the next
        // achievement must still be locked.
        int[] below = {19, 39, 99};
        for (int k = 0; k < 3; k++) {
            fight.screen.score = below[k];
            fight.earn();
            Device.idle(150);
            assertTrue(achievements[k].unlocked);
            if (k < 2) assertFalse(achievements[k + 1].unlocked);
        }
        // The last step starts from 99 and gains 1 or 2 points, giving 100 or 101, so the hundreds
        // digit is one and the tens digit zero.
        assertEquals(R.drawable.one, fight.image(R.id.thirdscore));
        assertEquals(R.drawable.zero, fight.image(R.id.secondscore));
    }

    @Test
    public void attacksSpeedUpWithTheScore() throws Exception {
        Fight fight = new Fight(false);
        // From a score of 41, each launched attack must use its faster animation.
        fight.screen.score = 41;
        int bombs = 0, arrows = 0, boomerangs = 0;
        while (bombs == 0 || arrows == 0 || boomerangs == 0) {
            int attack = fight.nextAttack();
            int expected = attack == R.id.bomb ? R.anim.fight_bomb_hard
                    : attack == R.id.arrow ? R.anim.fight_arrow_extreme : R.anim.fight_boomerang_hard;
            assertEquals(expected, fight.image(attack));
            if (attack == R.id.bomb) bombs++; else if (attack == R.id.arrow) arrows++; else boomerangs++;
            fight.answer(attack);
        }
        // From 61, the enemy's wind-up animations must be the third set.
        fight.screen.score = 61;
        int attack = fight.nextAttack();
        fight.answer(attack);
        Device.waitUntil(() -> fight.frame(R.id.enemy_throw) == 0 || fight.frame(R.id.enemy_shoot) == 0
                || fight.frame(R.id.enemy_boom) == 0, "no wind-up");
        int windUp = fight.frame(R.id.enemy_throw) == 0 ? fight.image(R.id.enemy_throw)
                : fight.frame(R.id.enemy_shoot) == 0 ? fight.image(R.id.enemy_shoot) : fight.image(R.id.enemy_boom);
        assertTrue(windUp == R.anim.fight_enemy_throw3 || windUp == R.anim.fight_enemy_shoot3 || windUp == R.anim.fight_enemy_boom3);
    }

    private static List<String> submissions() {
        List<String> lines = new ArrayList<>();
        // Only lines beginning with "submitScore" count as submissions.
        for (String line : Device.swarmLog()) if (line.startsWith("submitScore")) lines.add(line);
        return lines;
    }

    private static int best() {
        // The best score is read from the same preferences file, under "score", with 0 when none
        // has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE).getInt("score", 0);
    }

    @Test
    public void theThirdHitEndsTheRoundAndABetterScoreIsSubmitted() throws Exception {
        Fight fight = new Fight(true);
        fight.earn();
        int score = fight.screen.score;
        fight.waitHit();
        Device.idle(150);
        // The health bar steps from two hearts to one, and the lose screen shows only on the third
        // hit.
        assertEquals(R.drawable.health_two, fight.image(R.id.health_bar));
        fight.waitHit();
        Device.idle(150);
        assertEquals(R.drawable.health_one, fight.image(R.id.health_bar));
        assertFalse(fight.screen.findViewById(R.id.lose).isShown());
        fight.waitHit();
        assertTrue(fight.screen.findViewById(R.id.lose).isShown());
        assertTrue(fight.screen.findViewById(R.id.reset_quit).isShown());
        assertEquals(R.drawable.health_none, fight.image(R.id.health_bar));
        assertEquals(score, best());
        // The round's score beats the stored best of 0, so it is saved and submitted once to the
        // leaderboard.
        assertEquals(List.of("submitScore " + score + " to leaderboard 13550"), submissions());

        int attack;
        // Attacks go on after the round ends; the loop stops once a bomb or boomerang has been
        // answered, since only those could score.
        do {
            attack = fight.nextAttack();
            fight.answer(attack);
        } while (attack == R.id.arrow);
        Device.idle(3000);
        assertEquals("no points after the game is over", score, fight.screen.score);
        assertEquals(1, submissions().size());

        // The reset tap is sent once the player is back on the ground.
        Device.waitUntil(() -> !fight.screen.jumping, "still in the air");
        // A tap on the left quarter restarts the round: score 0, three hearts, and the zero digit
        // and full health bar shown again.
        fight.tap(.25f, .5f);
        Device.idle(150);
        assertEquals(0, fight.screen.score);
        assertEquals(3, fight.screen.health);
        assertEquals(R.drawable.zero, fight.image(R.id.firstscore));
        assertEquals(R.drawable.health_full, fight.image(R.id.health_bar));
        assertFalse(fight.screen.findViewById(R.id.lose).isShown());
    }

    @Test
    public void begunOfflineTheBestScoreIsKeptButNotSubmitted() throws Exception {
        Fight fight = new Fight(false);
        fight.earn();
        // Connectivity changes after the fight has started; the round still submits nothing,
        // because it began offline.
        Device.setUp(true); // the network comes up before the round ends
        int score = fight.screen.score;
        while (!fight.screen.reset) fight.waitHit();
        assertEquals(score, best());
        assertTrue(submissions().isEmpty());
        // A tap on the right quarter of the end screen quits to the main menu.
        fight.tap(.75f, .5f);
        assertEquals(MainMenuScreen.class.getName(), shadowOf(fight.screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fight.screen.isFinishing());
    }

    @Test
    public void aLowerScoreLeavesTheBestAlone() throws Exception {
        Fight fight = new Fight(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE)
                .edit().putInt("score", 50).commit();
        // One earned attack gives only 1 or 2 points, below the stored 50, so the best stays and
        // nothing is submitted.
        fight.earn();
        while (!fight.screen.reset) fight.waitHit();
        assertEquals(50, best());
        assertTrue(submissions().isEmpty());
    }

    @Test
    public void backStopsTheMusicAndOpensTheMenu() throws Exception {
        Fight fight = new Fight(false);
        assertTrue(fight.screen.sMusicstart.isPlaying());
        fight.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(fight.screen.sMusicstart.isPlaying());
        assertEquals(MainMenuScreen.class.getName(), shadowOf(fight.screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fight.screen.isFinishing());
        // Ending the fight must leave nothing scheduled, and every one of its players must then be
        // released.
        assertTrue("no poll outlives the fight", Device.endLeavesNothingRunning());
        for (MediaPlayer sound : new MediaPlayer[]{fight.screen.sMusicstart, fight.screen.sApple, fight.screen.sArrow_hurt,
                fight.screen.sArrow_shoot, fight.screen.sBomb_throw, fight.screen.sBomb_throw_back, fight.screen.sBomb_catch,
                fight.screen.sBoomerang_hurt, fight.screen.sBoomerang_throw, fight.screen.sBoomerang_throw_back,
                fight.screen.sDodge, fight.screen.sWalk, fight.screen.sJump, fight.screen.sExpl, fight.screen.sGameover}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    private static MediaPlayer launchSound(WoodsFightActivity screen, int attack) {
        // Picks the sound played when an attack is launched: the throw for a bomb, the shot for an
        // arrow, otherwise the boomerang throw.
        return attack == R.id.bomb ? screen.sBomb_throw : attack == R.id.arrow ? screen.sArrow_shoot : screen.sBoomerang_throw;
    }

    @Test
    public void pauseMutesTheFightAndResumeBringsItBack() throws Exception {
        Fight fight = new Fight(false);
        Device.lastStarted.pause();
        assertFalse(fight.screen.sMusicstart.isPlaying());
        // While paused, attacks keep coming but their launch sounds stay silent; after resume the
        // next one is heard again.
        int attack = fight.nextAttack();
        assertFalse(launchSound(fight.screen, attack).isPlaying());
        Device.lastStarted.resume();
        assertTrue(fight.screen.sMusicstart.isPlaying());
        attack = fight.nextAttack();
        assertTrue(launchSound(fight.screen, attack).isPlaying());
    }
}
