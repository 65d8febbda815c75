package unnamed;

import java.util.Vector;

/**
 * The rules of xiangqi on a 16 by 16 array: a point is x + 16 * y, the board is x 3..11, y 3..12,
 * red (bit 8) at the bottom, black (bit 16) at the top.
 */
public final class Board {

	public static final byte[][] layouts = { new byte[256] };

	static {
		// King, advisor, elephant, horse, chariot: types 0 to 4 along the back rank.
		final byte[] back = { 4, 3, 2, 1, 0, 1, 2, 3, 4 };
		final byte[] opening = layouts[0];
		for (int x = 0; x < 9; ++x) {
			opening[indexOf(x + 3, 3)] = (byte) (17 + back[x]);
			opening[mirror(indexOf(x + 3, 3))] = (byte) (9 + back[x]);
		}
		for (int x = 3; x < 12; x += 2) {
			opening[indexOf(x, 6)] = 23;
			opening[mirror(indexOf(x, 6))] = 15;
		}
		opening[indexOf(4, 5)] = opening[indexOf(10, 5)] = 22;
		opening[indexOf(4, 10)] = opening[indexOf(10, 10)] = 14;
	}

	public final byte[] cells = new byte[256];
	public int turn;
	public int moveCount;
	/** One entry a position since the last capture: '1' or '0' (the move to it gave check), then the points and side to move. */
	private final Vector history = new Vector();

	public static int indexOf(final int x, final int y) {
		return x + 16 * y;
	}

	public static int columnOf(final int i) {
		return i & 15;
	}

	public static int rowOf(final int i) {
		return i >> 4;
	}

	public static boolean isValid(final int i) {
		return columnOf(i) >= 3 && columnOf(i) <= 11 && rowOf(i) >= 3 && rowOf(i) <= 12;
	}

	public static int mirror(final int i) {
		return 254 - i;
	}

	public static int maskOf(final int side) {
		return 8 << side;
	}

	public static int encodeMove(final int from, final int to) {
		return from | to << 8;
	}

	public static int fromOf(final int move) {
		return move & 255;
	}

	public static int toOf(final int move) {
		return move >> 8;
	}

	public final void setCells(final byte[] layout) {
		System.arraycopy(layout, 0, cells, 0, 256);
		turn = 0;
		endTurn();
	}

	public final void endTurn() {
		moveCount = 0;
		history.removeAllElements();
		record();
	}

	public final boolean isLegal(final int move) {
		final int from = fromOf(move);
		return isValid(from) && (cells[from] & maskOf(turn)) != 0 && reaches(from, toOf(move));
	}

	public final boolean apply(final int move) {
		if (!keepsKingSafe(move)) {
			return false;
		}
		cells[toOf(move)] = cells[fromOf(move)];
		cells[fromOf(move)] = 0;
		turn ^= 1;
		++moveCount;
		record();
		return true;
	}

	public final boolean isCheck() {
		return isAttacked(turn);
	}

	public final boolean isWon() {
		for (int from = 0; from < 256; ++from) {
			for (int to = 0; to < 256; ++to) {
				final int move = encodeMove(from, to);
				if (isLegal(move) && keepsKingSafe(move)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Bit 2 of the code: the side to move gave check with each of its moves since the n-th last
	 * time this position stood; bit 4: the other side did.
	 */
	public final int findMove(final int n) {
		final int last = history.size() - 1;
		final String position = ((String) history.elementAt(last)).substring(1);
		int seen = 0;
		int code = 7;
		for (int i = last; i >= 0; --i) {
			final String entry = (String) history.elementAt(i);
			if (entry.substring(1).equals(position) && ++seen == n) {
				return code;
			}
			if (entry.charAt(0) == '0') {
				code &= (last - i) % 2 == 0 ? ~4 : ~2;
			}
		}
		return 0;
	}

	public final int scoreOf(final int code) {
		return code == 3 ? -10000 : code == 5 ? 10000 : 0;
	}

	private void record() {
		history.addElement((isCheck() ? "1" : "0") + turn + new String(cells));
	}

	/** Makes the move, tells whether the mover's king is then safe and the kings apart, and takes it back. */
	private boolean keepsKingSafe(final int move) {
		final int from = fromOf(move);
		final int to = toOf(move);
		final byte captured = cells[to];
		cells[to] = cells[from];
		cells[from] = 0;
		final boolean safe = !isAttacked(turn);
		cells[from] = cells[to];
		cells[to] = captured;
		return safe;
	}

	/** The king of this side is attacked, or faces the other king on an open file. */
	private boolean isAttacked(final int side) {
		int king = 0;
		while (king < 256 && cells[king] != maskOf(side) + 1) {
			++king;
		}
		for (int i = 0; king < 256 && i < 256; ++i) {
			if ((cells[i] & maskOf(side ^ 1)) != 0 && (reaches(i, king)
					|| cells[i] == maskOf(side ^ 1) + 1 && columnOf(i) == columnOf(king) && piecesBetween(i, king) == 0)) {
				return true;
			}
		}
		return false;
	}

	/** The piece on from may go to to by its own rule. */
	private boolean reaches(final int from, final int to) {
		final int side = cells[from] >> 4;
		if (!isValid(to) || (cells[to] & maskOf(side)) != 0) {
			return false;
		}
		final int dx = columnOf(to) - columnOf(from);
		final int dy = rowOf(to) - rowOf(from);
		final int ax = Math.abs(dx);
		final int ay = Math.abs(dy);
		switch ((cells[from] & 7) - 1) {
			case 0:
				return ax + ay == 1 && inPalace(to, side);
			case 1:
				return ax == 1 && ay == 1 && inPalace(to, side);
			case 2:
				return ax == 2 && ay == 2 && cells[(from + to) / 2] == 0 && onOwnHalf(to, side);
			case 3:
				return ax + ay == 3 && ax > 0 && ay > 0 && cells[ax == 2 ? from + dx / 2 : from + 16 * (dy / 2)] == 0;
			case 4:
				return (ax == 0 || ay == 0) && piecesBetween(from, to) == 0;
			case 5:
				return (ax == 0 || ay == 0) && piecesBetween(from, to) == (cells[to] == 0 ? 0 : 1);
			default:
				return dx == 0 && dy == (side == 0 ? -1 : 1) || ay == 0 && ax == 1 && !onOwnHalf(from, side);
		}
	}

	private int piecesBetween(final int from, final int to) {
		final int step = (to > from ? 1 : -1) * (columnOf(from) == columnOf(to) ? 16 : 1);
		int count = 0;
		for (int i = from + step; i != to; i += step) {
			if (cells[i] != 0) {
				++count;
			}
		}
		return count;
	}

	private static boolean inPalace(final int i, final int side) {
		return columnOf(i) >= 6 && columnOf(i) <= 8 && (side == 0 ? rowOf(i) >= 10 : rowOf(i) <= 5);
	}

	private static boolean onOwnHalf(final int i, final int side) {
		return side == 0 ? rowOf(i) >= 8 : rowOf(i) <= 7;
	}
}
