/*
 * Supplies only KeyEvent.VK_F7; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F7 key number times.
 */
public class F7KeyAction extends KeyAction {

	public F7KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F7);
	}
}
