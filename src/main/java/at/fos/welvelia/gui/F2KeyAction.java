/*
 * Supplies only KeyEvent.VK_F2; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F2 key number times.
 */
public class F2KeyAction extends KeyAction {

	public F2KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F2);
	}
}
