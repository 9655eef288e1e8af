package com.pelbevex.matchcard;

/**
 * Interface for platform specific services used by the game
 */
public interface PlatformServices {
	/**
	 * Checks in with the reached level
	 */
	public void shareScore(int score, int level);

	/**
	 * Starts Swarm, or opens its dashboard once started
	 */
	public void openSwarm();

	/**
	 * Called when the game has loaded its assets
	 */
	public void onLoadComplete();

	/**
	 * Submits a score
	 * 
	 * @param score
	 *            final score for the level
	 */
	public void submitScore(int score);
}
