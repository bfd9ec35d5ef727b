/*
 * Stand-in for the Swarm SDK's leaderboards: one leaderboard per id, kept in memory, which
 * answers only after Swarm.init. A submitted score is kept and written to the Android log.
 */
package com.swarmconnect;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwarmLeaderboard {
	private static final Map<Integer, SwarmLeaderboard> leaderboards = new HashMap<Integer, SwarmLeaderboard>();

	public final int id;
	public final List<Integer> scores = new ArrayList<Integer>();

	private SwarmLeaderboard(int id) {
		this.id = id;
	}

	public interface GotLeaderboardCB {
		void gotLeaderboard(SwarmLeaderboard leaderboard);
	}

	public static void getLeaderboardById(int id, GotLeaderboardCB callback) {
		if (!Swarm.initialized) {
			return;
		}
		SwarmLeaderboard leaderboard = leaderboards.get(id);
		if (leaderboard == null) {
			leaderboard = new SwarmLeaderboard(id);
			leaderboards.put(id, leaderboard);
		}
		callback.gotLeaderboard(leaderboard);
	}

	public void submitScore(float score) {
		scores.add((int) score);
		Log.i(Swarm.TAG, "submitScore " + (int) score + " to leaderboard " + id);
	}
}
