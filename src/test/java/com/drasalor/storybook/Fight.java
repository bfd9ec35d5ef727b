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
        RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE)
                .edit().putInt("tutorial", 1).commit();
        Activity menu = Device.launch();
        w = Device.width(menu);
        h = Device.height(menu);
        Device.tap(menu, w / 2, h * .5f);
        Device.idle(1500);
        Activity prompt = Device.start(shadowOf(menu).getNextStartedActivity());
        Device.tap(prompt, w * .8f, h * .85f);
        Device.idle(1500);
        screen = (WoodsFightActivity) Device.start(shadowOf(prompt).getNextStartedActivity());
    }

    /** The frame that a shown sprite is on, or -1 when it is hidden. */
    int frame(int id) {
        ImageView v = screen.findViewById(id);
        if (!v.isShown() || !(v.getDrawable() instanceof AnimationDrawable)) return -1;
        AnimationDrawable d = (AnimationDrawable) v.getDrawable();
        for (int i = 0; i < d.getNumberOfFrames(); i++) if (d.getFrame(i) == d.getCurrent()) return i;
        return -1;
    }

    /** Lets time pass until the sprite is on the frame (or later), and fails if it never comes. */
    void waitFrame(int id, int frame) {
        for (int t = 0; t < 30000 && frame(id) < frame; t += 10) Device.idle(10);
        if (frame(id) < frame) throw new AssertionError("frame " + frame + " never shows");
    }

    /** Waits for the enemy's next attack and says which sprite it launched. */
    int nextAttack() {
        for (int t = 0; t < 30000; t += 10) {
            for (int id : new int[]{R.id.bomb, R.id.arrow, R.id.boomerang}) if (frame(id) == 0) return id;
            Device.idle(10);
        }
        throw new AssertionError("no attack");
    }

    void swipeUp() { Device.touch(screen, w / 2, h * .8f, w / 2, h * .2f); }
    void swipeRight() { Device.touch(screen, w * .2f, h / 2, w * .8f, h / 2); }
    void swipeLeft() { Device.touch(screen, w * .8f, h / 2, w * .2f, h / 2); }
    void tap(float x, float y) { Device.tap(screen, w * x, h * y); }
    void tapApple() { tap(.31f, .265f); }
}
