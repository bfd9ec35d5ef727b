/*
 * Holds the name of the shared-preferences file and the key strings read and written under it; the
 * menus store PREFERENCE_TUTORIAL as an int.
 */
package com.drasalor.storybook;

public class PreferenceConstants {
	public static final String PREFERENCE_NAME = "ReplicaIslandPrefs";
	public static final String PREFERENCE_LEFT_KEY = "keyLeft";
	public static final String PREFERENCE_RIGHT_KEY = "keyRight";
	public static final String PREFERENCE_JUMP_KEY = "keyJump";
	public static final String PREFERENCE_ATTACK_KEY = "keyAttack";
	public static final String PREFERENCE_TUTORIAL = "tutorial";

	public static final String PLAYER_HIGHSCORE = "score";
	
}
