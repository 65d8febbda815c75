package unnamed;

import javax.microedition.lcdui.Image;

/** An image of the sprite bank; index is -1 when there is none. */
final class SpriteFrame {
	Image image;
	int index;
}
