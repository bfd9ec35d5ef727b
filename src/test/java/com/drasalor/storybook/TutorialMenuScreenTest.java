/*
 * Tests the prompt that appears after the first fight's tutorial is done. Each test starts with
 * the tutorial pref at 1, taps the start band on the menu and opens the prompt from the resulting
 * intent, keeping the prefs handle for checks. Taps at 85% of the height choose "yes" at 20% of
 * the width and "no" at 80%; the middle is neither. Either choice stops the music at once and
 * opens the fight only after a 1500 ms flicker.
 */
package com.drasalor.storybook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialMenuScreenTest {
    private SharedPreferences prefs;
    private TutorialMenuScreen prompt;

    @Before
    public void openThePrompt() throws Exception {
        Device.setUp(false);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The pref is written before launch so the start band leads to this prompt.
        prefs.edit().putInt(PreferenceConstants.PREFERENCE_TUTORIAL, 1).commit();
        Activity menu = Device.launch();
        Device.tap(menu, Device.width(menu) / 2, Device.height(menu) * .5f);
        Device.idle(1500);
        prompt = (TutorialMenuScreen) Device.start(shadowOf(menu).getNextStartedActivity());
    }

    private String fightAfterFlicker() {
        // Right after a choice nothing has been started yet; the fight opens only once 1500 ms
        // have passed.
        assertNull(shadowOf(prompt).peekNextStartedActivity());
        Device.idle(1500);
        Intent next = shadowOf(prompt).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void yesStoresTheTutorialAndOpensTheFight() {
        assertTrue(prompt.findViewById(R.id.yes_button).isShown());
        assertTrue(prompt.sMenu.isPlaying());
        Device.idle(1500);
        // The music, 1000 ms long under Device.setUp, must still play after 1500 ms, so it loops.
        assertTrue("the music loops", prompt.sMenu.isPlaying());
        Device.tap(prompt, Device.width(prompt) / 2, Device.height(prompt) * .85f);
        Device.idle(1500);
        // A tap at half the width starts nothing and leaves the pref at 1.
        assertNull("the middle is neither half", shadowOf(prompt).getNextStartedActivity());
        assertEquals(1, prefs.getInt(PreferenceConstants.PREFERENCE_TUTORIAL, -1));
        Device.tap(prompt, Device.width(prompt) * .2f, Device.height(prompt) * .85f);
        // Yes resets the tutorial pref to 0 at the moment of the tap, so the fight plays its
        // lessons again.
        assertEquals(0, prefs.getInt(PreferenceConstants.PREFERENCE_TUTORIAL, -1));
        assertFalse(prompt.sMenu.isPlaying());
        assertEquals(WoodsFightActivity.class.getName(), fightAfterFlicker());
    }

    @Test
    public void noOpensTheFightAndLeavesThePrefs() {
        Device.tap(prompt, Device.width(prompt) * .8f, Device.height(prompt) * .85f);
        assertEquals(WoodsFightActivity.class.getName(), fightAfterFlicker());
        // No leaves the pref at 1.
        assertEquals(1, prefs.getInt(PreferenceConstants.PREFERENCE_TUTORIAL, -1));
    }

    @Test
    public void theMusicPlaysAgainWhenThePlayerComesBack() {
        // With the strict player, the music only plays again after coming back if it is restarted
        // in a way a device allows.
        Device.strict(prompt.sMenu);
        Device.tap(prompt, Device.width(prompt) * .8f, Device.height(prompt) * .85f);
        Device.idle(1500);
        Device.comeBack();
        assertTrue(prompt.sMenu.isPlaying());
    }

    @Test
    public void backOpensANewMainMenu() {
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back opens a new main menu screen and finishes this one.
        assertEquals(MainMenuScreen.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }
}
