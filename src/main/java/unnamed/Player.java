package unnamed;

/** The local player: the board on screen, the side the server gave, the moves of this game. */
public final class Player {
	private static Player player;
	public GameBoard board = new GameBoard();
	public int side;
	public int moves;

	public static Player get() {
		if (player == null) {
			player = new Player();
		}
		return player;
	}

	final void reset() {
		board = new GameBoard();
		GameBoard.mirrored = side == 1;
		moves = 0;
		Dispatcher.view.panel.refresh();
	}
}
