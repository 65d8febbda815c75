/*
 * Checks the xiangqi rules on Board directly: moves from the opening, each piece's rule,
 * self-check and facing kings, mate, and repetition scores. Positions come from x, y and code
 * triples and start with red to move. play asserts that every move it makes is accepted.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public final class BoardTest {

	private static Board opening() {
		final Board board = new Board();
		board.setCells(Board.layouts[0]);
		return board;
	}

	/** A board with red to move and these pieces: x, y and code, again and again. */
	private static Board position(final int... pieces) {
		final byte[] layout = new byte[256];
		for (int i = 0; i < pieces.length; i += 3) {
			layout[Board.indexOf(pieces[i], pieces[i + 1])] = (byte) pieces[i + 2];
		}
		final Board board = new Board();
		board.setCells(layout);
		return board;
	}

	private static int move(final int fromX, final int fromY, final int toX, final int toY) {
		return Board.encodeMove(Board.indexOf(fromX, fromY), Board.indexOf(toX, toY));
	}

	/**
	 * A refused move fails the test at once, at the move that went wrong.
	 */
	private static void play(final Board board, final int... moves) {
		for (int i = 0; i < moves.length; i += 4) {
			assertTrue(board.apply(move(moves[i], moves[i + 1], moves[i + 2], moves[i + 3])));
		}
	}

	@Test
	public void theOpeningGivesRed44Moves() {
		final byte[] layout = (byte[]) Board.layouts[0].clone();
		int moves = 0;
		// The 65536 codes cover every from and to from 0 to 255. Each move gets a fresh opening so
		// one apply never affects the next. The saved copy then shows that setCells copies the
		// shared layout and does not write through it.
		for (int move = 0; move < 65536; ++move) {
			if (opening().isLegal(move)) {
				final Board board = opening();
				moves += board.apply(move) ? 1 : 0;
			}
		}
		assertEquals(44, moves);
		assertArrayEquals(layout, Board.layouts[0]);
	}

	@Test
	public void eachPieceMovesByItsOwnRule() {
		final Board board = opening();
		// horse, with its leg blocked by the elephant
		assertTrue(board.isLegal(move(4, 12, 5, 10)));
		// The horse's leg point (5,12) holds the red elephant, while the leg for (5,10) at (4,11)
		// is empty.
		assertFalse(board.isLegal(move(4, 12, 6, 11)));
		// cannon: moves over empty points, captures over exactly one screen
		assertTrue(board.isLegal(move(4, 10, 4, 6)));
		// Takes the black horse on (4,3) over the black cannon on (4,5) as screen. (4,4) is empty
		// but lies behind a screen, and (4,5) would be a capture with no screen.
		assertTrue(board.isLegal(move(4, 10, 4, 3)));
		assertFalse(board.isLegal(move(4, 10, 4, 4)));
		assertFalse(board.isLegal(move(4, 10, 4, 5)));
		// chariot: not onto its own piece, not through one, not diagonally, not off the board
		assertTrue(board.isLegal(move(3, 12, 3, 10)));
		// (3,9) holds a red soldier, so (3,8) lies through it.
		assertFalse(board.isLegal(move(3, 12, 3, 9)));
		assertFalse(board.isLegal(move(3, 12, 3, 8)));
		assertFalse(board.isLegal(move(3, 12, 4, 11)));
		assertFalse(board.isLegal(move(3, 12, 2, 12)));
		// a black piece while red is to move
		assertFalse(board.isLegal(move(3, 6, 3, 7)));
		// soldier: forward only before the river, sideways too after it
		assertTrue(board.isLegal(move(3, 9, 3, 8)));
		assertFalse(board.isLegal(move(5, 9, 4, 9)));
		assertFalse(board.isLegal(move(3, 9, 3, 10)));
		// king and advisor stay in the palace
		assertTrue(board.isLegal(move(7, 12, 7, 11)));
		assertTrue(board.isLegal(move(6, 12, 7, 11)));
		assertFalse(board.isLegal(move(6, 12, 6, 11)));

		// Red king (6,12), advisor (6,10), elephant (5,8), soldiers on (6,9) and (5,7), the last
		// already over the river.
		final Board placed = position(6, 12, 9, 6, 10, 10, 5, 8, 11, 6, 9, 15, 5, 7, 15);
		assertTrue(placed.isLegal(move(6, 12, 6, 11)));
		assertFalse(placed.isLegal(move(6, 12, 5, 12)));
		assertTrue(placed.isLegal(move(6, 10, 7, 11)));
		assertFalse(placed.isLegal(move(6, 10, 5, 9)));
		// the elephant's eye and the river
		assertTrue(placed.isLegal(move(5, 8, 3, 10)));
		// The elephant's eye at (6,9) holds the soldier, and (7,6) lies over the river.
		assertFalse(placed.isLegal(move(5, 8, 7, 10)));
		assertFalse(placed.isLegal(move(5, 8, 7, 6)));
		assertTrue(placed.isLegal(move(5, 7, 4, 7)));
		assertTrue(placed.isLegal(move(5, 7, 5, 6)));
		assertFalse(placed.isLegal(move(5, 7, 5, 8)));
	}

	@Test
	public void applyRefusesSelfCheckAndFacingKingsAndLeavesTheBoardAsItWas() {
		final Board board = position(6, 12, 9, 6, 10, 13, 7, 3, 17, 6, 5, 21);
		final byte[] before = (byte[]) board.cells.clone();
		// The red chariot on (6,10) shields its king from the black chariot on (6,5), so leaving
		// the file passes isLegal but apply refuses it.
		assertTrue(board.isLegal(move(6, 10, 5, 10)));
		assertFalse(board.apply(move(6, 10, 5, 10)));
		// The king on column 7 would face the black king on (7,3) with nothing between.
		assertTrue(board.isLegal(move(6, 12, 7, 12)));
		assertFalse(board.apply(move(6, 12, 7, 12)));
		// Refused moves leave cells, turn and moveCount as they were, because keepsKingSafe puts
		// the board back.
		assertArrayEquals(before, board.cells);
		assertEquals(0, board.turn);
		assertEquals(0, board.moveCount);
		assertTrue(board.apply(move(6, 10, 6, 9)));
		assertEquals(1, board.turn);
		assertEquals(1, board.moveCount);
	}

	@Test
	public void checkAndMate() {
		final Board mate = position(6, 3, 17, 7, 12, 9, 11, 4, 13, 3, 8, 13);
		assertFalse(mate.isCheck());
		play(mate, 3, 8, 3, 3);
		assertTrue(mate.isCheck());
		// Black's king cannot escape. Rank 3 belongs to the chariot, (6,4) is covered by the
		// chariot on (11,4), and (7,3) would face the red king on file 7.
		assertTrue(mate.isWon());

		final Board check = position(6, 3, 17, 7, 12, 9, 3, 8, 13);
		play(check, 3, 8, 3, 3);
		assertTrue(check.isCheck());
		// Without the chariot on (11,4), the king escapes to (6,4).
		assertFalse(check.isWon());
	}

	@Test
	public void repetitionIsADrawAndPerpetualCheckLosesUntilEndTurn() {
		final Board board = opening();
		for (int i = 0; i < 2; ++i) {
			assertEquals(0, board.findMove(3));
			play(board, 4, 12, 5, 10, 4, 3, 5, 5, 5, 10, 4, 12, 5, 5, 4, 3);
		}
		// After two round trips the opening has stood three times, at history entries 0, 4 and 8,
		// so findMove(3) finds its third match. No move gave check, so the code stays 7 and scores
		// 0.
		assertTrue(board.findMove(3) > 0);
		assertEquals(0, board.scoreOf(board.findMove(3)));
		assertEquals(8, board.moveCount);
		// endTurn cuts the history to the current position alone, so not even a second occurrence
		// is found.
		board.endTurn();
		assertEquals(0, board.moveCount);
		assertEquals(0, board.findMove(2));

		// Black king (6,3), red king (8,12), red chariot (3,4); the chariot checks on rank 3 and
		// rank 4 in turn as the king steps between them.
		final Board checks = position(6, 3, 17, 8, 12, 9, 3, 4, 13);
		for (int i = 0; i < 2; ++i) {
			play(checks, 3, 4, 3, 3, 6, 3, 6, 4, 3, 3, 3, 4, 6, 4, 6, 3);
		}
		// The ninth red check brings back, a third time, the position after the first move, with
		// black to move.
		play(checks, 3, 4, 3, 3);
		// black, to move, was checked by every red move
		assertTrue(checks.scoreOf(checks.findMove(3)) > 9800);
		// Black's reply repeats the position after move 2 for the third time, now with red, the
		// side that kept checking, to move.
		play(checks, 6, 3, 6, 4);
		// red, to move, gave every check
		assertTrue(checks.scoreOf(checks.findMove(3)) < -9800);
	}
}
