/*
 * Holds shared static colors and text for the game: a palette, role names for UI colors, music
 * track paths, rules lines and credits.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.graphics.Color;

/**
 * Each palette color uses components in the 0 to 1 range at full opacity.
 */
public final class Colors {

	/** Various colors **/
	public static final Color orange = new Color(1, 0.6f, 0.24f, 1);
	public static final Color green = new Color(0, 0.8f, 0, 1);
	public static final Color darkGreen = new Color(0, 0.5f, 0.04f, 1);
	public static final Color lightGreen = new Color(0.4f, 0.9f, 0.43f, 1);
	public static final Color teal = new Color(0, 0.6f, 0.6f, 1);
	public static final Color lightTeal = new Color(0.36f, 0.8f, 0.8f, 1);
	public static final Color pink = new Color(1, 0.74f, 0.79f, 1);

	/** GDX colors for text and buttons **/
	public static final Color bodyColor = orange;
	/**
	 * Role colors are the palette's own Color objects, not copies. Changing one through any field
	 * changes it everywhere, including the card back tints in Assets.
	 */
	public static final Color headingColor = orange;
	public static final Color dismissBackgroundColor = teal;
	public static final Color dismissTextColor = Color.WHITE;
	public static final Color highlightColor = lightTeal;
	public static final Color accentColor = orange;

	/** Music tracks **/
	public static final String[] musicTracks = { "data/cannery.ogg", "data/radiomartini.ogg", "data/maestro.ogg" };

	/** Rules text **/
	public static final String[] rulesText = { "Clear each level by matching ADJACENT card PAIRS.", "Cards are adjacent if they are next to each other LEFT / RIGHT, UP / DOWN, or DIAGONAL." };
	
	/** Credits **/
	public static final String[] creditsText = { "Sample Games Inc", "samplegames.example\n\n", "Contact us", "samplegames\n-at-\nmail.example\n\n", "Lead Design:", "Alex Doe\n\n", "Icons:",
			"Sam Roe\n\n", "Music:", "Kevin MacLeod\n\n", "Game Frameworks:", "libgdx\n\n", "Sounds:", "indieSFX\n\n", "Play testers:", "Jamie Poe\nChris Loe\n\n" };
}
