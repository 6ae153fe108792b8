/*
 * Hands the Right Arrow key code to KeyAction, which presses it number times, once for null.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Right Arrow key number times.
 */
public class RightArrowKeyAction extends KeyAction {

	public RightArrowKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_RIGHT);
	}
}
