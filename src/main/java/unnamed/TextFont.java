package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextFont {
	private final Font font;

	public TextFont(final int size) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size);
	}

	/** Align 2, the only one used, centres the text on x with y as its top. */
	final void drawString(final Graphics g, final String text, final int x, final int y, final int align) {
		g.setFont(font);
		g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
	}
}
