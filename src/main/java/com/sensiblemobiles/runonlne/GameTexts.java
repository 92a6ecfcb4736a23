/*
 * One constant string holds the help text, with \n marking the end of each paragraph.
 */
package com.sensiblemobiles.runonlne;

public class GameTexts {
	/**
	 * The prices here are prose only and set nothing; PlayTest confirms the bank paying $35 for
	 * two coins, a dollar and gold.
	 */
	public static final String TITLE_TEXT =
		"How to play\n"
		+ "Dig through the walls with your blaster and collect what lies under them. "
		+ "Move with the arrow keys, or with the arrow pad on a touch screen; "
		+ "Up and Down scroll this text.\n"
		+ "Every wall you blast scores 25. Coins, dollars and gold are picked up "
		+ "as you pass over them. Take them to the bank, which turns them into money: "
		+ "a coin is worth $5, a dollar $10 and gold $15. "
		+ "The shop sells a full health bar for $10.\n"
		+ "The upper bar is your fuel: it burns while you move, and the game is over "
		+ "when it is empty. The lower bar is your health.\n"
		+ "Left soft key or the Pause button pauses the game; Fire or Resume goes on. "
		+ "Right soft key or the Back button returns to the level list.\n"
		+ "Press the right soft key or Skip to choose a level.";
}
