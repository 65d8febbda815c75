/*
 * Draws one frame out of a strip image: frame n is the region that starts n frame widths from the
 * left, at the top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image of equal frames side by side. */
final class TileSprite {
	private final Image image;
	private final int frameWidth;
	private final int frameHeight;

	private TileSprite(final Image image, final int frameWidth, final int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	/**
	 * Loads through ImageLoader, which gives null when the file cannot be read.
	 */
	static TileSprite create(final String name, final int frameWidth, final int frameHeight) {
		return new TileSprite(ImageLoader.load(name), frameWidth, frameHeight);
	}

	final void draw(final int frame, final int x, final int y, final int transform, final int anchor, final Graphics g) {
		g.drawRegion(image, frame * frameWidth, 0, frameWidth, frameHeight, transform, x, y, anchor);
	}

	final void draw(final int frame, final int x, final int y, final int transform, final Graphics g) {
		// Uses the top-left corner as the default anchor.
		draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
	}
}
