/*
 * Forwards a tagged debug message to the Android log at debug level.
 */
package com.drasalor.storybook;

import android.util.Log;

/**
 * Debug messages of the game, written to the Android log.
 */
public class DebugLog {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
