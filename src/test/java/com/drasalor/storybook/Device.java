/*
 * Stands in for the device around the game under Robolectric: it sets the network and media
 * shadows, starts activities as the system would, and sends touches. Time moves only when a caller
 * asks; idle advances the main looper's clock, and waitUntil and waitShown poll a condition in 10
 * ms steps. start records the controller of the newest screen in lastStarted, which comeBack and
 * endLeavesNothingRunning then drive through its lifecycle, so they act on whichever screen was
 * started last. swarmLog reads the lines logged under the "Swarm" tag so tests can check calls to
 * that service.
 */
package com.drasalor.storybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The device's part under Robolectric: media, the network, touches and the passing of time. */
final class Device {
    /**
     * Prepares each test: every media source reports a 1000 ms length, Wi-Fi is connected only
     * when online is true, mobile data is always off, and the static leaderboard and achievement
     * handles are cleared so none is left from a test run earlier.
     */
    static void setUp(boolean online) {
        // MediaInfo(1000, 0) gives a duration of 1000 ms and no preparation delay, so a test that
        // waits 1500 ms has outlasted one play and can tell looping music from music that ended.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        network(cm, ConnectivityManager.TYPE_WIFI, "WIFI", online);
        network(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
        MainMenuScreen.leaderboard = null;
        WoodsFightActivity.leaderboard = null;
        WoodsFightActivity.achievements = null;
    }

    private static void network(ConnectivityManager cm, int type, String name, boolean connected) {
        // The null detailed state, subtype 0 and availability true leave only the connected state
        // to vary between the two networks.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // newInstance takes no type name, so the private field is set through reflection to make
        // getTypeName report WIFI or MOBILE.
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf(cm).setNetworkInfo(type, info);
    }

    /** Starts the activity that the manifest names as the launcher. */
    static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The lifecycle of the screen started last. */
    static ActivityController<? extends Activity> lastStarted;

    /** Starts the screen that an intent names, as the system does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its class is loaded by name and must extend Activity,
        // else asSubclass throws.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new activity through create, start, resume and making it visible, and
        // the controller is kept for the later lifecycle calls.
        lastStarted = Robolectric.buildActivity(c, intent).setup();
        Activity activity = lastStarted.get();
        // The window manager's part: the screen in front is visible, so a hidden sprite's
        // animation stops as it does on a device.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // 20 ms lets work posted during startup run before the caller looks at the screen.
        idle(20);
        return activity;
    }

    /** A player that keeps a device's rules: it does not play from a state they forbid, such as stopped. */
    static void strict(MediaPlayer player) {
        // With EMULATE, a call the real player forbids in its current state is acted out as on a
        // device instead of simply being allowed, so a test sees music that fails to restart.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
    }

    /** Comes back to the screen started last, as the system does once the screens over it close. */
    static void comeBack() {
        // Pause, stop, restart and resume follow the order the system uses when a stopped screen
        // comes to the front again.
        lastStarted.pause().stop().restart().resume();
    }

    /** Ends the screen started last, as the system does; says whether anything of it still waits to run. */
    static boolean endLeavesNothingRunning() {
        lastStarted.pause().stop().destroy();
        // One second of idle time runs any callbacks that were already due; anything still queued
        // after that shows up as a non-zero next scheduled time.
        idle(1000);
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
    }

    static void idle(long ms) {
        // idleFor moves the simulated clock forward and runs every task that falls due on the main
        // looper within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass, as a player waits, until the condition holds; fails after 30 s. */
    static void waitUntil(BooleanSupplier condition, String what) {
        // Polls every 10 ms of simulated time up to 30000 ms; the check after the loop catches a
        // condition that became true on the last step.
        for (int t = 0; t < 30000 && !condition.getAsBoolean(); t += 10) idle(10);
        if (!condition.getAsBoolean()) throw new AssertionError(what);
    }

    static void waitShown(Activity a, int id) {
        // The failure message names the view by its resource entry name, so a wait on char_idle
        // fails as "char_idle never shows".
        waitUntil(() -> a.findViewById(id).isShown(), a.getResources().getResourceEntryName(id) + " never shows");
    }

    /** The lines that the Swarm stand-in wrote to the log. */
    static List<String> swarmLog() {
        List<String> lines = new ArrayList<>();
        // Only the message text of each entry under the "Swarm" tag is kept, in the order the
        // entries were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Swarm")) lines.add(item.msg);
        return lines;
    }

    /** A touch from (x0, y0) to (x1, y1) in screen pixels on the screen's swipe_layout. */
    static void touch(Activity a, float x0, float y0, float x1, float y1) {
        // Events go straight to swipe_layout rather than through the window, so coordinates are
        // relative to that view.
        View v = a.findViewById(R.id.swipe_layout);
        // Down and up share the same down time, and the up is stamped 50 ms later, so the gesture
        // looks like a quick swipe between the two points.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        // Both events are returned to the MotionEvent pool once dispatched.
        down.recycle();
        up.recycle();
    }

    static void tap(Activity a, float x, float y) {
        // A tap is a touch that starts and ends on the same point.
        touch(a, x, y, x, y);
    }

    /**
     * Width and height come from the display metrics, the same pixels that touch coordinates use.
     */
    static float width(Activity a) {
        return a.getResources().getDisplayMetrics().widthPixels;
    }

    static float height(Activity a) {
        return a.getResources().getDisplayMetrics().heightPixels;
    }
}
