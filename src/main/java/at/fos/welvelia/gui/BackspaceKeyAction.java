/*
 * Passes number and execute to KeyAction together with the single key VK_BACK_SPACE.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Backspace key number times.
 */
public class BackspaceKeyAction extends KeyAction {

	public BackspaceKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_BACK_SPACE);
	}
}
