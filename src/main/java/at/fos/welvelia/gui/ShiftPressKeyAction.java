/*
 * Builds a key action that presses Shift without releasing it; execute is passed to KeyAction
 * unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Shift key and keeps it down.
 */
public class ShiftPressKeyAction extends KeyAction {

	public ShiftPressKeyAction(boolean execute) throws ActionExecutionException {
		super(true, KeyEvent.VK_SHIFT, execute);
	}
}
