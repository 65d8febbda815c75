/*
 * Holds a scale factor of 1 and the default font's line height.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Scale {
	public static final int factor = 1;
	public static final int lineHeight = Font.getDefaultFont().getHeight();
}
