/*
 * Keeps the last message with its anchor and colour, and paints it beside the move badge in the
 * bottom strip. show and refresh only change state and ask for a repaint; the drawing happens
 * later in paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The strip under the board: the last message and the badge with the moves played. */
public final class Panel {
	String text = "";
	private int anchor;
	private int colour = -1;
	/**
	 * Placed from the screen size, so GameCanvas.width and height must be set before a Panel is
	 * made.
	 */
	private final CountBadge badge = new CountBadge(GameCanvas.width - FrameSize.WIDTH / 2 - 2,
			GameCanvas.height - GameCanvas.reservedHeight / 2, 0, 0);

	final void show(final String text, final int anchor, final int colour) {
		this.text = text;
		this.anchor = anchor;
		this.colour = colour;
		GameCanvas.canvas.repaint();
	}

	public final void refresh() {
		badge.value = Player.get().moves;
		GameCanvas.canvas.repaint();
	}

	public final void paint(final Graphics g) {
		final int top = GameCanvas.height - GameCanvas.reservedHeight;
		g.setColor(0x652A04);
		g.fillRect(0, top, GameCanvas.width, GameCanvas.reservedHeight);
		g.setColor(colour);
		g.setFont(Font.getDefaultFont());
		// The text is positioned within the width left of the badge, and vertically near the
		// middle of the strip.
		g.drawString(text, (GameCanvas.width - FrameSize.WIDTH) / 2, top + (GameCanvas.reservedHeight + Scale.lineHeight) / 2 - 2, anchor);
		badge.draw(g);
	}
}
