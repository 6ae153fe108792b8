/*
 * All constructors funnel into the private one, which stores the key codes, the repeat count and
 * which phases run, then calls doAction when execute is true, so subclasses only pass key codes. A
 * missing robot and a key code the robot rejects both become an ActionExecutionException.
 */
package at.fos.welvelia.gui;

import java.awt.Robot;

/**
 * Base of the key actions: presses one key or a key combination with the shared robot, or only
 * presses or only releases one key (Ctrl, Alt, AltGr, Shift held over the following actions).
 */
abstract class KeyAction extends RobotAction {

	private final int[] keys;
	private final int times;
	private final boolean press;
	private final boolean release;

	/**
	 * Presses the keys together (in order, released in reverse order), number times.
	 * 
	 * @param number  how often; null counts as once (the default of the key action types)
	 * @param execute true: do it now
	 */
	KeyAction(Integer number, boolean execute, int... keys) throws ActionExecutionException {
		this(keys, number == null ? 1 : number, true, true, execute);
	}

	/**
	 * Only presses (press true) or only releases (press false) the key.
	 */
	KeyAction(boolean press, int key, boolean execute) throws ActionExecutionException {
		// Here times is 1 and exactly one of press and release is true, so the key stays down, or
		// comes up, across the actions that follow.
		this(new int[] { key }, 1, press, !press, execute);
	}

	private KeyAction(int[] keys, int times, boolean press, boolean release, boolean execute) throws ActionExecutionException {
		this.keys = keys;
		this.times = times;
		this.press = press;
		this.release = release;
		if (execute)
			doAction(this);
	}

	@Override
	public void doAction(RobotAction actionToRun) throws ActionExecutionException {
		Robot robot = RobotUtils.getRobot();
		if (robot == null) {
			throw new ActionExecutionException("No robot for the key action");
		}
		try {
			for (int n = 0; n < times; n++) {
				if (press) {
					for (int key : keys) {
						robot.keyPress(key);
					}
				}
				if (release) {
					// Releasing in reverse order lifts modifiers last, e.g. for Shift plus A the
					// order is Shift down, A down, A up, Shift up.
					for (int i = keys.length - 1; i >= 0; i--) {
						robot.keyRelease(keys[i]);
					}
				}
			}
		} catch (IllegalArgumentException e) {
			throw new ActionExecutionException("Key not possible on this system", e);
		}
	}
}
