package unnamed;

/** The texts and the image folder's name that the game screen uses. */
public final class Texts {
	public static final String imagePack = "img";
	public static final String msgCheck = "Check!";
	public static final String msgNoMove = "Illegal move";
	public static final String msgGameOver = "Game over";
	public static final String msgNoConnection = "No connection";
	static final String cmdMenu = "Menu";
	static final String cmdNewGame = "New game";
	static final String cmdMessage = "Message";
	static final String cmdOk = "OK";
	static final String cmdBack = "Back";
}
