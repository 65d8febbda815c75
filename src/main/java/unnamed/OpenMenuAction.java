/*
 * When executed, sends message type 6 with an empty payload to the Server.
 */
package unnamed;

final class OpenMenuAction implements Action {

	OpenMenuAction(Host host) {
	}

	public final void execute() {
		Server.getInstance().send((byte) 6, "");
	}
}
