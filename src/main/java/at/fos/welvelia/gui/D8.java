package at.fos.welvelia.gui;

import java.awt.Robot;
import java.awt.event.KeyEvent;

/**
 * "Enter Text" / "Enter Password" action: types the text key by key with the shared robot
 * (Shift for capitals and symbols, see A8.keyStroke), then waits the delay.
 */
public class D8 extends G6 {

	private final String text;
	private final Float delay;

	/**
	 * @param delay seconds to wait after the text is typed (none when null)
	 */
	public D8(String text, Float delay, boolean execute) throws I4 {
		this.text = text;
		this.delay = delay;
		if (execute)
			doAction(this);
	}

	/**
	 * @throws I4 if there is no robot, no text or a character
	 *             cannot be typed (nothing is typed then)
	 */
	@Override
	public void doAction(G6 mainActionImport) throws I4 {
		Robot robot = A8.getRobot();
		if (robot == null) {
			throw new I4("No robot to type the text");
		}
		if (text == null) {
			throw new I4("No text to type");
		}
		int[][] strokes = new int[text.length()][];
		for (int i = 0; i < text.length(); i++) {
			strokes[i] = A8.keyStroke(text.charAt(i));
			if (strokes[i] == null) {
				throw new I4("Character cannot be typed: " + text.charAt(i));
			}
		}
		for (int[] stroke : strokes) {
			if (stroke[1] == 1)
				robot.keyPress(KeyEvent.VK_SHIFT);
			robot.keyPress(stroke[0]);
			robot.keyRelease(stroke[0]);
			if (stroke[1] == 1)
				robot.keyRelease(KeyEvent.VK_SHIFT);
		}
		if (delay != null)
			A8.delay(delay);
	}
}
