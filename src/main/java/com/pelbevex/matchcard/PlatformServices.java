package com.pelbevex.matchcard;

/**
 * Interface for platform specific services used by the game
 */
public interface PlatformServices {
	/**
	 * Shows a small popup message
	 */
	public void showToast(int contextId, int flags);

	/**
	 * Hides game ads
	 */
	public void hideAds();

	/**
	 * Shows game ads
	 */
	public void showAds();

	/**
	 * Submits a score
	 * 
	 * @param score
	 *            final score for the level
	 */
	public void submitScore(int score);
}
