/*
 * Draws a number over a sprite frame centred on a point, picking the sprite set by screen width
 * and the text font by screen width and bonus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CountBadge {

	private int posX;
	private int posY;
	int value;
	private int frame;

	public CountBadge(final int x, final int y, final int v,final int fr) {	
		posX=x;
		posY=y;
		value=v;
		frame=fr;
	}

	public final void draw(final Graphics g) {
		// If the fetched frame's index is -1, neither the sprite nor the number is drawn.
		final SpriteFrame frm;
		// wider screens use a different sprite set
		if ((frm = SpriteBank.get(
				(short) ((main.GameCanvas.width > 200) ? 870 : 871)))
				.index != -1) {
			// The badge centres on posX,posY; frames stack vertically, each FrameSize.HEIGHT tall.
			g.drawRegion(frm.image, 0, frame * FrameSize.HEIGHT,
					FrameSize.WIDTH, FrameSize.HEIGHT, 0, posX, posY,
					Graphics.HCENTER | Graphics.VCENTER);
			TextFont font = main.GameCanvas.defaultFont;
			// A positive bonus overrides both the width-based choices.
			if (main.GameCanvas.width <= 200)
				font = main.GameCanvas.smallFont;
			if (main.GameCanvas.bonus > 0)
				font = main.GameCanvas.largeFont;
			// The text is raised by half a line height to sit on the badge centre.
			font.drawString(g, value + "", posX, posY - Scale.lineHeight / 2,
					2);
		}
	}

}
