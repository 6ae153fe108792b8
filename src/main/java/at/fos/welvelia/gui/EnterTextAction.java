/*
 * Holds a text and an optional delay and types them on doAction, with execute true doing so during
 * construction. Each character is first turned by RobotUtils.keyStroke into a key code and a Shift
 * flag; only after every character has been converted are keys sent.
 */
package at.fos.welvelia.gui;

import java.awt.Robot;
import java.awt.event.KeyEvent;

/**
 * "Enter Text" / "Enter Password" action: types the text key by key with the shared robot
 * (Shift for capitals and symbols, see RobotUtils.keyStroke), then waits the delay.
 */
public class EnterTextAction extends RobotAction {

	private final String text;
	private final Float delay;

	/**
	 * @param delay seconds to wait after the text is typed (none when null)
	 */
	public EnterTextAction(String text, Float delay, boolean execute) throws ActionExecutionException {
		this.text = text;
		this.delay = delay;
		if (execute)
			doAction(this);
	}

	/**
	 * @throws ActionExecutionException if there is no robot, no text or a character
	 *             cannot be typed (nothing is typed then)
	 */
	@Override
	public void doAction(RobotAction actionToRun) throws ActionExecutionException {
		Robot robot = RobotUtils.getRobot();
		if (robot == null) {
			throw new ActionExecutionException("No robot to type the text");
		}
		if (text == null) {
			throw new ActionExecutionException("No text to type");
		}
		// One stroke per character; an empty text gives no strokes, so only the delay runs.
		int[][] strokes = new int[text.length()][];
		for (int i = 0; i < text.length(); i++) {
			strokes[i] = RobotUtils.keyStroke(text.charAt(i));
			if (strokes[i] == null) {
				throw new ActionExecutionException("Character cannot be typed: " + text.charAt(i));
			}
		}
		for (int[] stroke : strokes) {
			// stroke[0] is the key code and stroke[1] equal to 1 means Shift; Shift is pressed
			// before the key and released after it.
			if (stroke[1] == 1)
				robot.keyPress(KeyEvent.VK_SHIFT);
			robot.keyPress(stroke[0]);
			robot.keyRelease(stroke[0]);
			if (stroke[1] == 1)
				robot.keyRelease(KeyEvent.VK_SHIFT);
		}
		// The wait follows the last key release.
		if (delay != null)
			RobotUtils.delay(delay);
	}
}
