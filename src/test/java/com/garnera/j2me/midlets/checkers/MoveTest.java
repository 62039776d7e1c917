/*
 * Checks the rules in Move on positions built from short piece lists, including how multi-jump
 * moves are encoded and how crowning works.
 */
package com.garnera.j2me.midlets.checkers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MoveTest
{
	/**
	 * Builds a position from pieces such as "b27": w or b a man, W or B a king, then its column
	 * and row.
	 */
	static int[][] position(String pieces)
	{
		int[][] position = new int[8][8];
		String[] list = pieces.split(" ");
		for (int i = 0; i < list.length; i++)
			position[list[i].charAt(1) - '0'][list[i].charAt(2) - '0'] = "wbWB".indexOf(list[i].charAt(0)) + 1;
		return position;
	}

	@Test
	public void menGoForwardAndKingsEveryWay()
	{
		Vector black = Move.legal_moves(position("b34"), CheckersController.BLACK);
		assertEquals(2, black.size());
		// Black men head toward row 0; the left diagonal comes first because dx starts at -1.
		assertArrayEquals(new int[] { 3, 4, 2, 3 }, (int[]) black.elementAt(0));
		assertArrayEquals(new int[] { 3, 4, 4, 3 }, (int[]) black.elementAt(1));
		assertEquals(5, ((int[]) Move.legal_moves(position("w34"), CheckersController.WHITE).elementAt(0))[3]);
		assertEquals(4, Move.legal_moves(position("B34"), CheckersController.BLACK).size());
	}

	@Test
	public void capturesAreCompulsoryAndGoOn()
	{
		int[][] position = position("b27 w36 w34 b67");
		Vector moves = Move.legal_moves(position, CheckersController.BLACK);
		assertEquals(1, moves.size());
		// Two jumps, first step lowest: columns 4 then 2 give 24, and rows 5 then 3 give 35. The
		// man on (6,7) gets no plain move because capturing is compulsory.
		assertArrayEquals(new int[] { 2, 7, 24, 35 }, (int[]) moves.elementAt(0));

		Move.move_board(position, (int[]) moves.elementAt(0));
		assertArrayEquals(position("b23 b67"), position);
	}

	@Test
	public void crowningEndsTheMove()
	{
		int[][] position = position("b52 w41 w21 w56");
		Vector moves = Move.legal_moves(position, CheckersController.BLACK);
		assertEquals(1, moves.size());
		Move.move_board(position, (int[]) moves.elementAt(0));
		Move.move_board(position, new int[] { 5, 6, 4, 7 });
		// Crowned on (3,0), the black piece stops instead of jumping on over (2,1), and the white
		// man that reaches row 7 is crowned as well.
		assertArrayEquals(position("B30 w21 W47"), position);
	}

	@Test
	public void aSideWithoutPiecesOrBlockedHasNoMoves()
	{
		// The man on (0,7) is hemmed in by (1,6), and the square beyond it, (2,5), is taken.
		assertTrue(Move.noMovesLeft(position("b07 w16 w25"), CheckersController.BLACK));
		assertFalse(Move.noMovesLeft(position("b07 w16 w25"), CheckersController.WHITE));
		assertTrue(Move.noMovesLeft(position("w16"), CheckersController.BLACK));
	}
}
