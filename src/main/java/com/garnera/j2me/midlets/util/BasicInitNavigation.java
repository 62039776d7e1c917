package com.garnera.j2me.midlets.util;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Main menu screen: the application's options as one choice, with the instructions under their
 * title. SELECT hands the chosen option's index to the controller's processAction, and BACK
 * returns to the presentation screen.
 */
public class BasicInitNavigation extends Form implements CommandListener
{
	private ChoiceGroup options;

	private Command selectCommand;
	private Command backCommand;

	/**
	 * Creates the main menu; every text is read from the resource bundle.
	 *
	 * @param instructionsKey for the instructions text.
	 * @param appNameKey for the title, the application's name.
	 * @param selectKey for select command label.
	 * @param backKey for back command label.
	 * @param optionsKeys for the options, in the order of their indexes.
	 * @param instructionsTitleKey for the title of the instructions.
	 * @param bundleName of the resource bundle.
	 */
	public BasicInitNavigation(String instructionsKey, String appNameKey, String selectKey, String backKey,
		String[] optionsKeys, String instructionsTitleKey, String bundleName)
	{
		super(ResourceBundle.getString(bundleName, appNameKey));

		String[] labels = new String[optionsKeys.length];
		for (int i = 0; i < optionsKeys.length; i++)
			labels[i] = ResourceBundle.getString(bundleName, optionsKeys[i]);
		options = new ChoiceGroup(null, Choice.EXCLUSIVE, labels, null);
		append(options);
		append(new StringItem(ResourceBundle.getString(bundleName, instructionsTitleKey),
			ResourceBundle.getString(bundleName, instructionsKey)));

		selectCommand = new Command(ResourceBundle.getString(bundleName, selectKey), Command.SCREEN, 1);
		backCommand = new Command(ResourceBundle.getString(bundleName, backKey), Command.BACK, 2);
		this.addCommand(selectCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	/**
	 * Method that handles the select and back commands.
	 *
	 * @param c command.
	 * @param d Displayable.
	 */
	public void commandAction(Command c, Displayable d)
	{
		ApplicationController controller = ApplicationController.getInstance(AbstractMIDlet.getAppClassName());
		if (c == selectCommand)
			controller.processAction(options.getSelectedIndex());
		else if (c == backCommand)
			controller.changeScreen(ApplicationController.PRESENTATION_SCREEN);
	}
}
