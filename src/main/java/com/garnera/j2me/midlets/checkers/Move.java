package com.garnera.j2me.midlets.checkers;

import java.util.Vector;

/**
 * Rules of the game, on the controller's position matrices indexed [x][y] (column, row). A move
 * is encoded as CheckersController.update_board documents: origin column and row, then the
 * column and row of each step, one decimal digit a step, the first step lowest.
 */
public class Move
{
	/**
	 * Plays the whole move on the position: the piece goes along its steps, each jumped piece is
	 * removed, and a man that ends on the far row is crowned.
	 */
	static void move_board(int[][] position, int[] move)
	{
		int x = move[0];
		int y = move[1];
		int nx = move[2];
		int ny = move[3];
		int piece = position[x][y];

		while (nx > 0 || ny > 0)
		{
			position[x][y] = CheckersController.EMPTY;
			// a step of two squares jumps the piece between
			if (Math.abs(nx % 10 - x) == 2)
				position[(x + nx % 10) / 2][(y + ny % 10) / 2] = CheckersController.EMPTY;
			x = nx % 10;
			y = ny % 10;
			nx = nx / 10;
			ny = ny / 10;
		}
		if (piece == CheckersController.WHITE && y == 7)
			piece = CheckersController.WKING;
		else if (piece == CheckersController.BLACK && y == 0)
			piece = CheckersController.BKING;
		position[x][y] = piece;
	}

	/**
	 * True when the side color (WHITE or BLACK) has no legal move.
	 */
	static boolean noMovesLeft(int[][] position, int color)
	{
		return legal_moves(position, color).isEmpty();
	}

	/**
	 * Returns the legal moves of the side color as int[4] moves. Capturing is compulsory, so
	 * plain moves are given only when no piece of that side can jump.
	 */
	static Vector legal_moves(int[][] position, int color)
	{
		Vector moves = new Vector();
		for (int jump = 2; jump > 0 && moves.isEmpty(); jump--)
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 8; y++)
					if (side(position[x][y]) == color)
						add_moves(position, x, y, jump, new int[] { x, y, 0, 0 }, 1, moves);
		return moves;
	}

	/**
	 * Adds to moves the steps of jump squares (1 or 2) of the piece on (x, y), after the steps
	 * already in move; place is the value of the next step's digit. A jumping piece goes on
	 * jumping while it can, unless it has just been crowned.
	 */
	private static void add_moves(int[][] position, int x, int y, int jump, int[] move, int place, Vector moves)
	{
		int piece = position[x][y];
		boolean ended = true;

		for (int dx = -1; dx <= 1; dx += 2)
		{
			for (int dy = -1; dy <= 1; dy += 2)
			{
				int tx = x + dx * jump;
				int ty = y + dy * jump;

				// men go forward only: black toward row 0, white toward row 7
				if (tx < 0 || tx > 7 || ty < 0 || ty > 7 || position[tx][ty] != CheckersController.EMPTY
						|| (piece == CheckersController.BLACK && dy > 0)
						|| (piece == CheckersController.WHITE && dy < 0)
						|| (jump == 2 && side(position[x + dx][y + dy]) != 3 - side(piece)))
					continue;

				int[] next = { move[0], move[1], move[2] + tx * place, move[3] + ty * place };
				if (jump == 1)
				{
					moves.addElement(next);
					continue;
				}
				ended = false;
				int[][] after = copy(position);
				move_board(after, new int[] { x, y, tx, ty });
				if (after[tx][ty] != piece)
					moves.addElement(next);
				else
					add_moves(after, tx, ty, 2, next, place * 10, moves);
			}
		}
		if (ended && place > 1)
			moves.addElement(move);
	}

	/**
	 * Returns the side (WHITE or BLACK) a piece belongs to, or EMPTY.
	 */
	static int side(int piece)
	{
		if (piece == CheckersController.WHITE || piece == CheckersController.WKING)
			return CheckersController.WHITE;
		if (piece == CheckersController.BLACK || piece == CheckersController.BKING)
			return CheckersController.BLACK;
		return CheckersController.EMPTY;
	}

	static int[][] copy(int[][] position)
	{
		int[][] copy = new int[8][8];
		for (int x = 0; x < 8; x++)
			System.arraycopy(position[x], 0, copy[x], 0, 8);
		return copy;
	}
}
