/*
 * Supplies only KeyEvent.VK_F6; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F6 key number times.
 */
public class F6KeyAction extends KeyAction {

	public F6KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F6);
	}
}
