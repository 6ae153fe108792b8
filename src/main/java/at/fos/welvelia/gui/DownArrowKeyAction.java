/*
 * Supplies only KeyEvent.VK_DOWN; the count and the execute flag go to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Down Arrow key number times.
 */
public class DownArrowKeyAction extends KeyAction {

	public DownArrowKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_DOWN);
	}
}
