/*
 * Checks the computer's choice of move on small hand-made positions, using a two-ply search.
 */
package com.garnera.j2me.midlets.checkers;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class EngineTest
{
	private static int[] search(int[][] position, int color)
	{
		int[] retmove = new int[4];
		// retmove starts as zeros and keeps them when the side has no move.
		Engine.MiniMax(position, CheckersController.EMPTY, 2, retmove, color, new int[1]);
		return retmove;
	}

	@Test
	public void takesWhenItMustAndLeavesThePositionAsItWas()
	{
		int[][] position = MoveTest.position("w12 b23 b56");
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, search(position, CheckersController.WHITE));
		// The search plays on copies, so the caller's position is unchanged.
		assertArrayEquals(MoveTest.position("w12 b23 b56"), position);
	}

	@Test
	public void keepsItsPieceOutOfReach()
	{
		// A move to (2,3) would let the black man on (1,4) jump it, while (4,3) is out of its
		// reach.
		assertArrayEquals(new int[] { 3, 2, 4, 3 }, search(MoveTest.position("w32 b14"), CheckersController.WHITE));
	}

	@Test
	public void findsNoMoveForABlockedSide()
	{
		assertArrayEquals(new int[4], search(MoveTest.position("w76 b67"), CheckersController.WHITE));
	}
}
