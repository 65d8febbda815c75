/*
 * Drives the headless phone through the Phone helpers (start, key presses, taps, reading sent
 * frames) and checks the screen pixels, the panel text, the move count and the board cells.
 * frameOnScreenOfHeight swaps the shared GameCanvas.height while it holds the canvas lock, lays
 * the board out for that height, paints only the frame off-screen and then restores both the
 * height and the layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import main.GameCanvas;
import main.Phone;

public final class GameScreenTest {

	/**
	 * Copies the image's pixels row by row, with the scanline equal to the width, and counts those
	 * whose RGB equals colour.
	 */
	private static int count(final Image image, final int colour) {
		final int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		int count = 0;
		for (int i = 0; i < pixels.length; ++i) {
			// Masking drops the alpha byte, so 0xFFCC760F compares as 0xCC760F.
			count += (pixels[i] & 0xFFFFFF) == colour ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startsHeadlessWithTheBoardOnTheCanvas() throws Exception {
		Phone.start();
		final Image screen = Phone.screen();
		// Each of the three colours must cover more than 500 pixels.
		assertTrue(count(screen, 0xCC760F) > 500 && count(screen, 0xC81414) > 500 && count(screen, 0x141414) > 500);
	}

	/** The light edge of the grid frame laid out for a screen of this height. */
	private static int frameOnScreenOfHeight(final int height) {
		// The finally block restores the height and the layout before the lock is released, so
		// later paints and tests see the real screen again.
		synchronized (GameCanvas.canvas) {
			final int screenHeight = GameCanvas.height;
			GameCanvas.height = height;
			try {
				Player.get().board.layout();
				final Image image = Image.createImage(GameCanvas.width, height);
				Player.get().board.paintFrame(image.getGraphics());
				return count(image, 0xCC760F);
			} finally {
				GameCanvas.height = screenHeight;
				Player.get().board.layout();
			}
		}
	}

	@Test
	public void aTallScreenDrawsTheWholeFrame() throws Exception {
		Phone.start();
		// A frame fully drawn at the current height gives as many pixels as at 400.
		assertEquals(frameOnScreenOfHeight(GameCanvas.height), frameOnScreenOfHeight(400));
	}

	@Test
	public void keysSelectAPieceRefuseAnIllegalMoveAndSendALegalOne() throws Exception {
		Phone.newGame(0);
		// Cleared so the assertion below sees only this move's message.
		GameCanvas.canvas.panel.text = "";
		// The cursor starts on the bottom-left chariot.
		Phone.press(Canvas.KEY_NUM5);
		Phone.press(Phone.keyOf(Canvas.UP));
		Phone.press(Phone.keyOf(Canvas.RIGHT));
		Phone.press(Phone.keyOf(Canvas.FIRE));
		// Up then right is refused with a message, and no move is counted.
		assertEquals(Texts.msgNoMove, GameCanvas.canvas.panel.text);
		assertEquals(0, Player.get().moves);

		Phone.press(Canvas.KEY_NUM4);
		Phone.press(Canvas.KEY_NUM5);
		assertEquals("3 -61 -77", Phone.read());
		assertEquals(1, Player.get().moves);
		// Code 13 now sits at (3, 11).
		assertEquals(13, Phone.board().cells[Board.indexOf(3, 11)]);
		// Our move slides, then the board waits for the opponent.
		Phone.await(() -> Player.get().board.state == 2);
	}

	@Test
	public void aTapJustBelowTheBoardPicksThePieceOnTheBottomRow() throws Exception {
		Phone.newGame(0);
		GameCanvas.canvas.panel.text = "";
		// On the 176 by 220 screen the points are 13 px apart and the bottom-left one is at (35, 154).
		Phone.tap(35, 165);
		assertEquals("", GameCanvas.canvas.panel.text);
		Phone.press(Phone.keyOf(Canvas.UP));
		Phone.press(Canvas.KEY_NUM5);
		assertEquals("3 -61 -77", Phone.read());
	}
}
