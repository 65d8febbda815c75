package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import main.GameCanvas;
import main.Phone;

public final class GameScreenTest {

	@Test
	public void startsHeadlessWithTheBoardOnTheCanvas() throws Exception {
		Phone.start();
		final int[] pixels = new int[GameCanvas.width * GameCanvas.height];
		Phone.screen().getRGB(pixels, 0, GameCanvas.width, 0, 0, GameCanvas.width, GameCanvas.height);
		int frame = 0;
		int red = 0;
		int black = 0;
		for (int i = 0; i < pixels.length; ++i) {
			frame += (pixels[i] & 0xFFFFFF) == 0xCC760F ? 1 : 0;
			red += (pixels[i] & 0xFFFFFF) == 0xC81414 ? 1 : 0;
			black += (pixels[i] & 0xFFFFFF) == 0x141414 ? 1 : 0;
		}
		assertTrue(frame > 500 && red > 500 && black > 500);
	}

	@Test
	public void keysSelectAPieceRefuseAnIllegalMoveAndSendALegalOne() throws Exception {
		Phone.newGame(0);
		GameCanvas.canvas.panel.text = "";
		// The cursor starts on the bottom-left chariot.
		Phone.press(Canvas.KEY_NUM5);
		Phone.press(Phone.keyOf(Canvas.UP));
		Phone.press(Phone.keyOf(Canvas.RIGHT));
		Phone.press(Phone.keyOf(Canvas.FIRE));
		assertEquals(Texts.msgNoMove, GameCanvas.canvas.panel.text);
		assertEquals(0, Player.get().moves);

		Phone.press(Canvas.KEY_NUM4);
		Phone.press(Canvas.KEY_NUM5);
		assertEquals("3 -61 -77", Phone.read());
		assertEquals(1, Player.get().moves);
		assertEquals(13, Phone.board().cells[Board.indexOf(3, 11)]);
		// Our move slides, then the board waits for the opponent.
		Phone.await(() -> Player.get().board.state == 2);
	}
}
