/*
 * Plays the woods fight on behalf of the tests. The constructor walks from the launcher through
 * the tutorial prompt into the fight and keeps the screen's size in pixels, which all of its taps
 * and swipes use as fractions. Sprite frames are read from each view's AnimationDrawable, and
 * nextAttack, answer, await, earn and awaitApple are all built on frame numbers: an attack starts
 * when its sprite shows frame 0, and each answer is timed to later frames. Time passes only
 * through Device, so every wait here is in simulated milliseconds.
 */
package com.drasalor.storybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

/** A player of the woods fight: opens it from the launcher and acts on what the screen shows. */
final class Fight {
    final WoodsFightActivity screen;
    final float w, h;

    /** Opens the fight from the launcher, its tutorial done, through the tutorial prompt's "no". */
    Fight(boolean online) throws Exception {
        Device.setUp(online);
        // With the tutorial pref at 1, the start band opens the tutorial prompt rather than the
        // fight itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE)
                .edit().putInt("tutorial", 1).commit();
        Activity menu = Device.launch();
        w = Device.width(menu);
        h = Device.height(menu);
        // Half the screen height falls in the menu's start band.
        Device.tap(menu, w / 2, h * .5f);
        // 1500 ms waits out the menu's flicker, after which the next screen has been requested.
        Device.idle(1500);
        Activity prompt = Device.start(shadowOf(menu).getNextStartedActivity());
        // A tap at 80% of the width and 85% of the height is the prompt's "no", which opens the
        // fight without changing the pref.
        Device.tap(prompt, w * .8f, h * .85f);
        Device.idle(1500);
        screen = (WoodsFightActivity) Device.start(shadowOf(prompt).getNextStartedActivity());
    }

    /** The frame that a shown sprite is on, or -1 when it is hidden. */
    int frame(int id) {
        ImageView v = screen.findViewById(id);
        // A hidden sprite, or one whose drawable is not an animation, counts as frame -1, so a
        // wait on any frame of 0 or more keeps waiting.
        if (!v.isShown() || !(v.getDrawable() instanceof AnimationDrawable)) return -1;
        AnimationDrawable d = (AnimationDrawable) v.getDrawable();
        // The current frame is found by identity against each frame in turn; a current drawable
        // that matches no frame also yields -1.
        for (int i = 0; i < d.getNumberOfFrames(); i++) if (d.getFrame(i) == d.getCurrent()) return i;
        return -1;
    }

    /** Lets time pass until the sprite is on the frame (or later), and fails if it never comes. */
    void waitFrame(int id, int frame) {
        // Comparing with >= lets a frame that was passed between two 10 ms checks still end the
        // wait.
        Device.waitUntil(() -> frame(id) >= frame, "frame " + frame + " never shows");
    }

    /** Apples tapped while waiting for an attack, when takeApples is set. */
    boolean takeApples;
    /**
     * Counts taps made by nextAttack only, not apples tapped directly by a test.
     */
    int applesTaken;

    /** Waits for the enemy's next attack and says which sprite it launched. */
    int nextAttack() {
        while (frame(R.id.bomb) == 0 || frame(R.id.arrow) == 0 || frame(R.id.boomerang) == 0) Device.idle(10);
        for (int t = 0; t < 30000; t += 10) {
            // Bomb is checked before arrow and boomerang, so if two launch within the same 10 ms
            // the bomb is returned.
            for (int id : new int[]{R.id.bomb, R.id.arrow, R.id.boomerang}) if (frame(id) == 0) return id;
            // Frame 1 of the apple sprite is taken as the apple being ready to tap.
            if (takeApples && frame(R.id.apple) == 1) {
                tapApple();
                applesTaken++;
            }
            Device.idle(10);
        }
        throw new AssertionError("no attack");
    }

    /** Acts on an attack as a good player does: catches and throws back a bomb, jumps an arrow, dodges a boomerang. */
    void answer(int attack) {
        if (attack == R.id.bomb) {
            // The bomb is caught by a jump at frame 12 and released by a tap at frame 18; the
            // tests show a catch at frame 8 misses and a tap at frame 20 is too late.
            waitFrame(R.id.bomb, 12);
            swipeUp();
            waitFrame(R.id.bomb, 18);
            tap(.5f, .5f);
            Device.idle(200);
            // After the 200 ms, a right swipe throws the caught bomb back.
            swipeRight();
        } else if (attack == R.id.arrow) {
            waitFrame(R.id.arrow, 1);
            // An arrow is jumped once its sprite reaches frame 1.
            swipeUp();
        } else {
            waitFrame(R.id.boomerang, 1);
            // A boomerang is dodged by a left swipe at frame 1.
            swipeLeft();
        }
    }

    /** Answers the attacks that come until the one wanted is launched. */
    void await(int wanted) {
        for (int attack = nextAttack(); attack != wanted; attack = nextAttack()) {
            answer(attack);
            // 500 ms between answers lets the last move finish before the next attack is watched
            // for.
            Device.idle(500);
        }
    }

    /** Answers the attacks that come until the score grows. */
    void earn() {
        int score = screen.score;
        while (screen.score == score) {
            int attack = nextAttack();
            answer(attack);
            // Arrows give no points, so the score is awaited only after a bomb or a boomerang;
            // waiting after an arrow would time out.
            if (attack != R.id.arrow) waitScoreOver(score);
        }
    }

    /** Answers the attacks that come until an apple shows. */
    void awaitApple() {
        // Allows 60 s rather than 30, since apples come less often than attacks.
        for (int t = 0; t < 60000; t += 10) {
            if (frame(R.id.apple) == 1) return;
            // Each attack found on frame 0 is answered at once so the player stays alive while
            // waiting.
            for (int id : new int[]{R.id.bomb, R.id.arrow, R.id.boomerang}) if (frame(id) == 0) answer(id);
            Device.idle(10);
        }
        throw new AssertionError("no apple");
    }

    /** Lets time pass, doing nothing, until the player has lost a heart. */
    void waitHit() {
        int health = screen.health;
        boolean over = screen.reset;
        // A change to reset also counts as a hit, in case health does not change when the hit ends
        // the round.
        Device.waitUntil(() -> screen.health != health || screen.reset != over, "no hit");
    }

    /** Lets time pass until the score is over the one given. */
    void waitScoreOver(int score) {
        Device.waitUntil(() -> screen.score > score, "no points");
    }

    /** The resource that a view's image was made from. */
    int image(int id) {
        // getCreatedFromResId tells which drawable or animation resource the view's current image
        // came from.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Swipes run between 20% and 80% of the screen in each direction; up is from 80% to 20% of the
     * height.
     */
    void swipeUp() { Device.touch(screen, w / 2, h * .8f, w / 2, h * .2f); }
    void swipeRight() { Device.touch(screen, w * .2f, h / 2, w * .8f, h / 2); }
    void swipeLeft() { Device.touch(screen, w * .8f, h / 2, w * .2f, h / 2); }
    void tap(float x, float y) { Device.tap(screen, w * x, h * y); }
    /**
     * The apple is tapped at 31% of the width and 26.5% of the height.
     */
    void tapApple() { tap(.31f, .265f); }
}
