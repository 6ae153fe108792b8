/*
 * Supplies only KeyEvent.VK_F10; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F10 key number times.
 */
public class F10KeyAction extends KeyAction {

	public F10KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F10);
	}
}
