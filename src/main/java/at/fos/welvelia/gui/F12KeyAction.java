/*
 * Supplies only KeyEvent.VK_F12; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F12 key number times.
 */
public class F12KeyAction extends KeyAction {

	public F12KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F12);
	}
}
