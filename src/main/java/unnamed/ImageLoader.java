package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** Loads the images of one resource folder at a time: select, load, then flush. */
final class ImageLoader {
	private static String folder;

	static void select(final String pack) {
		folder = "/" + pack + "/";
	}

	/** The image folder/name.png, or null when there is none. */
	static Image load(final String name) {
		try {
			return Image.createImage(folder + name + ".png");
		} catch (IOException e) {
			return null;
		}
	}

	static void flush() {
		folder = null;
	}
}
