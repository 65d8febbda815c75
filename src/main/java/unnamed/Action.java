/*
 * One step of work, run by calling execute without arguments.
 */
package unnamed;

interface Action {
	void execute();
}
