/*
 * Runs the checkers MIDlet end to end inside MicroEmulator's headless device, pressing soft keys
 * and joystick keys as a user would. The emulator, controller and board are set up once and
 * shared, so the tests rely on running in name order. Each game test begins on the main menu and
 * leaves it there with EXIT, and the last test ends the MIDlet. The helpers poll and wait because
 * a screen change or a key press can take effect after the call that caused it has returned.
 */
package com.garnera.j2me.midlets.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnera.j2me.midlets.util.AbstractMIDlet;
import com.garnera.j2me.midlets.util.ApplicationController;
import com.garnera.j2me.midlets.util.Presentation;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs CheckersMIDlet in MicroEmulator's headless device and plays it through its screens, in
 * the order of the test names; the last one exits.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CheckersMIDletTest
{
	private static DisplayAccess display;
	private static CheckersController controller;
	private static Board board;

	@BeforeClass
	public static void startMIDlet()
	{
		// Record stores are kept in memory and the MIDlet is loaded by the system class loader, so
		// it shares classes with the test; the casts below depend on that.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", CheckersMIDlet.class.getName() });
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		controller = (CheckersController) ApplicationController.getInstance(AbstractMIDlet.getAppClassName());
		// The board is looked up once; test3 checks that the same instance is shown again after a
		// pause.
		board = (Board) controller.getScreen(CheckersController.BOARD_SCREEN);
	}

	/** Waits for the emulator to show the screen registered under tag. */
	private static void shows(int tag) throws InterruptedException
	{
		Displayable screen = controller.getScreen(tag);
		// Polls up to 100 times at 50 ms, so a screen gets about five seconds to appear before the
		// assertion fails.
		for (int i = 0; i < 100 && display.getCurrent() != screen; i++)
			Thread.sleep(50);
		assertSame(screen, display.getCurrent());
	}

	/** Presses the soft key of the shown screen's command with this label. */
	private static void command(String label)
	{
		// Commands are found through the emulator's UI for the shown screen, so only commands
		// really on that screen can be pressed, and a missing label fails the test.
		Vector commands = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++)
		{
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label))
			{
				display.commandAction(c, display.getCurrent());
				return;
			}
		}
		fail("no " + label + " on " + display.getCurrent());
	}

	/** Chooses an option of the main menu and waits for the board. */
	private static void newGame(int option) throws InterruptedException
	{
		((ChoiceGroup) ((Form) controller.getScreen(ApplicationController.MAIN_MENU_SCREEN)).get(0)).setSelectedIndex(option, true);
		command("SELECT");
		shows(CheckersController.BOARD_SCREEN);
	}

	/** Walks the cursor to (x, y) with the joystick, then presses SELECT. */
	private static void select(int x, int y) throws InterruptedException
	{
		// Walks along the row first, then the column; sixteen steps cover the longest walk on the
		// board, which is 7 + 7.
		for (int step = 0; step < 16 && (board.cursorX != x || board.cursorY != y); step++)
		{
			// x * 8 + y gives each of the 64 squares its own number, e.g. (2, 5) is 21, so a
			// change in it shows the key took effect.
			int at = board.cursorX * 8 + board.cursorY;
			int action = board.cursorX < x ? Canvas.RIGHT : board.cursorX > x ? Canvas.LEFT : board.cursorY < y ? Canvas.DOWN : Canvas.UP;
			display.keyPressed(board.getKeyCode(action));
			// Waits up to a second for the key to move the cursor before sending the next one.
			for (int i = 0; i < 100 && board.cursorX * 8 + board.cursorY == at; i++)
				Thread.sleep(10);
		}
		// Uses the SELECT soft command, not the FIRE key.
		command("SELECT");
	}

	/**
	 * Counts squares holding exactly this value, so kings are not counted together with men.
	 */
	private static int count(int piece)
	{
		int n = 0;
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (controller.position[x][y] == piece)
					n++;
		return n;
	}

	@Test
	public void test1StartShowsThePresentation() throws Exception
	{
		shows(ApplicationController.PRESENTATION_SCREEN);
		assertEquals(display.getCurrent().getWidth(), Presentation.SCREEN_WIDTH);
		assertNotNull(Image.createImage(CheckersMIDlet.IMG_FILE_PATH));
	}

	@Test
	public void test2MainMenuAndBack() throws Exception
	{
		command("START");
		shows(ApplicationController.MAIN_MENU_SCREEN);
		Form menu = (Form) display.getCurrent();
		assertEquals("Checkers", menu.getTitle());
		assertEquals("Two Players", ((ChoiceGroup) menu.get(0)).getString(1));
		assertEquals("Instructions", ((StringItem) menu.get(1)).getLabel());
		command("BACK");
		shows(ApplicationController.PRESENTATION_SCREEN);
		// Leaves the main menu showing, where the next test expects to start.
		command("START");
		shows(ApplicationController.MAIN_MENU_SCREEN);
	}

	@Test
	public void test3SinglePlayerWhiteAnswersAndResumes() throws Exception
	{
		newGame(0);
		// Option 0 is one player: black moves a man forward, and by the time the turn is back with
		// black the computer has replied with white.
		select(0, 5);
		select(1, 4);
		assertEquals(CheckersController.BLACK, controller.position[1][4]);
		assertEquals(CheckersController.BLACK, controller.toMove);
		int moved = 0;
		for (int x = 0; x < 8; x++)
			moved += controller.position[x][3];
		assertEquals(CheckersController.WHITE, moved);
		// Pausing and restarting must bring back the same board rather than a new screen.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		shows(CheckersController.BOARD_SCREEN);
		assertSame(board, display.getCurrent());
		command("EXIT");
		shows(ApplicationController.MAIN_MENU_SCREEN);
	}

	@Test
	public void test4TwoPlayersMoveInTurn() throws Exception
	{
		newGame(1);
		select(1, 2);
		// Black moves first, so picking a white man is ignored and nothing is highlighted.
		assertFalse(board.highlight);
		select(2, 5);
		select(3, 4);
		assertEquals(CheckersController.WHITE, controller.toMove);
		assertEquals(0, controller.position[1][3] + controller.position[3][3] + controller.position[5][3] + controller.position[7][3]);
		select(1, 2);
		select(2, 3);
		assertEquals(CheckersController.WHITE, controller.position[2][3]);
		assertEquals(CheckersController.BLACK, controller.toMove);
		command("EXIT");
		shows(ApplicationController.MAIN_MENU_SCREEN);
	}

	@Test
	public void test5CaptureIsForcedAndJumpsOn() throws Exception
	{
		newGame(1);
		// The black man on (2,7) can take both white men on (3,6) and (3,4) in one move; the man
		// on (7,0) is left for white.
		controller.position = MoveTest.position("b27 w36 w34 w70");
		select(2, 7);
		// A plain step is refused while a capture exists, and the man stays where it was.
		select(1, 6);
		assertEquals("Must capture!", board.notice);
		assertEquals(CheckersController.BLACK, controller.position[2][7]);
		// After the first jump the move is unfinished, and black keeps the turn until the second
		// jump.
		select(4, 5);
		assertTrue(board.incomplete);
		assertEquals(CheckersController.BLACK, controller.toMove);
		select(2, 3);
		assertEquals(1, count(CheckersController.WHITE));
		assertEquals(CheckersController.WHITE, controller.toMove);
		command("EXIT");
		shows(ApplicationController.MAIN_MENU_SCREEN);
	}

	@Test
	public void test6BlackWinsAndExitStartsAfresh() throws Exception
	{
		newGame(0);
		// Black's jump from (2,5) over (1,4) removes white's last piece, which ends the game.
		controller.position = MoveTest.position("b25 w14");
		select(2, 5);
		select(0, 3);
		assertTrue(board.needsDrawsMsg);
		assertEquals("Black wins!", controller.moveMessage);
		// A SELECT while the result is shown picks nothing.
		controller.commandAction(CheckersController.SELECT_COMMAND, board);
		assertFalse(board.highlight);
		command("EXIT");
		shows(ApplicationController.MAIN_MENU_SCREEN);
		// EXIT resets the game: twelve men a side and no result message.
		assertEquals(12, count(CheckersController.WHITE));
		assertEquals(12, count(CheckersController.BLACK));
		assertFalse(board.needsDrawsMsg);
	}

	@Test
	public void test7WhiteWins() throws Exception
	{
		newGame(0);
		// Black's step to (2,3) lets white's man on (1,2) jump it to (3,4), which leaves black
		// with no pieces.
		controller.position = MoveTest.position("b34 w12");
		select(3, 4);
		select(2, 3);
		assertEquals(CheckersController.WHITE, controller.position[3][4]);
		assertEquals("White wins!", controller.moveMessage);
		command("EXIT");
		shows(ApplicationController.MAIN_MENU_SCREEN);
	}

	@Test
	public void test8ScreensByTag() throws Exception
	{
		try
		{
			// A reserved tag cannot be given to another screen.
			controller.addScreen(ApplicationController.PRESENTATION_SCREEN, board);
			fail("reserved tag taken");
		}
		catch (IllegalArgumentException expected)
		{
		}
		// An unknown tag leaves the current screen unchanged.
		controller.changeScreen(99);
		assertEquals(ApplicationController.MAIN_MENU_SCREEN, controller.getCurrentScreen());
	}

	@Test
	public void test9ExitEndsTheMIDlet() throws Exception
	{
		command("BACK");
		shows(ApplicationController.PRESENTATION_SCREEN);
		command("EXIT");
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof CheckersMIDlet);
	}
}
