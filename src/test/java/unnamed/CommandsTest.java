/*
 * Drives the running MIDlet through Phone with soft keys, the message form and #, then reads what
 * reaches the test socket or the board. Phone.start returns at once once started, so all tests
 * share one emulator and one connection, and each works from the state earlier tests left. Board
 * and player fields are changed only under the canvas lock.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import main.GameCanvas;
import main.GameMidlet;
import main.Phone;

public final class CommandsTest {

	private static Displayable current() {
		return Display.getDisplay(GameMidlet.midlet).getCurrent();
	}

	/** Opens the message form with the right soft key and runs its command with this label on this text. */
	private static void message(final String label, final String text) throws Exception {
		// -7 is the right soft key, which Host maps to the message command.
		Phone.press(-7);
		Phone.await(() -> current() instanceof Form);
		final Form form = (Form) current();
		((TextField) form.get(0)).setString(text);
		// Reached by reflection so that the form's command can run straight through its listener,
		// without a key press.
		final Method commands = Displayable.class.getDeclaredMethod("getCommands");
		final Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		for (Object command : (Vector) commands.invoke(form)) {
			if (((Command) command).getLabel().equals(label)) {
				((CommandListener) listener.invoke(form)).commandAction((Command) command, form);
			}
		}
	}

	@Test
	public void menuAndMessageSendTheirFrames() throws Exception {
		Phone.start();
		Phone.press(-6);
		// read joins command and text with a space, so "6 " is frame 6 with empty text.
		assertEquals("6 ", Phone.read());

		// OK on empty text keeps the form showing. The next read getting Menu's 6 shows that no
		// message frame went out in between.
		message("OK", "");
		assertSame(Form.class, current().getClass());
		Phone.press(-6);
		assertEquals("6 ", Phone.read());
		message("OK", "hello");
		assertEquals("2 hello", Phone.read());
		// After a sent message the display returns to the canvas.
		Phone.await(() -> current() == GameCanvas.canvas);

		// Back sends nothing, which the next read, again Menu's 6, bears out.
		message("Back", "unsent");
		Phone.await(() -> current() == GameCanvas.canvas);
		Phone.press(-6);
		assertEquals("6 ", Phone.read());
	}

	@Test
	public void newGamePutsThePiecesBackAndTheBadgeToZero() throws Exception {
		Phone.start();
		// A removed chariot and a count of 5 give New game something to undo.
		synchronized (GameCanvas.canvas) {
			Phone.board().cells[Board.indexOf(3, 12)] = 0;
			Player.get().moves = 5;
		}
		Phone.press(Canvas.KEY_POUND);
		// The reset ran inside keyPressed through Host, under the same lock, before press
		// returned.
		assertArrayEquals(Board.layouts[0], Phone.board().cells);
		assertEquals(0, Player.get().moves);
	}

	@Test
	public void theBadgeDrawsTheMoveCount() throws Exception {
		Phone.start();
		// Each capture is one badge frame, read 2 pixels in from the right edge and centred on the
		// strip's middle height.
		final int[][] badges = new int[2][FrameSize.WIDTH * FrameSize.HEIGHT];
		for (int i = 0; i < 2; ++i) {
			synchronized (GameCanvas.canvas) {
				Player.get().moves = i == 0 ? 1 : 8;
				GameCanvas.canvas.panel.refresh();
			}
			Phone.screen().getRGB(badges[i], 0, FrameSize.WIDTH, GameCanvas.width - FrameSize.WIDTH - 2,
					GameCanvas.height - GameCanvas.reservedHeight / 2 - FrameSize.HEIGHT / 2, FrameSize.WIDTH, FrameSize.HEIGHT);
		}
		// Counts 1 and 8 only have to give different pixels; which digits appear is not checked.
		assertFalse(java.util.Arrays.equals(badges[0], badges[1]));
	}
}
