/*
 * Plays black with newGame(1), feeds the opponent's moves in as command 3 through Phone.send, and
 * uses Phone.await before checking the board cells, the turn and the end-of-game flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.GameCanvas;
import main.Phone;

public final class OnlineTest {

	@Test
	public void blackWaitsTurnedUntilRedsMoveArrives() throws Exception {
		Phone.newGame(1);
		assertTrue(GameBoard.mirrored);
		Phone.await(() -> Player.get().board.state == 2);
		Phone.send(3, "-61 -77");
		Phone.await(() -> Player.get().moves == 1);
		// Code 13 has left (3, 12) for (3, 11), and the turn has moved to 1.
		assertEquals(0, Phone.board().cells[Board.indexOf(3, 12)]);
		assertEquals(13, Phone.board().cells[Board.indexOf(3, 11)]);
		assertEquals(1, Phone.board().turn);
	}

	@Test
	public void aMateByTheOpponentsMoveEndsTheGame() throws Exception {
		Phone.newGame(1);
		// All 256 cells are empty except the four set below.
		final byte[] layout = new byte[256];
		layout[Board.indexOf(6, 3)] = 17;
		layout[Board.indexOf(7, 12)] = 9;
		layout[Board.indexOf(11, 4)] = 13;
		layout[Board.indexOf(3, 8)] = 13;
		synchronized (GameCanvas.canvas) {
			// The cells are replaced under the canvas lock.
			Phone.board().setCells(layout);
		}
		Phone.send(3, "-125 51");
		// The opponent's move leaves state 3 and sets gameOver.
		Phone.await(() -> Player.get().board.state == 3);
		assertTrue(GameBoard.gameOver);
		Phone.await(() -> Texts.msgGameOver.equals(GameCanvas.canvas.panel.text));
	}
}
