package unnamed;

import main.GameCanvas;

/** Hands messages to the game screen's panel. */
public final class Dispatcher {
	public static GameCanvas view;

	public static void show(final String text, final int anchor, final int colour) {
		view.panel.show(text, anchor, colour);
	}
}
