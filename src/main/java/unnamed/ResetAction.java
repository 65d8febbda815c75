/*
 * When executed, calls reset on the Player instance from Player.get().
 */
package unnamed;

final class ResetAction implements Action {

	ResetAction(Host host) {
	}

	public final void execute() {
		Player.get().reset();
	}
}
