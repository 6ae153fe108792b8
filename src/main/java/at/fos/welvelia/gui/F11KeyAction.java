/*
 * Supplies only KeyEvent.VK_F11; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F11 key number times.
 */
public class F11KeyAction extends KeyAction {

	public F11KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F11);
	}
}
