package com.garnera.j2me.midlets.checkers;

import com.garnera.j2me.midlets.checkers.languages.GameConstants;
import com.garnera.j2me.midlets.util.Presentation;
import com.garnera.j2me.midlets.util.ResourceBundle;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen of the game. It draws the controller's position and lets the side to move play with
 * the joystick and FIRE (or the SELECT command): first a piece, then each square it goes to.
 */
public class Board extends Canvas
{
	/** Square the cursor starts on */
	private static final int START_X = 0;
	private static final int START_Y = 5;

	/** Light square, dark square, picked piece's square and cursor, on colour and grey screens */
	private static final int[] COLORS = { 0xFFCC99, 0x996633, 0x33CC33, 0xFF0000 };
	private static final int[] GREYS = { 0xFFFFFF, 0x808080, 0xC0C0C0, 0x000000 };

	private CheckersController controller;

	/**
	 * Off-screen copy of the board: the squares marked in updatePosition are redrawn on it, and
	 * paint shows all of it, whatever the platform keeps of the screen.
	 */
	private Image buffer;

	/** Side of a square, and the top left corner of the board, in pixels */
	private int size;
	private int left;
	private int top;

	int cursorX;
	int cursorY;

	/** Square of the picked piece, and the value of the digit of its next step */
	private int pickX;
	private int pickY;
	private int place;

	/** Legal moves of the side to move when its piece was picked */
	private Vector moves;

	/** Refusal shown on the board until the next key */
	String notice;

	private boolean cleanAll;

	private boolean selectSelected;

	/** The game is over: controller.moveMessage is shown */
	boolean needsDrawsMsg;

	/** A piece is picked */
	boolean highlight;

	/** The picked piece has jumped and must jump on */
	boolean incomplete;

	public Board(CheckersController controller)
	{
		this.controller = controller;
		size = Math.min(Presentation.SCREEN_WIDTH, Presentation.SCREEN_HEIGHT) / 8;
		left = (Presentation.SCREEN_WIDTH - 8 * size) / 2;
		top = (Presentation.SCREEN_HEIGHT - 8 * size) / 2;
		buffer = Image.createImage(Presentation.SCREEN_WIDTH, Presentation.SCREEN_HEIGHT);
		cleanAll = true;
		setCursorToInitialPosition();
	}

	void callRepaint()
	{
		repaint();
	}

	void setSelectOn(boolean on)
	{
		highlight = on;
		controller.updatePosition[pickX][pickY] = 1;
	}

	void setCursorToInitialPosition()
	{
		cursorX = START_X;
		cursorY = START_Y;
	}

	void setSelectSelected(boolean selected)
	{
		selectSelected = selected;
	}

	void setCleanAll(boolean clean)
	{
		cleanAll = clean;
	}

	protected void keyPressed(int keyCode)
	{
		moveCursor(getGameAction(keyCode));
	}

	/**
	 * Moves the cursor within the board for UP, DOWN, LEFT and RIGHT; FIRE selects the square
	 * under it.
	 */
	void moveCursor(int action)
	{
		notice = null;
		controller.updatePosition[cursorX][cursorY] = 1;
		if (action == UP && cursorY > 0)
			cursorY--;
		else if (action == DOWN && cursorY < 7)
			cursorY++;
		else if (action == LEFT && cursorX > 0)
			cursorX--;
		else if (action == RIGHT && cursorX < 7)
			cursorX++;
		else if (action == FIRE && !needsDrawsMsg)
			select();
		controller.updatePosition[cursorX][cursorY] = 1;
		callRepaint();
	}

