/*
 * String keys under which the resource bundles store each localized message. Screens and commands
 * pass one of these keys together with a bundle name to ResourceBundle.getString to get the text
 * to show.
 */
package com.garnera.j2me.midlets.checkers.languages;

/**
 * Abstract class that define the keys for the language resources
 *	
 *
 */
public abstract class GameConstants 
{
	/**
	 * Each value is a Hashtable key in every language bundle, so the values must stay distinct, or
	 * two messages would share one entry.
	 */
	public final static String NEW_GAME_MENU = "001";
	public final static String BACK_COMMAND 	= "002";
	public final static String START_COMMAND 	= "003";
	public final static String SELECT_COMMAND = "004";
	public final static String EXIT_COMMAND 	= "044";
	public final static String OK_COMMAND 	= "005";
	public final static String CANCEL_COMMAND 	= "006";
	public final static String INSTRUCTIONS_MSG 	= "007";
	public final static String INSTRUCTIONS_TITLE 	= "008";
	public final static String APP_NAME = "009";
	public final static String SINGLE_PLAYER = "010";
	public final static String TWO_PLAYER 	= "011";
	public final static String BLACK_WINS 	= "014";
	public final static String WHITE_WINS 	= "015";
	public final static String SHOW_INSTRUCTIONS 	= "016";
	public final static String MUST_CAPTURE 	= "017";
	
}
