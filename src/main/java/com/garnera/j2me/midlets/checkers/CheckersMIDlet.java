package com.garnera.j2me.midlets.checkers;

import com.garnera.j2me.midlets.checkers.languages.GameConstants;
import com.garnera.j2me.midlets.util.AbstractMIDlet;
import com.garnera.j2me.midlets.util.ApplicationController;
import com.garnera.j2me.midlets.util.BasicInitNavigation;
import com.garnera.j2me.midlets.util.Presentation;

import javax.microedition.lcdui.Display;

/**
 * Games-style MIDlet demonstration.
 */
public class CheckersMIDlet extends AbstractMIDlet
{
    /** the name of Checkers controller application class */
	public static final String APP_NAME = "com.garnera.j2me.midlets.checkers.CheckersController";
	
	/** checkers' graphic image file */
	public static final String IMG_FILE_PATH = "/com/garnera/j2me/midlets/checkers/res/checkers.png";

	/** set once the screens are built; startApp runs again on each resume from pause */
	private boolean started = false;

	/**
	 * Constructor
	 */
	public CheckersMIDlet()
	{
		// set current application name
		AbstractMIDlet.setAppClassName(APP_NAME);

		// initialize application display
		super.setDisplay(Display.getDisplay(this));
	}

	/**
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp(boolean unconditional)
	{
	}

	/**
	 * @see com.garnera.j2me.midlets.util.AbstractMIDlet#exit()
	 */
	public void exit()
	{
		super.exit();
	}

	/**
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp()
	{
	}

	/**
	 * @see com.garnera.j2me.midlets.util.AbstractMIDlet#quitApp()
	 */
	public void quitApp()
	{
		// destroyApp does nothing here, so quitting only signals the platform through
		// notifyDestroyed.
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp()
	{
		// a resumed MIDlet keeps its screens and the game on show
		if (started)
			return;
		started = true;

		// building main menu of this Midlet
	    String cbxOptionsKeys[] = { GameConstants.SINGLE_PLAYER, GameConstants.TWO_PLAYER };
		
	    // The option keys match SINGLE_PLAYER and TWO_PLAYER in CheckersController, in that order.
	    BasicInitNavigation navig = new BasicInitNavigation(GameConstants.INSTRUCTIONS_MSG, GameConstants.APP_NAME, GameConstants.SELECT_COMMAND,
                GameConstants.BACK_COMMAND, cbxOptionsKeys, GameConstants.INSTRUCTIONS_TITLE,
                CheckersController.FILE_I18N);
        
        Presentation presnt = new Presentation(this, IMG_FILE_PATH, GameConstants.EXIT_COMMAND, GameConstants.START_COMMAND,
            CheckersController.FILE_I18N);
		
        // getting the singleton instance of the ApplicationController
        ApplicationController appCtrl = ApplicationController.getInstance(APP_NAME);
		appCtrl.setPresentation(presnt);
		appCtrl.setMainMenu(navig);
        
        // Checkers' Board screen
        Board boardCheckers = new Board((CheckersController)appCtrl);
        boardCheckers.addCommand(CheckersController.SELECT_COMMAND);
        boardCheckers.addCommand(CheckersController.EXIT_COMMAND);
        boardCheckers.setCommandListener((CheckersController)appCtrl);
        
        // Registered under the id showBoard uses. setBoard must come before redrawBoard, which
        // works on the board.
        appCtrl.addScreen(CheckersController.BOARD_SCREEN, boardCheckers);
 
        ((CheckersController)appCtrl).setBoard(boardCheckers);
        ((CheckersController)appCtrl).redrawBoard();
        ((CheckersController)appCtrl).showBoard();
		
		// calling the Presentation screen
		appCtrl.changeScreen(ApplicationController.PRESENTATION_SCREEN);
	}

}