	/**
	 * Picks a piece of the side to move, or takes the cursor's square as the picked piece's next
	 * step when that step leads along a legal move. A finished move hands the turn over.
	 */
	private void select()
	{
		int[] move = controller.move;

		if (!incomplete && Move.side(controller.position[cursorX][cursorY]) == controller.toMove)
		{
			setSelectOn(true);
			pickX = cursorX;
			pickY = cursorY;
			place = 1;
			moves = Move.legal_moves(controller.position, controller.toMove);
			controller.move = new int[] { pickX, pickY, 0, 0 };
			return;
		}
		if (!highlight)
			return;

		int[] path = { move[0], move[1], move[2] + cursorX * place, move[3] + cursorY * place };
		boolean legal = false;
		boolean whole = false;
		for (int i = 0; i < moves.size(); i++)
		{
			int[] m = (int[]) moves.elementAt(i);
			if (m[0] == path[0] && m[1] == path[1] && m[2] % (place * 10) == path[2] && m[3] % (place * 10) == path[3])
			{
				legal = true;
				whole |= m[2] == path[2] && m[3] == path[3];
			}
		}

		if (!legal)
		{
			int[] first = (int[]) moves.elementAt(0);
			if (!incomplete && Math.abs(cursorX - pickX) == 1 && Math.abs(cursorY - pickY) == 1
					&& Math.abs(first[2] % 10 - first[0]) == 2)
				notice = ResourceBundle.getString(CheckersController.FILE_I18N, GameConstants.MUST_CAPTURE);
			return;
		}

		int[] step = { pickX, pickY, cursorX, cursorY };
		Move.move_board(controller.position, step);
		controller.update_board(step);
		controller.move = path;
		place *= 10;
		pickX = cursorX;
		pickY = cursorY;
		incomplete = !whole;
		if (whole)
		{
			highlight = false;
			controller.switch_toMove();
		}
	}

	protected void paint(Graphics g)
	{
		Graphics b = buffer.getGraphics();
		if (cleanAll)
		{
			b.setColor(0xFFFFFF);
			b.fillRect(0, 0, Presentation.SCREEN_WIDTH, Presentation.SCREEN_HEIGHT);
		}
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
				if (cleanAll || controller.updatePosition[x][y] == 1)
					drawSquare(b, x, y);
				controller.updatePosition[x][y] = 0;
			}
		}
		cleanAll = false;
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);

		String message = needsDrawsMsg ? controller.moveMessage : notice;
		if (message != null)
		{
			Font font = g.getFont();
			int width = font.stringWidth(message) + 6;
			int height = font.getHeight() + 4;
			int x = (Presentation.SCREEN_WIDTH - width) / 2;
			int y = (Presentation.SCREEN_HEIGHT - height) / 2;
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, width, height);
			g.setColor(0x000000);
			g.drawRect(x, y, width - 1, height - 1);
			g.drawString(message, Presentation.SCREEN_WIDTH / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	private void drawSquare(Graphics g, int x, int y)
	{
		int[] colors = Presentation.COLOR_PHONE ? COLORS : GREYS;
		int px = left + x * size;
		int py = top + y * size;
		int piece = controller.position[x][y];
		boolean white = Move.side(piece) == CheckersController.WHITE;

		if (highlight && x == pickX && y == pickY)
			g.setColor(colors[2]);
		else
			g.setColor(colors[controller.possible_square(x, y) ? 1 : 0]);
		g.fillRect(px, py, size, size);

		if (piece != CheckersController.EMPTY)
		{
			g.setColor(white ? 0xFFFFFF : 0x000000);
			g.fillArc(px + 2, py + 2, size - 4, size - 4, 0, 360);
			// the outline, and a king's mark in the middle, are of the other colour
			g.setColor(white ? 0x000000 : 0xFFFFFF);
			g.drawArc(px + 2, py + 2, size - 5, size - 5, 0, 360);
			if (piece == CheckersController.WKING || piece == CheckersController.BKING)
				g.fillArc(px + size / 3, py + size / 3, size / 3, size / 3, 0, 360);
		}
		if (x == cursorX && y == cursorY)
		{
			g.setColor(colors[3]);
			g.drawRect(px, py, size - 1, size - 1);
			g.drawRect(px + 1, py + 1, size - 3, size - 3);
		}
	}
}
