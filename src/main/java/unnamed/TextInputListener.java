/*
 * Handles commands on a text entry screen. OK with non-empty text sends that text to the Server as
 * message type 2. Any command except an empty OK returns the display to the game canvas in
 * full-screen mode.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

final class TextInputListener implements CommandListener {
	private final Command okCommand;
   	private final TextField input;

	TextInputListener(Host host, Command okCommand, TextField input) {
		this.okCommand = okCommand;
		this.input = input;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			if (input.getString().equals("")) {
				return;
			}
			Server.getInstance().send((byte) 2, input.getString());
		}
		main.GameCanvas.canvas.setFullScreenMode(true);
		Display.getDisplay(GameMidlet.midlet).setCurrent(main.GameCanvas.canvas);
	}
}
