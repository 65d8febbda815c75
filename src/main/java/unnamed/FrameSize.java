package unnamed;

/** One frame of the move badge; the frames stand one above the other. */
final class FrameSize {
	static final int WIDTH = 32;
	static final int HEIGHT = 16;
}
