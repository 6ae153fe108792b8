/*
 * Hands the Left Arrow key code to KeyAction, which does the pressing and repeating.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Left Arrow key number times.
 */
public class LeftArrowKeyAction extends KeyAction {

	public LeftArrowKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_LEFT);
	}
}
