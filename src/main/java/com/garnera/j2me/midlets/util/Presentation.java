package com.garnera.j2me.midlets.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * First screen of the application. Its constructor also records screen size, platform and colour
 * support in static fields.
 */
public class Presentation extends Canvas implements CommandListener 
{

	private AbstractMIDlet midlet = null;

	private String filePath  = null;

	private Command exitCommand;
	private Command startCommand;

	//Constants for phone platform
	public static final int PANTHER2_PHONE = 1;
	public static final int PHONIX_PHONE = 2;
	public static final int IDENI85_PHONE = 3;

	/**
	 * These statics keep their defaults until a Presentation is constructed. Each new instance
	 * overwrites them.
	 */
	public static int PHONE = PANTHER2_PHONE;
	public static boolean COLOR_PHONE = true;
	public static int NUM_COLORS;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int IDEN_SK_HEIGHT = 11;

	/** 
	 * Creates the presentation screen and detects the phone platform.
	 * 
	 * @param midlet midlet for this presentation.
	 * @param filePath to where images are located.
	 * @param exitLabelKey for exit command label.
	 * @param startLabelKey for start command label.
	 * @param bundleName of the resource bundle.
	 */
	public Presentation(AbstractMIDlet midlet, String filePath, String exitLabelKey, String startLabelKey, String bundleName)	
	{
		this.midlet = midlet;
		this.filePath = filePath;

			// The size is read in the constructor, so it is whatever the Canvas reports before
			// being shown.
			SCREEN_WIDTH = this.getWidth();
			SCREEN_HEIGHT = this.getHeight();

			System.out.println("Width "+SCREEN_WIDTH);
			System.out.println("Height "+SCREEN_HEIGHT);

			// A 111x100 canvas counts as IDENI85, and the soft key strip is removed: 100 - 11
			// leaves a height of 89. Other widths of 100 or more count as PANTHER2, and narrower
			// ones as PHONIX.
			if (SCREEN_WIDTH == 111 && SCREEN_HEIGHT == 100)
			{
				PHONE = IDENI85_PHONE;
				SCREEN_HEIGHT -= IDEN_SK_HEIGHT;
			}
			else
			if (SCREEN_WIDTH >= 100)
				PHONE = PANTHER2_PHONE;
			else
				PHONE = PHONIX_PHONE;

		exitCommand = new Command(ResourceBundle.getString( bundleName,exitLabelKey),Command.EXIT, 2);
		// Start has priority 1 and exit 2, so start ranks first where the device orders commands
		// by priority.
		startCommand = new Command(ResourceBundle.getString( bundleName,startLabelKey),Command.SCREEN, 1);

		this.addCommand(startCommand);
		this.addCommand(exitCommand);
		this.setCommandListener(this);

		// AbstractMIDlet.setDisplay must run before this constructor, or getDisplay is null.
		COLOR_PHONE = AbstractMIDlet.getDisplay().isColor();
		NUM_COLORS = AbstractMIDlet.getDisplay().numColors();
	}

	/**
	 * Method that handles the exit and start commands.
	 *
	 * @param c command.
	 * @param d Displayable.
	 */
	public void commandAction(Command c, Displayable d)
	{
		if (c == exitCommand)
		{
			midlet.exit();
		}
		else if (c == startCommand)
		{
			String appName = AbstractMIDlet.getAppClassName();
			// If the controller could not be created this is null. If setMainMenu was never
			// called, changeScreen does nothing.
			final ApplicationController controller = ApplicationController.getInstance(appName);
			// Change to main menu screen
			controller.changeScreen(ApplicationController.MAIN_MENU_SCREEN);
		}
	}

	/**
	 * Method to paint the respective screen
	 *
	 * @param g graphics object.
	 */
	protected void paint(Graphics g)
	{
		String appName = AbstractMIDlet.getAppClassName();
		// Drawing is delegated to the controller, together with the image path given at
		// construction.
		ApplicationController.getInstance(appName).paintScreen(filePath,g);
	} 


}
