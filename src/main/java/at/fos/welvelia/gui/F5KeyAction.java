/*
 * Supplies only KeyEvent.VK_F5; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F5 key number times.
 */
public class F5KeyAction extends KeyAction {

	public F5KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F5);
	}
}
