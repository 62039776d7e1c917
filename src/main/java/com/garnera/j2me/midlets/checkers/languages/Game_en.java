/*
 * Supplies the English text for the GameConstants keys by filling the inherited resources table in
 * its constructor. loadBundle builds class names by appending '_' and the language code to a group
 * key. Under the default language "en", it can find this class that way and create it through its
 * public no-argument constructor.
 */
package com.garnera.j2me.midlets.checkers.languages;

import com.garnera.j2me.midlets.util.ResourceBundle;

/**
 * English resources
 *	
 *
 */
public class Game_en extends ResourceBundle
{
	/**
	 * Any key not put here falls through getResource to the parent bundle, if loadBundle chained
	 * one.
	 */
	public Game_en()
	{
		// The message is built as one concatenated string and stored as a single value under
		// INSTRUCTIONS_MSG.
		final String instructions = "Use the joystick to move the cursor, for selecting the " +
			"piece to move, select the label SELECT with the soft button available on the device " +
			"or press the send key, and do the same for select its new position.";
		
		resources.put(GameConstants.NEW_GAME_MENU,"New Game");
		resources.put(GameConstants.BACK_COMMAND,"BACK");
		resources.put(GameConstants.EXIT_COMMAND,"EXIT");
		resources.put(GameConstants.START_COMMAND,"START");
		resources.put(GameConstants.SELECT_COMMAND,"SELECT");
		resources.put(GameConstants.OK_COMMAND,"OK");
		resources.put(GameConstants.CANCEL_COMMAND,"CANCEL");
		resources.put(GameConstants.INSTRUCTIONS_MSG,instructions);
		resources.put(GameConstants.INSTRUCTIONS_TITLE,"Instructions");
		resources.put(GameConstants.APP_NAME,"Checkers");
		resources.put(GameConstants.SINGLE_PLAYER,"Single Player");
		resources.put(GameConstants.TWO_PLAYER,"Two Players");
		resources.put(GameConstants.BLACK_WINS,"Black wins!");
		resources.put(GameConstants.WHITE_WINS,"White wins!");
		resources.put(GameConstants.SHOW_INSTRUCTIONS,"showInstructions");
		resources.put(GameConstants.MUST_CAPTURE,"Must capture!");
	}
}
