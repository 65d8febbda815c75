package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/** Puts the game screen's commands on the canvas and runs them. */
public final class Host implements CommandListener {
	private final Command menu = new Command(Texts.cmdMenu, Command.SCREEN, 1);
	private final Command newGame = new Command(Texts.cmdNewGame, Command.SCREEN, 2);
	private final Command message = new Command(Texts.cmdMessage, Command.SCREEN, 3);

	public Host(final Canvas canvas) {
		canvas.addCommand(menu);
		canvas.addCommand(newGame);
		canvas.addCommand(message);
		canvas.setCommandListener(this);
	}

	/**
	 * MicroEmulator hands a full-screen canvas its soft keys as key codes, not as its commands: the
	 * left soft key runs Menu, the right one Message, and # runs New game.
	 */
	public final void keyPressed(final int keyCode, final Displayable canvas) {
		commandAction(keyCode == -6 ? menu : keyCode == -7 ? message : keyCode == Canvas.KEY_POUND ? newGame : null, canvas);
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		if (command == menu) {
			new OpenMenuAction(this).execute();
		} else if (command == newGame) {
			// The canvas loop and paint use the board under the canvas lock.
			synchronized (displayable) {
				new ResetAction(this).execute();
			}
		} else if (command == message) {
			final Form form = new Form(Texts.cmdMessage);
			final TextField field = new TextField(null, "", 100, TextField.ANY);
			final Command ok = new Command(Texts.cmdOk, Command.OK, 1);
			form.append(field);
			form.addCommand(ok);
			form.addCommand(new Command(Texts.cmdBack, Command.BACK, 1));
			form.setCommandListener(new TextInputListener(this, ok, field));
			Display.getDisplay(GameMidlet.midlet).setCurrent(form);
		}
	}
}
