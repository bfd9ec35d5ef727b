/*
 * Stand-in for the Swarm SDK (sign-in, leaderboards and achievements), which no package registry
 * serves. It keeps its state in memory for the life of the process and cannot show the service's
 * own screens: the show calls write a line to the Android log (tag "Swarm") instead.
 */
package com.swarmconnect;

import android.content.Context;
import android.util.Log;

public class Swarm {
	static final String TAG = "Swarm";

	static boolean initialized;

	public static void init(Context context, int appId, String appKey) {
		initialized = true;
		Log.i(TAG, "init app " + appId);
	}

	public static void showLogin() {
		Log.i(TAG, "showLogin");
	}

	public static void showLeaderboards() {
		Log.i(TAG, "showLeaderboards");
	}

	public static void showAchievements() {
		Log.i(TAG, "showAchievements");
	}
}
