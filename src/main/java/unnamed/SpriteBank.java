package unnamed;

import java.util.Hashtable;

/** The images named by number in the image folder, loaded once each. */
final class SpriteBank {
	private static final Hashtable frames = new Hashtable();

	static SpriteFrame get(final short id) {
		SpriteFrame frame = (SpriteFrame) frames.get(new Integer(id));
		if (frame == null) {
			frame = new SpriteFrame();
			ImageLoader.select(Texts.imagePack);
			frame.image = ImageLoader.load(String.valueOf(id));
			ImageLoader.flush();
			frame.index = frame.image == null ? -1 : 0;
			frames.put(new Integer(id), frame);
		}
		return frame;
	}
}
