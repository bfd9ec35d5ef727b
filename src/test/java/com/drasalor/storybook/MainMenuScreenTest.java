/*
 * Tests the title menu that the launcher opens. Taps are sent at fractions of the screen height
 * that pick a band: 50% starts the game, 65% opens the leaderboards, 80% the awards, and 30% or
 * 90% hit nothing. Swarm calls are checked through the log lines that Device.swarmLog gathers;
 * online, the menu logs "init app 0" on start and asks for a login before each board. tapStart
 * shows that starting waits 1500 ms for a flicker before choosing the fight or the tutorial prompt
 * from the stored tutorial pref.
 */
package com.drasalor.storybook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
    @Test
    public void launcherOpensTitleMenu() throws Exception {
        Device.setUp(true);
        MainMenuScreen menu = (MainMenuScreen) Device.launch();
        // The title and the three buttons must each be shown and carry an image.
        for (int id : new int[]{R.id.title, R.id.start_button, R.id.high_button, R.id.award_button}) {
            ImageView image = menu.findViewById(id);
            assertTrue(image.isShown());
            assertNotNull(image.getDrawable());
        }
        // The award button must have at least one animation attached.
        assertFalse(shadowOf((View) menu.findViewById(R.id.award_button)).getAnimations().isEmpty());
        assertTrue(menu.sMenu.isPlaying());
        Device.idle(1500);
        // The 1500 ms wait is longer than the 1000 ms length set in Device.setUp, so music still
        // playing has looped.
        assertTrue("the music loops", menu.sMenu.isPlaying());
        assertTrue(Device.swarmLog().contains("init app 0"));
        // Going online also sets the static leaderboard handle, whose id the test checks.
        assertEquals(13550, MainMenuScreen.leaderboard.id);
    }

    @Test
    public void offlineLeavesSwarmAlone() throws Exception {
        Device.setUp(false);
        Device.launch();
        assertTrue(Device.swarmLog().isEmpty());
        // Offline, nothing is logged to Swarm and the leaderboard handle stays null.
        assertNull(MainMenuScreen.leaderboard);
    }

    /**
     * Sets the tutorial pref, taps the start band, and returns the intent of the next screen once
     * the flicker is over.
     */
    private Intent tapStart(int tutorial) throws Exception {
        Device.setUp(false);
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceConstants.PREFERENCE_NAME,
                Context.MODE_PRIVATE).edit().putInt(PreferenceConstants.PREFERENCE_TUTORIAL, tutorial).commit();
        Activity menu = Device.launch();
        Device.tap(menu, Device.width(menu) / 2, Device.height(menu) * .5f);
        // The menu music stops as soon as start is tapped, before the next screen opens.
        assertFalse(((MainMenuScreen) menu).sMenu.isPlaying());
        // peek leaves the intent in place, so the later get still finds it.
        assertNull("not before the flicker ends", shadowOf(menu).peekNextStartedActivity());
        Device.idle(1500);
        // The next screen must be entered with the fade-in animation.
        assertEquals(R.anim.activity_fade_in, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void startOpensTheFightBeforeTheTutorialIsDone() throws Exception {
        assertEquals(WoodsFightActivity.class.getName(), tapStart(0).getComponent().getClassName());
    }

    @Test
    public void startOpensTheTutorialPromptOnceItIsDone() throws Exception {
        assertEquals(TutorialMenuScreen.class.getName(), tapStart(1).getComponent().getClassName());
    }

    @Test
    public void theMusicPlaysAgainWhenThePlayerComesBack() throws Exception {
        tapStart(0);
        MainMenuScreen menu = (MainMenuScreen) Device.lastStarted.get();
        // The strict player fails a play from a stopped state as a device does, so the music must
        // be restarted correctly when the menu comes back.
        Device.strict(menu.sMenu);
        Device.comeBack();
        assertTrue(menu.sMenu.isPlaying());
    }

    @Test
    public void tapOutsideEveryBandDoesNothing() throws Exception {
        Device.setUp(true);
        MainMenuScreen menu = (MainMenuScreen) Device.launch();
        Device.tap(menu, Device.width(menu) / 2, Device.height(menu) * .3f);
        Device.tap(menu, Device.width(menu) / 2, Device.height(menu) * .9f);
        Device.idle(1500);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.sMenu.isPlaying());
        // Only the start-up line may be logged; neither tap reached Swarm.
        assertEquals(List.of("init app 0"), Device.swarmLog());
    }

    @Test
    public void leaderboardsAndAwardsLogInFirst() throws Exception {
        Device.setUp(true);
        Activity menu = Device.launch();
        Device.tap(menu, Device.width(menu) / 2, Device.height(menu) * .65f);
        // Each board is preceded by showLogin, so after two taps the log holds two logins.
        assertEquals(List.of("init app 0", "showLogin", "showLeaderboards"), Device.swarmLog());
        Device.tap(menu, Device.width(menu) / 2, Device.height(menu) * .8f);
        assertEquals(List.of("init app 0", "showLogin", "showLeaderboards", "showLogin", "showAchievements"), Device.swarmLog());
    }
}
