/*
 * Stand-in for the Swarm SDK's SwarmActivity: the Activity that the game's screens extend.
 */
package com.swarmconnect;

import android.app.Activity;

public class SwarmActivity extends Activity {
}
