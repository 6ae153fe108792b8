/*
 * Supplies only KeyEvent.VK_ENTER; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Enter key number times.
 */
public class EnterKeyAction extends KeyAction {

	public EnterKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_ENTER);
	}
}
