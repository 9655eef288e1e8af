package com.pelbevex.matchcard;

import com.swarmconnect.SwarmAchievement;

import java.util.Map;

// This class is a collection of achievements and the methods that unlock them.
public final class Achievements {

	// Store reference to all achievements
	public static Map<Integer, SwarmAchievement> achievements;

	// Sets of achievements
	public static final int[][] milestoneAchievements = { { 5, 790 }, { 10, 791 }, { 15, 792 }, { 20, 793 }, { 25, 794 }, { 30, 795 }, { 35, 796 }, { 40, 797 }, { 45, 798 }, { 50, 799 } };

	/** Unlocks a still locked achievement and plays a chime **/
	public static void unlockAchievement(int id) {
		// Calls made before the achievements map is filled do nothing.
		if (achievements != null) {
			SwarmAchievement ach = achievements.get(id);
			// The chime only plays for an achievement that is still locked, so repeated unlock
			// calls stay silent.
			if (ach != null && !ach.unlocked) {
				MatchCardGame.getSoundManager().playEffect(Assets.chimeBells3Sound);
				ach.unlock();
			}
		}
	}

}
