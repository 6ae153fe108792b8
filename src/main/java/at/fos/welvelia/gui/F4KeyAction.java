/*
 * Supplies only KeyEvent.VK_F4; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F4 key number times.
 */
public class F4KeyAction extends KeyAction {

	public F4KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F4);
	}
}
