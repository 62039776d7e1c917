package com.garnera.j2me.midlets.util;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * AbstractMIDlet - Superclass of applications who's main functionality is
 * encapsulated in a derived ApplicationController class.
 */
public abstract class AbstractMIDlet extends MIDlet {
    /**
     * These are static, so all code shares one display and one controller class name. getDisplay
     * returns null until a subclass calls setDisplay.
     */
    private static Display display;
    private static String appClassName;

    /**
     * Exit the MIDlet by calling destroyApp and notifiying the application 
     * management software of the transition to the destroyed state.
     */
    public void exit() {
	// destroyApp runs before notifyDestroyed, so the subclass can clean up before the application
	// manager treats the MIDlet as destroyed.
	destroyApp(false);
	notifyDestroyed();
    }

    /**
     * Returns java class name of the ApplicationController for this MIDlet.
     */
    public static String getAppClassName() {
      return appClassName;
    }

    /**
     * Returns the display associated with this MIDlet.
     */
    public static Display getDisplay() {
      return display;
    }

    /**
     * Destroy the MIDlet.
     *
     * @param unconditional True when unconditional destroy required.
     */
    public abstract void destroyApp(boolean unconditional);

    /**
     * Pause the MIDlet.
     */
    public abstract void pauseApp();

    /**
     * Sets the java class name of the ApplicationController for this MIDlet.
     *
     * @param appClass Java class name of ApplicationController.
     */
    protected static void setAppClassName(String appClass) {
        // Set this before ApplicationController.getInstance is called with getAppClassName,
        // because the controller is created by reflection from this name.
        appClassName = appClass;
    }

    /**
     * This method is used to associated a display with this MIDlet.
     *
     * @param d The display associated with this MIDlet.
     */
    protected void setDisplay(Display d) {
	display = d;
    }

    /**
     * Start the MIDlet.
     */
    public abstract void startApp();
}
