package com.garnera.j2me.midlets.checkers;

import java.util.Vector;

/**
 * Computer player: a minimax search over the rules of Move, scored by material.
 */
public class Engine
{
	/** Worth of a man and of a king */
	static final int MAN = 2;
	static final int KING = 3;

	/** Score of a side that has no legal move left */
	static final int LOST = -1000;

	/**
	 * Searches the moves of color, alternating sides, maxDepth plies deep, on copies of the
	 * position, and returns the best score for color. At depth 0 the best move is written into
	 * retmove, which is left untouched when color has no legal move.
	 */
	static int MiniMax(int[][] position, int depth, int maxDepth, int[] retmove, int color, int[] status)
	{
		Vector moves = Move.legal_moves(position, color);
		if (moves.isEmpty())
			return LOST;
		if (depth == maxDepth)
			return material(position, color);

		int best = LOST - 1;
		for (int i = 0; i < moves.size(); i++)
		{
			int[] move = (int[]) moves.elementAt(i);
			int[][] after = Move.copy(position);
			Move.move_board(after, move);
			int score = -MiniMax(after, depth + 1, maxDepth, retmove, 3 - color, status);
			if (score > best)
			{
				best = score;
				if (depth == 0)
					System.arraycopy(move, 0, retmove, 0, 4);
			}
		}
		return best;
	}

	/**
	 * Material of color less the material of the other side.
	 */
	private static int material(int[][] position, int color)
	{
		int score = 0;
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
				int piece = position[x][y];
				int worth = (piece == CheckersController.WKING || piece == CheckersController.BKING) ? KING : MAN;
				if (Move.side(piece) == color)
					score += worth;
				else if (Move.side(piece) != CheckersController.EMPTY)
					score -= worth;
			}
		}
		return score;
	}
}
