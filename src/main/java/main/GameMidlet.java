package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet that the host starts: it shows the game canvas. */
public final class GameMidlet extends MIDlet {
	public static GameMidlet midlet;

	public GameMidlet() {
		midlet = this;
	}

	protected final void startApp() {
		if (GameCanvas.canvas == null) {
			new GameCanvas();
		}
		Display.getDisplay(this).setCurrent(GameCanvas.canvas);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(final boolean unconditional) {
	}
}
