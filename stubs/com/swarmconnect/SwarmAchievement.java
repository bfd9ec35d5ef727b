/*
 * Stand-in for the Swarm SDK's achievements: the achievements that the service defines, kept in
 * memory. The game defines none; the service's owner does, through define(id). The map answers
 * only after Swarm.init, and an unlock is written to the Android log.
 */
package com.swarmconnect;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SwarmAchievement {
	private static final Map<Integer, SwarmAchievement> defined = new HashMap<Integer, SwarmAchievement>();

	public final int id;
	public boolean unlocked;

	private SwarmAchievement(int id) {
		this.id = id;
	}

	public interface GotAchievementsMapCB {
		void gotMap(Map<Integer, SwarmAchievement> achievements);
	}

	public static SwarmAchievement define(int id) {
		SwarmAchievement achievement = new SwarmAchievement(id);
		defined.put(id, achievement);
		return achievement;
	}

	public static void getAchievementsMap(GotAchievementsMapCB callback) {
		if (Swarm.initialized) {
			callback.gotMap(new HashMap<Integer, SwarmAchievement>(defined));
		}
	}

	public void unlock() {
		unlocked = true;
		Log.i(Swarm.TAG, "unlock achievement " + id);
	}
}
