/*
 * Looks up the lowercased character with RobotUtils.keyStroke and hands the resulting key codes to
 * KeyAction.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the key of a digit or letter (the key itself, so a letter gives its small
 * letter unless Shift is held) or '@' (Shift+2) number times.
 */
public class LetterDigitKeyAction extends KeyAction {

	public LetterDigitKeyAction(char key, Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, keysOf(key));
	}

	private static int[] keysOf(char key) throws ActionExecutionException {
		int[] stroke = RobotUtils.keyStroke(Character.toLowerCase(key));
		if (stroke == null) {
			throw new ActionExecutionException("No key for: " + key);
		}
		// A second element of 1 marks a character that needs Shift; Shift is placed first so
		// KeyAction holds it down while the key is pressed.
		return stroke[1] == 1 ? new int[] { KeyEvent.VK_SHIFT, stroke[0] } : new int[] { stroke[0] };
	}
}
