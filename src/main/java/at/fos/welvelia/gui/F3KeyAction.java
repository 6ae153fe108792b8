/*
 * Supplies only KeyEvent.VK_F3; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F3 key number times.
 */
public class F3KeyAction extends KeyAction {

	public F3KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F3);
	}
}
