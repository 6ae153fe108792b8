/*
 * Builds a key action that presses the Up Arrow key number times, through the count form of the
 * KeyAction constructor.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Up Arrow key number times.
 */
public class UpArrowKeyAction extends KeyAction {

	public UpArrowKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_UP);
	}
}
