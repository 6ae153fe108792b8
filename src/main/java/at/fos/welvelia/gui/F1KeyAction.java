/*
 * Supplies only KeyEvent.VK_F1; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F1 key number times.
 */
public class F1KeyAction extends KeyAction {

	public F1KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F1);
	}
}
