package com.garnera.j2me.midlets.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * ApplicationController
 *
 * This abstract class manages the screen interfaces of the MIDlet.
 */
public abstract class ApplicationController {
    /**
     * Identifier for presentation screen.
     */
    public final static int PRESENTATION_SCREEN = -10;
    /**
     * Identifier for main menu screen.
     */
    public final static int MAIN_MENU_SCREEN = -11;
    /**
     * Identifier for no screen.
     */
    public final static int NO_SCREEN = -12;

    /**
     * Screens are stored under Integer-wrapped tags. The two reserved tags are stored only by
     * setMainMenu and setPresentation.
     */
    private Hashtable screenTable = new Hashtable();
    private int currentScreen = NO_SCREEN;
    /**
     * One shared controller, created lazily by getInstance.
     */
    private static ApplicationController instance;

    /**
     * Adds the given Displayable object to the table of screens.
     *
     * @param tag the Object to be associated with the given Displayable.
     * @param s the Displayable which is to be associated with the the given tag.
     * @exception IllegalArgumentException if Displayable is one of the reserved
     * tag value, PRESENTATION_SCREEN or MAIN_MENU_SCREEN.
     */
    public void addScreen(int tag, Displayable s) throws IllegalArgumentException{
	// Reserved tags are rejected so an ordinary screen cannot replace the main menu or the
	// presentation. NO_SCREEN is not rejected.
	if (tag == PRESENTATION_SCREEN || tag == MAIN_MENU_SCREEN)
	    throw new IllegalArgumentException();
	else 
	    screenTable.put(new Integer(tag),s);

    }

    /**
     * Method to change the current screen of the application.
     * 
     * @param tag the identifier for the desired screen.
     */
    public void changeScreen(int tag) {
	// An unknown tag is ignored, and both the display and currentScreen stay unchanged.
	Displayable s = (Displayable)screenTable.get(new Integer(tag));
	if(s != null) {
	    // Requires the MIDlet's setDisplay to have run, or getDisplay returns null here.
	    AbstractMIDlet.getDisplay().setCurrent(s);
	    currentScreen = tag;
	}
    }

    /**
     * Provide paint access to derived classes.
     */
    public abstract void paintScreen(String imagePath, Graphics g);

    /**
     * Returns the identifier of the current screen.
     */
    public int getCurrentScreen() {
	return currentScreen;
    }

    /**
     * Provides the user interaction behavior.
     *
     * @param tag identifer for current screen.
     */
    public abstract void processAction(int tag);

    /**
     * Access the ApplicationController for the MIDlet class.
     */ 
    public static ApplicationController getInstance(String className){
	// Creation is lazy and not synchronized. The first className that succeeds wins, and later
	// arguments are ignored. The class needs a public no-argument constructor. On failure the
	// error is only printed and null is returned, and the next call tries again.
	if(instance == null){
	    try {
		instance = (ApplicationController)Class.forName(className).newInstance();
	    } catch (ClassNotFoundException e){
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return instance;
    }

    /**
     * Access for getting a the screen for a given identifier tag.
     *
     * @param tag the identifer for the desired screen.
     */
    public Displayable getScreen( int tag) throws IllegalArgumentException{
	// Returns null for an unknown tag. Nothing here throws IllegalArgumentException.
	return (Displayable)screenTable.get(new Integer(tag));
    }

    /**
     * Remove the screen from the hahsmap, screenTable. 
     * @param tag the identifer for the desire screen to be removed. 
     */
    public void removeScreen( int tag){
	screenTable.remove(new Integer(tag));
    }

    /**
     * Implementation of the MIDlet start class.
     */
    public abstract void startAppAction();

    /**
     * Adds the main menu navigation screen to the table of screens.
     *
     * @param s main menu navigation screen.
     */  
    public void setMainMenu(BasicInitNavigation s) {
	// Replaces any main menu stored earlier.
	screenTable.put(new Integer(MAIN_MENU_SCREEN), s);
    }

    /**
     * Adds the presentation screen to the table of screens.
     *
     * @param s presentation screen.
     */
    public void setPresentation(Presentation s) {
	screenTable.put(new Integer(PRESENTATION_SCREEN), s);
    }

}
