/*
 * Supplies only KeyEvent.VK_ESCAPE; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the ESC key number times.
 */
public class EscKeyAction extends KeyAction {

	public EscKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_ESCAPE);
	}
}
